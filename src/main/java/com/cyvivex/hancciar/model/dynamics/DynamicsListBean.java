/*
 * Wraps a list of feed posts, returned as stored or null if never set.
 */
package com.cyvivex.hancciar.model.dynamics;

import java.util.List;

public class DynamicsListBean {
    private List<DynamicsItemBean> list;

    public List<DynamicsItemBean> getList() {
        return list;
    }
}
