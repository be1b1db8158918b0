/*
 * Wraps a list of BillBean entries; getList returns null if none was set.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

public class BillListBean {
    private List<BillBean> list;

    public List<BillBean> getList() {
        return list;
    }
}
