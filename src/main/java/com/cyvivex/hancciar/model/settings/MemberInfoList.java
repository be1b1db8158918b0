/*
 * Despite its name, one membership option rather than a list: id, image, name, a per string and a
 * price string, all read-only.
 */
package com.cyvivex.hancciar.model.settings;

public class MemberInfoList {
    private int id;
    private String img;
    private String name;
    private String per;
    private String price;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPer() {
        return per;
    }

    public String getPrice() {
        return price;
    }
}
