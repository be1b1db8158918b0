package com.cyvivex.hancciar.model.main;

import java.util.List;

/**
 * Recommended people: one skill group (skill_name, anchors) or the call-end list (list).
 */
public class AnchorListBean {
    private String skill_name;
    private List<AnchorBean> anchors;
    private List<AnchorBean> list;

    public String getSkill_name() {
        return skill_name;
    }

    public List<AnchorBean> getAnchors() {
        return anchors;
    }

    public List<AnchorBean> getList() {
        return list;
    }
}
