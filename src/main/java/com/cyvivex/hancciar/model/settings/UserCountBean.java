/*
 * Holds the counter figures shown for a user. Each field has a direct getter and setter with no
 * logic. The types are mixed: fans_count, new_fans_count, follow_count and new_visitor_count are
 * ints that read as 0 when unset. visitor_count and footprint_count are Strings that read as null
 * when unset, so callers must parse them before doing arithmetic.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * 用户中心统计信息
 */

public class UserCountBean {

    /**
     * 粉丝数
     */
    private int fans_count;
    /**
     * 新增粉丝数
     */
    private int new_fans_count;
    /**
     * 关注数
     */
    private int follow_count;
    /**
     * 访客数
     */
    private String visitor_count;
    /**
     * 新增访客数
     */
    private int new_visitor_count;
    /**
     * 足迹数
     */
    private String footprint_count;

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getNew_fans_count() {
        return new_fans_count;
    }

    public void setNew_fans_count(int new_fans_count) {
        this.new_fans_count = new_fans_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    /**
     * Unlike new_visitor_count, this returns a String, so a null or non-numeric value must be
     * handled before it is used as a number.
     */
    public String getVisitor_count() {
        return visitor_count;
    }

    public void setVisitor_count(String visitor_count) {
        this.visitor_count = visitor_count;
    }

    public int getNew_visitor_count() {
        return new_visitor_count;
    }

    public void setNew_visitor_count(int new_visitor_count) {
        this.new_visitor_count = new_visitor_count;
    }

    public String getFootprint_count() {
        return footprint_count;
    }

    public void setFootprint_count(String footprint_count) {
        this.footprint_count = footprint_count;
    }
}
