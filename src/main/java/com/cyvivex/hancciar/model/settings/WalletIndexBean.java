/*
 * Wraps one WalletDataBean under the key account, as the sample JSON shows.
 */
package com.cyvivex.hancciar.model.settings;

public class WalletIndexBean {

    /**
     * account : {"money":"0.00","income_money":"0.00","coin":0,"income_coin":0,"total_buy_money":"0.00","total_buy_coin":0,"status":1}
     */
    private WalletDataBean account;

    public WalletDataBean getAccount() {
        return account;
    }

    public void setAccount(WalletDataBean account) {
        this.account = account;
    }
}
