/*
 * Holds one feed post: the author's profile fields, the text, images, counters and comments. Only
 * the like count, the like flag and the reward count have setters, so those three values are the
 * ones other code can change in place after the bean is filled. Every other field keeps what it
 * was given, or null or 0 if it was never filled.
 */
package com.cyvivex.hancciar.model.dynamics;

import java.util.List;

/**
 * One post of the dynamics feed.
 */
public class DynamicsItemBean {
    private String id;
    private String user_id;
    private String nickname;
    private String avatar;
    private int gender;
    private int mark;
    private int age;
    private String city;
    private String create_time;
    private String content;
    /**
     * Returned as the stored reference without a copy, so a caller that edits the list edits this
     * post; null when no images were given.
     */
    private List<DynamicImage> images;
    private int like_count;
    private int comment_count;
    private int is_like;
    private int is_follow;
    private int reward_count;
    private List<CommentBean> comments;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getMark() {
        return mark;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public List<DynamicImage> getImages() {
        return images;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Nothing ties this counter to is_like, so code that flips the flag has to set the count
     * itself.
     */
    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    public List<CommentBean> getComments() {
        return comments;
    }
}
