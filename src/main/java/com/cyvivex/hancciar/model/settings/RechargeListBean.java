/*
 * Describes the recharge page: balances, a background value, a status int, a list of RechargeBean
 * offers, a first-recharge flag and gift bag entries. GiftBagListBean keeps extend as a raw JSON
 * string, and getExtend parses it into GiftExtendBean objects with Gson on each call. That is why
 * its setter takes a String while its getter returns a List.
 */
package com.cyvivex.hancciar.model.settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 充值列表
 */
public class RechargeListBean {


    /**
     * coin : 星币
     * income_coin : 收入星币0
     * wechat_pay_status 微信充值渠道是否开启：1：开启，2：关闭；如不是1则不显示充值渠道
     * list : [{"id":4,"price":"1.00","gift_coin":"100","coin":"100","desc":"无限量","publicize_text":"送1000台币","icon":"","show_bg":"","first_recharge_icon":"","first_recharge_text":"首次充值享受送1w星币"},{"id":3,"price":"30.00","gift_coin":"100","coin":"3000","desc":"一个nm","publicize_text":"送1000台币","icon":"","show_bg":"","first_recharge_icon":"","first_recharge_text":"首冲特惠30元购30000星币"}]
     * is_first_recharge : 1
     */
    private int wechat_pay_status;
    private String chongzhi_bg;  // 充值页面顶部背景
    /**
     * money and income_money are Strings while coin and income_coin are ints, so the two pairs
     * need different handling when shown or compared.
     */
    private String money;
    private String income_money;
    private int coin;
    private int income_coin;
    private List<RechargeBean> list;
    private int is_first_recharge;
    private List<GiftBagListBean> gift_bag_list;

    public int getWechat_pay_status() {
        return wechat_pay_status;
    }

    public void setWechat_pay_status(int wechat_pay_status) {
        this.wechat_pay_status = wechat_pay_status;
    }

    public String getChongzhi_bg() {
        return chongzhi_bg;
    }

    public void setChongzhi_bg(String chongzhi_bg) {
        this.chongzhi_bg = chongzhi_bg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIncome_coin() {
        return income_coin;
    }

    public void setIncome_coin(int income_coin) {
        this.income_coin = income_coin;
    }

    public List<RechargeBean> getList() {
        return list;
    }

    public void setList(List<RechargeBean> list) {
        this.list = list;
    }

    public int getIs_first_recharge() {
        return is_first_recharge;
    }

    public void setIs_first_recharge(int is_first_recharge) {
        this.is_first_recharge = is_first_recharge;
    }

    public List<GiftBagListBean> getGift_bag_list() {
        return gift_bag_list;
    }

    public void setGift_bag_list(List<GiftBagListBean> gift_bag_list) {
        this.gift_bag_list = gift_bag_list;
    }

    /**
     * Static nested, so it can be created without an outer RechargeListBean instance.
     */
    public static class GiftBagListBean {
        /**
         * id : 2
         * name : 618福袋
         * publicize_text : 现价￥6.99
         * extend : [{"give":"888","title":"1000金币"},{"give":"","title":"44月VIP"}]
         */

        private int id;
        private String name;
        private String publicize_text;
        private String extend; //转换前；返回的是这样 extend: "[{\"is_limit_time\":1,\"give\":\"20\",\"title\":\"2000金币\"},{\"is_limit_time\":1,\"give\":\"\",\"title\":\"10月VIP\"}]"

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPublicize_text() {
            return publicize_text;
        }

        public void setPublicize_text(String publicize_text) {
            this.publicize_text = publicize_text;
        }

        /**
         * Parses the stored string on every call, so each call returns a new list and edits made
         * to it are not kept.
         */
        public List<GiftExtendBean> getExtend() {
            return getExtendList(extend);
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        //把 JSON字符串转化为 List
        private List<GiftExtendBean> getExtendList(String string){
            // The anonymous TypeToken subclass keeps the element type ArrayList<GiftExtendBean> at
            // runtime, so Gson builds GiftExtendBean objects rather than generic maps. For a
            // two-element array like the one in the field comment, the result has two items, and
            // the first has is_limit_time 1 and give "20". Keys missing from an element leave
            // is_limit_time at 0 and give or title null. A null string gives a null result, and
            // text that is not valid JSON makes Gson throw JsonSyntaxException.
            List<GiftExtendBean> beans = new Gson().fromJson(string,new TypeToken<ArrayList<GiftExtendBean>>() {
            }.getType());
            return beans;
        }

    }

    public static class GiftExtendBean {
        /**
         * give : 888
         * title : 1000金币
         * is_limit_time : 1 限量时间 is_limit_time = 1；
         */
        private int is_limit_time;
        private String give;
        private String title;

        public int getIs_limit_time() {
            return is_limit_time;
        }

        public void setIs_limit_time(int is_limit_time) {
            this.is_limit_time = is_limit_time;
        }

        public String getGive() {
            return give;
        }

        public void setGive(String give) {
            this.give = give;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
