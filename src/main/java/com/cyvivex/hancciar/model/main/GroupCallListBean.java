/*
 * One group call entry: int id, title and an int status, read-only and 0 or null if unset.
 */
package com.cyvivex.hancciar.model.main;

public class GroupCallListBean {
    private int id;
    private String title;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }
}
