/*
 * Holds one package-visible tip string, null until setTip is called.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class TipBean {
    String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
