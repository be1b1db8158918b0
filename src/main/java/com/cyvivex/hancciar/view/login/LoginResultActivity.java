/*
 * Empty activity that only runs BaseActivity's creation step and sets no layout.
 */
package com.cyvivex.hancciar.view.login;

import android.os.Bundle;

import com.cyvivex.hancciar.view.base.BaseActivity;

public class LoginResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
