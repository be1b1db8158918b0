// Stand-in for Aliyun one-key login's AbstractPnsViewDelegate (com.mobile.auth.gatewayauth.ui):
// binds a custom layout on the login page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    /** The login page never opens here, so there is no layout to look in. */
    public View findViewById(int id) {
        return null;
    }
}
