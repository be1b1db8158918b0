package com.cyvivex.hancciar.model.main;

/**
 * "add" when the follow was added, otherwise it was removed.
 */
public class FollowResultBean {
    private String action;

    public String getAction() {
        return action;
    }
}
