/*
 * Holds the payment-type settings: wechat_type, gh_ori_id and mini_program_type. Each has a direct
 * getter and setter with no logic.
 */
package com.cyvivex.hancciar.model.settings;

public class WXPayTypeBean {


    /**
     * wechat_type : 1
     * gh_ori_id : gh_xxxxxxxxxxxx
     * gh_ori_id:微信开发平台-小程序的原始id
     */

    private int wechat_type;
    private String gh_ori_id;
    /**
     * Not covered by the sample above. Like wechat_type, it reads as 0 when unset.
     */
    private int mini_program_type;

    public int getWechat_type() {
        return wechat_type;
    }

    public void setWechat_type(int wechat_type) {
        this.wechat_type = wechat_type;
    }

    public String getGh_ori_id() {
        return gh_ori_id;
    }

    public void setGh_ori_id(String gh_ori_id) {
        this.gh_ori_id = gh_ori_id;
    }

    public int getMini_program_type() {
        return mini_program_type;
    }

    public void setMini_program_type(int mini_program_type) {
        this.mini_program_type = mini_program_type;
    }
}
