package com.cyvivex.hancciar.model.main;

/**
 * One person offered in the one-key follow dialog; select is 0 while ticked.
 */
public class AttentionBean {
    private int userid;
    private String nickname;
    private String cover;
    private int select;

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCover() {
        return cover;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
