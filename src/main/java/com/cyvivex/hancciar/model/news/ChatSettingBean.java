/*
 * Holds a chat partner's settings answer: a nested profile card, a list of strings and an integer
 * flag, all read through getters only.
 */
package com.cyvivex.hancciar.model.news;

import java.util.List;

public class ChatSettingBean {
    private ChatSettingInfoBean info;
    private List<String> dynamic;
    private int is_black;

    public ChatSettingInfoBean getInfo() {
        return info;
    }

    public List<String> getDynamic() {
        return dynamic;
    }

    public int getIs_black() {
        return is_black;
    }
}
