/*
 * Wraps a list of UserInfoBean from the settings package, returned as stored or null.
 */
package com.cyvivex.hancciar.model.main;

import com.cyvivex.hancciar.model.settings.UserInfoBean;
import java.util.List;

public class UserGenderBean {
    private List<UserInfoBean> list;

    public List<UserInfoBean> getList() {
        return list;
    }
}
