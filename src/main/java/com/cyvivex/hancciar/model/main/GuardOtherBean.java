/*
 * All fields are read-only; intimate_num is a double while guard_price and diff_num are ints, so
 * arithmetic mixing them widens the ints to double.
 */
package com.cyvivex.hancciar.model.main;

import java.util.List;

/**
 * The guard of a person: top guard, intimacy and what it costs to guard her.
 */
public class GuardOtherBean {
    private String avatar;
    private String nickname;
    private double intimate_num;
    private int guard_price;
    private int diff_num;
    /**
     * guard_person_total and guard_symbol_total are stored counts, not derived from the list
     * below.
     */
    private int guard_person_total;
    private int guard_symbol_total;
    /**
     * Plain strings, returned as stored without a copy, or null if unset.
     */
    private List<String> list;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public double getIntimate_num() {
        return intimate_num;
    }

    public int getGuard_price() {
        return guard_price;
    }

    public int getDiff_num() {
        return diff_num;
    }

    public int getGuard_person_total() {
        return guard_person_total;
    }

    public int getGuard_symbol_total() {
        return guard_symbol_total;
    }

    public List<String> getList() {
        return list;
    }
}
