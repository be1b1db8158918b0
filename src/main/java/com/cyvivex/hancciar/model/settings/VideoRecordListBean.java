/*
 * Read-only record with ids and flags as ints, money amounts as strings and a create_time string;
 * status, type and calltype are three separate ints.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * One call record.
 */
public class VideoRecordListBean {
    private int id;
    private int userid;
    private String avatar;
    private String nickname;
    private int status;
    private int type;
    private int calltype;
    private String call_amount;
    private String call_income;
    /**
     * The only long field, while create_time is a String, so the two times arrive in different
     * forms and need different handling before display.
     */
    private long call_time;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getCalltype() {
        return calltype;
    }

    public String getCall_amount() {
        return call_amount;
    }

    public String getCall_income() {
        return call_income;
    }

    public long getCall_time() {
        return call_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
