/*
 * Holds one package-visible action string, which is null until setAction is called.
 */
package com.cyvivex.hancciar.model.main;

/**
* 描述:验证是否是在黑名单中
*/
public class BlackBean {
    String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
