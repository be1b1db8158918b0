/*
 * Wraps GiftReceivedItemBean rows, returned as stored or null if unset.
 */
package com.cyvivex.hancciar.model.main;

import java.util.List;

public class GiftReceivedBean {
    private List<GiftReceivedItemBean> list;

    public List<GiftReceivedItemBean> getList() {
        return list;
    }
}
