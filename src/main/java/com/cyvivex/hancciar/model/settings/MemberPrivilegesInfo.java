/*
 * One membership privilege shown with an icon, a name and a description string, all read-only.
 */
package com.cyvivex.hancciar.model.settings;

public class MemberPrivilegesInfo {
    private String icon;
    private String name;
    private String desc;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
