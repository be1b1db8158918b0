/*
 * A help centre with two rows. One opens PhoneUseActivity. The other opens BaseWebViewActivity
 * with a "ClickUrl" extra picked from stored ints: a "zb_type" of 2 selects the special page.
 * Otherwise a "zb_gender" of 2 selects the boy page, and any other gender selects the girl page.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;

public class UseCentreActivity extends BaseActivity implements View.OnClickListener{

    private View mRl_use, mRl_guide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("帮助中心");
        setContentView(R.layout.activity_use_centre);
        initView();
    }

    private void initView(){
        mRl_use = findViewById(R.id.rl_use);
        mRl_guide = findViewById(R.id.rl_guide);
        mRl_use.setOnClickListener(this);
        mRl_guide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mRl_use){
            startActivity(new Intent(UseCentreActivity.this, PhoneUseActivity.class));
        }else if (v == mRl_guide){
            Intent intent = new Intent(UseCentreActivity.this, BaseWebViewActivity.class);
            // 帮助页地址按主播类型和性别区分
            if (SPUtils.getInt(this, "zb_type") == 2) {
                intent.putExtra("ClickUrl", ConstUrl.HELP_URL_SPECIAL);
            } else {
                // Gender is checked only when zb_type is not 2. For example, zb_type 1 with
                // zb_gender 2 gives HELP_URL_BOY, while zb_type 2 gives HELP_URL_SPECIAL whatever
                // the gender.
                if (SPUtils.getInt(UseCentreActivity.this, "zb_gender") == 2) {
                    intent.putExtra("ClickUrl", ConstUrl.HELP_URL_BOY);
                } else {
                    intent.putExtra("ClickUrl", ConstUrl.HELP_URL_GIRL);
                }
            }
            startActivity(intent);
        }
    }
}
