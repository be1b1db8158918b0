/*
 * Read-only card details with the same four strings as AccountBean plus bank and a list of
 * description lines; getDescribe returns the held list itself, so a caller's edits show in this
 * object.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

/**
 * Bank card of the user for withdrawals.
 */
public class BankInfoBean {
    private String bank;
    private String card;
    private String card_account;
    private String card_name;
    private String mobile;
    private List<String> describe;

    public String getBank() {
        return bank;
    }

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

    public List<String> getDescribe() {
        return describe;
    }
}
