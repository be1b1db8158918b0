/*
 * Wraps a list of VideoRecordListBean entries.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordBean {

    /**
     * Starts empty, so getList is non-null until a null is assigned.
     */
    private List<VideoRecordListBean> list = new ArrayList<>();

    public List<VideoRecordListBean> getList() {
        return list;
    }

    public void setList(List<VideoRecordListBean> list) {
        this.list = list;
    }
}
