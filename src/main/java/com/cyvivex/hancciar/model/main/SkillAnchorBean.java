/*
 * One skill entry with id, name, icon, status and is_add. status alone has a setter, so it is the
 * value other code can change in place, while is_add stays as it was filled.
 */
package com.cyvivex.hancciar.model.main;

public class SkillAnchorBean {
    private int id;
    private String name;
    private String icon;
    private int status;
    private int is_add;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_add() {
        return is_add;
    }
}
