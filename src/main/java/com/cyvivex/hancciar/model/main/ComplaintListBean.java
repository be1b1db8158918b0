package com.cyvivex.hancciar.model.main;

/**
 * A complaint reason; checked is the app's own selection state.
 */
public class ComplaintListBean {
    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
