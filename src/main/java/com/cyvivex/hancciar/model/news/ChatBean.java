/*
 * Stores one chat row as a plain mutable record: every field has a getter and setter, so a row is
 * built by setting fields one by one. type is an int with no meaning fixed here. message,
 * imageUrl, photoUrl and customAttachment are separate fields, so a row may carry any mix, with
 * unset ones null, cost 0 and fromMe false.
 */
package com.cyvivex.hancciar.model.news;

import com.live.messaging.CustomAttachment;

/**
 * One message row of the chat list (built by the app, not parsed).
 */
public class ChatBean {
    private String account;
    private String datetime;
    /**
     * fromMe defaults to false until set.
     */
    private boolean fromMe;
    private int type;
    private String message;
    private String imageUrl;
    private String photoUrl;
    private int cost;
    /**
     * Holds a CustomAttachment from the com.live.messaging package by reference; the row does not
     * copy it.
     */
    private CustomAttachment customAttachment;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public void setFromMe(boolean fromMe) {
        this.fromMe = fromMe;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public CustomAttachment getCustomAttachment() {
        return customAttachment;
    }

    public void setCustomAttachment(CustomAttachment customAttachment) {
        this.customAttachment = customAttachment;
    }
}
