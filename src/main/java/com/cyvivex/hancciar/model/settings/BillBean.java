/*
 * Plain record for one bill entry: each field has a getter and setter, with no logic between them.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * @Description:账单类
 */
public class BillBean {

    /**
     * id : 1
     * type : 1
     * from_username : 系统
     * account_type : 1
     * change_value : +1000
     * system_str : 注册赠送
     */

    private int id;
    /**
     * type and account_type are raw ints with no mapping to names here, and both read 0 until set.
     */
    private int type;
    private String icon;
    private String from_username;
    private int account_type;
    /**
     * Kept as a String so a leading sign, such as the "+" in the sample, stays part of the text;
     * Integer.parseInt accepts that form if a number is needed.
     */
    private String change_value;
    private String system_str;
    /**
     * The creation time stays as the text received, and no date parsing happens here.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getChange_value() {
        return change_value;
    }

    public void setChange_value(String change_value) {
        this.change_value = change_value;
    }

    public String getSystem_str() {
        return system_str;
    }

    public void setSystem_str(String system_str) {
        this.system_str = system_str;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
