/*
 * Event wrapping one LoginBean; the constructor keeps the reference as passed and getBean returns
 * that same object.
 */
package com.cyvivex.hancciar.controller.eventBus;

import com.cyvivex.hancciar.model.login.bean.LoginBean;

public class RegisterInfoEvent {
    private LoginBean mBean;

    public RegisterInfoEvent(LoginBean bean) {
        mBean = bean;
    }

    public LoginBean getBean() {
        return mBean;
    }
}
