/*
 * One guard-rank row: position no, avatar, nickname and totalMoney as a double, so sums of totals
 * can carry floating-point rounding.
 */
package com.cyvivex.hancciar.model.main;

public class GuardRankBean {
    private int no;
    private String avatar;
    private String nickname;
    private double totalMoney;

    public int getNo() {
        return no;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public double getTotalMoney() {
        return totalMoney;
    }
}
