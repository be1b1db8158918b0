package com.live.uikit.dialog;

/**
 * One gift of the gift list: img is a path under the gift host, effect the SVGA played on
 * sending, price in coins.
 */
public class DialogGiftBean {

    private int id;
    private String name;
    private String img;
    private int price;
    private String effect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getPrice() {
        return price;
    }

    public String getEffect() {
        return effect;
    }
}
