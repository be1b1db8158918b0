/*
 * Gson model for an error prompt from the server: content, title and button text, plus a type that
 * tells the client how to present it.
 */
package com.cyvivex.hancciar.view.base.utils.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorTips {

    @SerializedName("content")
    private String content;
    @SerializedName("title")
    private String title;
    @SerializedName("button")
    private String button;
    @Expose
    private ErrorTipsType type;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public ErrorTipsType getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setType(ErrorTipsType type) {
        this.type = type;
    }

    /**
     * Wire names differ from constant names, for example "noticePage" becomes SYS_MAINTAIN; Gson
     * leaves a name it does not recognise as null.
     */
    public enum ErrorTipsType {

        @SerializedName("default")
        DEFAULT,
        @SerializedName("confirm")
        CONFIRM,
        @SerializedName("errorPage")
        ERROR_PAGE,
        @SerializedName("noticePage")
        SYS_MAINTAIN
    }
}
