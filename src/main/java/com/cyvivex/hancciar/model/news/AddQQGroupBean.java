/*
 * Pairs an action string with an AddQQGroupDataBean payload; both start null and are replaced
 * wholesale by their setters.
 */
package com.cyvivex.hancciar.model.news;

// wifi发送好友信息的
public class AddQQGroupBean {

    private String action;
    private AddQQGroupDataBean data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public AddQQGroupDataBean getData() {
        return data;
    }

    public void setData(AddQQGroupDataBean data) {
        this.data = data;
    }

}
