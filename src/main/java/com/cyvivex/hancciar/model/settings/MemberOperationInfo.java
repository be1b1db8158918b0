/*
 * Three integer switches for member operations, with plain accessors and a debug toString.
 */
package com.cyvivex.hancciar.model.settings;

public class MemberOperationInfo {

    /**
     * rank_hide : 0
     * no_greet : 0
     */

    private int rank_hide;
    private int no_greet;
    /**
     * rechange_hide defaults to 0 like the others but is left out of toString, which prints only
     * rank_hide and no_greet.
     */
    private int rechange_hide;

    public int getRechange_hide() {
        return rechange_hide;
    }

    public void setRechange_hide(int rechange_hide) {
        this.rechange_hide = rechange_hide;
    }

    public int getRank_hide() {
        return rank_hide;
    }

    public void setRank_hide(int rank_hide) {
        this.rank_hide = rank_hide;
    }

    public int getNo_greet() {
        return no_greet;
    }

    public void setNo_greet(int no_greet) {
        this.no_greet = no_greet;
    }

    /**
     * The output lists two fixed fields, so a new field has to be added here by hand to appear.
     */
    @Override
    public String toString() {
        return "MemberOperationInfo{" +
                "rank_hide=" + rank_hide +
                ", no_greet=" + no_greet +
                '}';
    }
}
