/*
 * Same shape as TipBean: one package-visible tip string, null until set.
 */
package com.cyvivex.hancciar.model.news;

public class ChatTipBean {
    String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
