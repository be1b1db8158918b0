/*
 * Holds only market_status, an int that is 0 when not filled.
 */
package com.cyvivex.hancciar.model.main;

public class VersionBean {
    private int market_status;

    public int getMarket_status() {
        return market_status;
    }
}
