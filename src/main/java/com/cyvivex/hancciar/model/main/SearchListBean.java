/*
 * Wraps SearchBean results, returned as stored or null if unset.
 */
package com.cyvivex.hancciar.model.main;

import java.util.List;

public class SearchListBean {
    private List<SearchBean> list;

    public List<SearchBean> getList() {
        return list;
    }
}
