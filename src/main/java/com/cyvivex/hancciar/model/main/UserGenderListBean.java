/*
 * Despite its name, list holds a single UserGenderBean rather than a collection, and it is null
 * until set.
 */
package com.cyvivex.hancciar.model.main;

public class UserGenderListBean {

    private UserGenderBean list;


    public UserGenderBean getList() {
        return list;
    }

    public void setList(UserGenderBean list) {
        this.list = list;
    }

}
