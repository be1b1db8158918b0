package com.cyvivex.hancciar.model.main;

import java.util.List;

/**
 * Holds group call entries plus a count int and a status boolean; count is a separate field, so
 * nothing here makes it equal the list size.
 */
public class GroupCallBean {
    private List<GroupCallListBean> list;
    private int count;
    private boolean status;

    public List<GroupCallListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public boolean isStatus() {
        return status;
    }
}
