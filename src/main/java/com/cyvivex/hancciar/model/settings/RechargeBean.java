/*
 * Mutable option with a getter and setter for each of its seven fields, so it can be filled from
 * an answer or built in code. price and remark are strings while amount and the two rewards are
 * ints, so display text and counts are kept apart.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * One recharge (or withdraw) option.
 */
public class RechargeBean {
    private int id;
    private String name;
    private String price;
    /**
     * amount, reward and first_rechange_reward are separate ints; nothing here adds them, so any
     * total is computed by callers.
     */
    private int amount;
    private int reward;
    private int first_rechange_reward;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getFirst_rechange_reward() {
        return first_rechange_reward;
    }

    public void setFirst_rechange_reward(int first_rechange_reward) {
        this.first_rechange_reward = first_rechange_reward;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
