/*
 * Carries the is_upload flag; an int field starts at 0, so an unset bean reads as do-not-upload.
 */
package com.cyvivex.hancciar.model.main;

/**
 * 截屏上传实体
 */

public class ChatShootBean {

    /**
     * is_upload : 是否上传  0不上传  1上传
     */

    private int is_upload;

    public int getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(int is_upload) {
        this.is_upload = is_upload;
    }


}
