package com.cyvivex.hancciar.model.settings;

/**
 * GETLOGOUT's answer: the reason for deleting the account the user chose before, "" when none.
 */
public class CancellationBean {
    private String type;

    public String getType() {
        return type;
    }
}
