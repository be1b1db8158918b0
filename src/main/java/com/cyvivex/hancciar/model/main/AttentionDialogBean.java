/*
 * Wraps the AttentionBean list, returned as stored or null if never filled.
 */
package com.cyvivex.hancciar.model.main;

import java.util.List;

public class AttentionDialogBean {
    private List<AttentionBean> list;

    public List<AttentionBean> getList() {
        return list;
    }
}
