/*
 * Carries integer status flags and a tip string for one status check, with a plain getter and
 * setter per field. Nothing here checks or combines the fields, so any meaning of their values
 * lives with the code that reads them. The int fields read 0 when never set.
 */
package com.cyvivex.hancciar.model.settings;

public class BeAnchorStatusBean {

    /**
     * All status fields are primitives, so an absent value cannot be told apart from an explicit
     * 0.
     */
    private int anchor_status;
    private int camera_status;
    private int apply_status;
    private int agree_protocol;
    private int finish_status;
    private int photo_status;
    private int skill_status;
    private int audit_status;
    /**
     * This is the only non-numeric field, and it stays null until setTip is called.
     */
    private String tip;

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getCamera_status() {
        return camera_status;
    }

    public void setCamera_status(int camera_status) {
        this.camera_status = camera_status;
    }

    public int getAnchor_status() {
        return anchor_status;
    }

    public void setAnchor_status(int anchor_status) {
        this.anchor_status = anchor_status;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }


    public int getAgree_protocol() {
        return agree_protocol;
    }

    public void setAgree_protocol(int agree_protocol) {
        this.agree_protocol = agree_protocol;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public int getPhoto_status() {
        return photo_status;
    }

    public void setPhoto_status(int photo_status) {
        this.photo_status = photo_status;
    }


    public int getSkill_status() {
        return skill_status;
    }

    public void setSkill_status(int skill_status) {
        this.skill_status = skill_status;
    }
}
