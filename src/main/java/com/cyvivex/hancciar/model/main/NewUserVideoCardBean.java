/*
 * A card's title, button text and button_status, all strings, so the status is compared as text;
 * null if unset.
 */
package com.cyvivex.hancciar.model.main;

public class NewUserVideoCardBean {
    private String title;
    private String button_text;
    private String button_status;

    public String getTitle() {
        return title;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getButton_status() {
        return button_status;
    }
}
