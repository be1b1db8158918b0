/*
 * Read-only result of sending a private message, combining int flags and coin amounts with a
 * nested chat card reward and a content string.
 */
package com.cyvivex.hancciar.model.news;

import com.cyvivex.hancciar.model.chat.ChatCardRewardBean;

/**
 * What a private message costs and whether it was charged.
 */
public class IMCostBean {
    private int is_cut;
    private int cut_coin;
    private int coin;
    private int use_chat_card;
    /**
     * Nothing in this class sets it, so it stays null unless filled from outside; check before
     * use.
     */
    private ChatCardRewardBean chat_card;
    private int filter;
    private String content;

    public int getIs_cut() {
        return is_cut;
    }

    public int getCut_coin() {
        return cut_coin;
    }

    public int getCoin() {
        return coin;
    }

    public int getUse_chat_card() {
        return use_chat_card;
    }

    public ChatCardRewardBean getChat_card() {
        return chat_card;
    }

    public int getFilter() {
        return filter;
    }

    public String getContent() {
        return content;
    }
}
