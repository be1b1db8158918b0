/*
 * Wraps the WeChat contact details and a top-level if_forbidden flag. The nested WechatBean
 * carries its own if_forbidden too, so code must pick which one it reads. setWechat is the only
 * setter, letting the whole contact be replaced at once.
 */
package com.cyvivex.hancciar.model.main;

public class ContactBean {
    private WechatBean wechat;
    private int if_forbidden;

    public WechatBean getWechat() {
        return wechat;
    }

    public void setWechat(WechatBean wechat) {
        this.wechat = wechat;
    }

    public int getIf_forbidden() {
        return if_forbidden;
    }

    /**
     * A person's WeChat contact: what it costs, what the viewer has given and whether it is unlocked.
     */
    public static class WechatBean {
        private String content;
        private String wechat_price;
        /**
         * giftCoin is camelCase and an int while wechat_price is a String, so comparing them needs
         * parsing.
         */
        private int giftCoin;
        private int status;
        private int if_forbidden;
        private int gender;

        public String getContent() {
            return content;
        }

        public String getWechat_price() {
            return wechat_price;
        }

        public int getGiftCoin() {
            return giftCoin;
        }

        public int getStatus() {
            return status;
        }

        public int getIf_forbidden() {
            return if_forbidden;
        }

        public int getGender() {
            return gender;
        }
    }
}
