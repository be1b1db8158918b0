/*
 * Holds two values as text, read only through getters; nothing here sets them.
 */
package com.cyvivex.hancciar.model.chat;

public class ChatCardRewardBean {
    private String give_num;
    private String is_pop_up;

    public String getGive_num() {
        return give_num;
    }

    public String getIs_pop_up() {
        return is_pop_up;
    }
}
