package com.cyvivex.hancciar.model.settings;

/**
 * Three integer invitation totals matching the keys in the sample comment, each read and written
 * through plain accessors.
 */
public class InvitationTotal {

    /**
     * total_commission : 100
     * total_reward : 120
     * total_invite : 10
     */

    private int total_commission;
    /**
     * All counters default to 0, so a missing value reads the same as a real zero.
     */
    private int total_reward;
    private int total_invite;

    public int getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(int total_commission) {
        this.total_commission = total_commission;
    }

    public int getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(int total_reward) {
        this.total_reward = total_reward;
    }

    public int getTotal_invite() {
        return total_invite;
    }

    public void setTotal_invite(int total_invite) {
        this.total_invite = total_invite;
    }
}
