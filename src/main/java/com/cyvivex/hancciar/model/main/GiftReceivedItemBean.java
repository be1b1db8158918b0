/*
 * One received-gift row: image, name and total, all strings, so the total needs parsing before any
 * arithmetic.
 */
package com.cyvivex.hancciar.model.main;

public class GiftReceivedItemBean {
    private String img;
    private String name;
    private String total;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }
}
