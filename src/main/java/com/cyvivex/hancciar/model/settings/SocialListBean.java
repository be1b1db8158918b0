/*
 * Wraps one list of SocialBean rows, returned as held, possibly null.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

public class SocialListBean {
    private List<SocialBean> list;

    public List<SocialBean> getList() {
        return list;
    }
}
