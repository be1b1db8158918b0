/*
 * Read-only entry with a name plus an icon URL and an image URL, all strings.
 */
package com.cyvivex.hancciar.model.settings;

public class SettingBrandBean {
    private String name;
    private String icon_url;
    private String image_url;

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
