package com.cyvivex.hancciar.agora.ui.entity;

import com.faceunity.entity.Filter;

/**
 * The beauty filters offered, by the name FaceUnity knows them by (saved as "filter");
 * nature_beauty is the original picture, "origin".
 */
public enum FilterEnum {
    nature_beauty("origin", "原图"),
    fennen("fennen", "粉嫩"),
    qingxin("qingxin", "清新"),
    danya("danya", "淡雅"),
    ziran("ziran", "自然"),
    hongrun("hongrun", "红润");

    private final String filterName;
    private final String description;

    FilterEnum(String filterName, String description) {
        this.filterName = filterName;
        this.description = description;
    }

    public String description() {
        return description;
    }

    public Filter filter() {
        return new Filter(filterName);
    }
}
