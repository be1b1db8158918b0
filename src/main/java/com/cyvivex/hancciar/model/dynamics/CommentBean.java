/*
 * Holds one comment as received, with getters for every field. The only setter is for is_like, so
 * a screen can update that flag locally without replacing the object. create_time stays text, and
 * nothing here parses it.
 */
package com.cyvivex.hancciar.model.dynamics;

/**
 * One comment on a post; pnickname is the nickname it replies to ("" for none).
 */
public class CommentBean {
    private int id;
    private int uid;
    private String avatar;
    private String nickname;
    private String pnickname;
    private String content;
    private String create_time;
    private int is_like;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPnickname() {
        return pnickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * This is the only field that can change after the object is filled.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
