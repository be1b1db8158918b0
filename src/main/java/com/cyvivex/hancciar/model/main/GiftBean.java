/*
 * Pairs a gift image with its total, both kept as strings and null if unset.
 */
package com.cyvivex.hancciar.model.main;

public class GiftBean {
    private String img;
    private String total;

    public String getImg() {
        return img;
    }

    public String getTotal() {
        return total;
    }
}
