/*
 * Groups the parts of a user home response: a tip string, a UserInfoBean, a UserCountBean and a
 * nested switch block. Each part is returned as stored, so any part can be null if it was never
 * set.
 */
package com.cyvivex.hancciar.model.settings;

import com.google.gson.annotations.SerializedName;

public class UserHomeBean {

    private String tip;
    private UserInfoBean userinfo;
    private UserCountBean usercount;
    /**
     * Gson maps the JSON key "switch" onto switchX, because switch is a reserved word in Java and
     * cannot be a field name.
     */
    @SerializedName("switch")
    private SwitchBean switchX;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public UserCountBean getUsercount() {
        return usercount;
    }

    public void setUsercount(UserCountBean usercount) {
        this.usercount = usercount;
    }

    public SwitchBean getSwitchX() {
        return switchX;
    }

    public void setSwitchX(SwitchBean switchX) {
        this.switchX = switchX;
    }

    /**
     * When a flag is absent, its int field stays 0, so 0 is indistinguishable from an explicit
     * zero.
     */
    public static class SwitchBean {

        private int open_video_status;//开通短视频功能状态
        private int hide_service_num;//是否隐藏我的客服入口

        public int getOpen_video_status() {
            return open_video_status;
        }

        public void setOpen_video_status(int open_video_status) {
            this.open_video_status = open_video_status;
        }

        public int getHide_service_num() {
            return hide_service_num;
        }

        public void setHide_service_num(int hide_service_num) {
            this.hide_service_num = hide_service_num;
        }
    }
}
