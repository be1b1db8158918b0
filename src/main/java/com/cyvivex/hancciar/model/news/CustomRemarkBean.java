/*
 * Wraps a single remark string, read through its only getter.
 */
package com.cyvivex.hancciar.model.news;

public class CustomRemarkBean {
    private String remark;

    public String getRemark() {
        return remark;
    }
}
