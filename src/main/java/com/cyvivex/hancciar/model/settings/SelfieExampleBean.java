/*
 * Read-only review result: an audit_status int, an audit_remark string and an action_type int.
 */
package com.cyvivex.hancciar.model.settings;

public class SelfieExampleBean {
    private int audit_status;
    private String audit_remark;
    private int action_type;

    public int getAudit_status() {
        return audit_status;
    }

    public String getAudit_remark() {
        return audit_remark;
    }

    public int getAction_type() {
        return action_type;
    }
}
