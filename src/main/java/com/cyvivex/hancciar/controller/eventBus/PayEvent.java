/*
 * Event carrying one int error code, fixed at construction and read back unchanged by its getter.
 */
package com.cyvivex.hancciar.controller.eventBus;

public class PayEvent {
    private int errCode;

    public PayEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
