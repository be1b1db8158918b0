/*
 * One ranking row: position no, the user's id, nickname and avatar, and a gap string, all
 * read-only.
 */
package com.cyvivex.hancciar.model.settings;

public class NewRankBean {
    private int no;
    private int user_id;
    private String nickname;
    private String avatar;
    private String gap;

    public int getNo() {
        return no;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGap() {
        return gap;
    }
}
