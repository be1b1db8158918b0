/*
 * Holds wallet balances. Amounts in money are Strings such as "0.00", while coin counts and status
 * are ints. Each field has a direct getter and setter with no parsing. This means a String amount
 * must be converted by the caller, and it reads as null when unset, whereas an int field reads as
 * 0.
 */
package com.cyvivex.hancciar.model.settings;

public class WalletDataBean {

    /**
     * money : 0.00
     * income_money : 0.00
     * coin : 0
     * income_coin : 0
     * total_buy_money : 0.00
     * total_buy_coin : 0
     * status : 1
     */

    private String money;
    /**
     * Kept as a String, like money, so its decimal text such as "0.00" is preserved exactly as
     * received.
     */
    private String income_money;
    /**
     * An int, unlike the money fields, so a coin value has no fractional part.
     */
    private int coin;
    private int income_coin;
    private String total_buy_money;
    private int total_buy_coin;
    /**
     * The sample shows 1. This class attaches no meaning to any value and reads as 0 when unset.
     */
    private int status;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIncome_coin() {
        return income_coin;
    }

    public void setIncome_coin(int income_coin) {
        this.income_coin = income_coin;
    }

    public String getTotal_buy_money() {
        return total_buy_money;
    }

    public void setTotal_buy_money(String total_buy_money) {
        this.total_buy_money = total_buy_money;
    }

    public int getTotal_buy_coin() {
        return total_buy_coin;
    }

    public void setTotal_buy_coin(int total_buy_coin) {
        this.total_buy_coin = total_buy_coin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
