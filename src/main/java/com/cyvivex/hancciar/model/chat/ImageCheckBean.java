/*
 * Holds one integer, read through its getter; nothing here sets it.
 */
package com.cyvivex.hancciar.model.chat;

public class ImageCheckBean {
    private int is_upload;

    public int getIs_upload() {
        return is_upload;
    }
}
