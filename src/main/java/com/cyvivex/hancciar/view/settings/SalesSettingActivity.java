/*
 * Shows the chat price settings screen by setting its title and layout, leaving all other behavior
 * to the layout and BaseActivity.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.base.BaseActivity;

public class SalesSettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("设置聊天价格");
        setContentView(R.layout.activity_sales_setting);

    }
}
