/*
 * Read-only withdraw account: four strings with getters only and no constructor, so any field left
 * out stays null.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * Alipay withdraw account of the user.
 */
public class AccountBean {
    private String card;
    private String card_account;
    private String card_name;
    private String mobile;

    public String getCard() {
        return card;
    }

    public String getCard_account() {
        return card_account;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getMobile() {
        return mobile;
    }
}
