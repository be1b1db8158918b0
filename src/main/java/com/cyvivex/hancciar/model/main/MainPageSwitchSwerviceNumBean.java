/*
 * Holds one int switch, hide_service_num, read and written through its getter and setter; it is 0
 * until set.
 */
package com.cyvivex.hancciar.model.main;

/**
 * 主页开关
 */

public class MainPageSwitchSwerviceNumBean {

    /**
     * hide_service_num : 开关值
     */

    private int hide_service_num;

    public int getHide_service_num() {
        return hide_service_num;
    }

    public void setHide_service_num(int hide_service_num) {
        this.hide_service_num = hide_service_num;
    }
}
