/*
 * Holds the limits and account details used for a withdrawal. Both rate getters replace a null or
 * empty value with "", so callers never receive null from them. The other getters return their
 * fields as stored. money and income_money are doubles, while min_money and max_money are ints.
 * Nothing here checks that min_money is no greater than max_money, or that any amount is within
 * those limits.
 */
package com.cyvivex.hancciar.model.settings;

import android.text.TextUtils;

import java.util.List;

public class WithdrawInfoBean {
    private String withdraw_alipay_rate;
    private String withdraw_bank_rate;
    private double money;
    private double income_money;
    private int max_money;
    private String alipay_account;
    private int alipay_status;
    private int min_money;

    public String getWithdraw_alipay_rate() {
        // TextUtils.isEmpty is true for both null and "", so either case returns "". Callers can
        // therefore append the result or test its length without a null check.
        if (TextUtils.isEmpty(withdraw_alipay_rate)) return "";
        return withdraw_alipay_rate;
    }

    public void setWithdraw_alipay_rate(String withdraw_alipay_rate) {
        this.withdraw_alipay_rate = withdraw_alipay_rate;
    }

    public String getWithdraw_bank_rate() {
        if (TextUtils.isEmpty(withdraw_bank_rate)) return "";
        return withdraw_bank_rate;
    }

    public void setWithdraw_bank_rate(String withdraw_bank_rate) {
        this.withdraw_bank_rate = withdraw_bank_rate;
    }

    /**
     * The list has package-private access, and unlike the other fields it has no initial value.
     * getList therefore returns null until setList is called.
     */
    List<Integer> list;

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public int getMin_money() {
        return min_money;
    }

    public void setMin_money(int min_money) {
        this.min_money = min_money;
    }

    /**
     * Reads as 0.0 when unset. A double may not hold every two-decimal amount exactly.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getIncome_money() {
        return income_money;
    }

    public void setIncome_money(double income_money) {
        this.income_money = income_money;
    }

    public int getMax_money() {
        return max_money;
    }

    public void setMax_money(int max_money) {
        this.max_money = max_money;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public int getAlipay_status() {
        return alipay_status;
    }

    public void setAlipay_status(int alipay_status) {
        this.alipay_status = alipay_status;
    }

    @Override
    public String toString() {
        // Includes the money fields, the limits, the Alipay fields and list, but not the two rate
        // strings. A null list prints as "null".
        return "WithdrawInfoBean{" +
                "money=" + money +
                ", income_money=" + income_money +
                ", max_money=" + max_money +
                ", alipay_account='" + alipay_account + '\'' +
                ", alipay_status=" + alipay_status +
                ", min_money=" + min_money +
                ", list=" + list +
                '}';
    }
}
