/*
 * Serializable holder of one int, no_greet, which reads 0 until set; no serialVersionUID is
 * declared, so Java derives one from the class structure.
 */
package com.cyvivex.hancciar.model.main;

import java.io.Serializable;

public class CloseGreetBean implements Serializable {
    private int no_greet;

    public int getNo_greet() {
        return no_greet;
    }

    public void setNo_greet(int no_greet) {
        this.no_greet = no_greet;
    }

}
