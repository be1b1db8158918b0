/*
 * Carries one dynamic_id string; the setter overwrites it and the getter returns it unchanged.
 */
package com.cyvivex.hancciar.model.dynamics;

public class DynamicPostBean {

    private String dynamic_id;

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

}
