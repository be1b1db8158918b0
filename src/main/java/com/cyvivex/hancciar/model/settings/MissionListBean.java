/*
 * Wraps a list of MissionBean entries and one ShareBean.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 任务
 */
public class MissionListBean {

    /**
     * Starts as an empty list, so getList returns a usable list until setList replaces it,
     * possibly with null.
     */
    private List<MissionBean> list = new ArrayList<>();
    private ShareBean share;

    public List<MissionBean> getList() {
        return list;
    }

    public void setList(List<MissionBean> list) {
        this.list = list;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
