/*
 * A call-reminder screen that requests a brand list through SettingManager and shows it in a
 * two-column vertical staggered grid. The layout manager and adapter are attached only when the
 * request succeeds. On failure or exception the list stays empty and no message is shown.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.adapter.SettingBrandAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.SettingBrandBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.List;

/**
 * @desc: (来电提醒界面)
 */
public class PhoneUseActivity extends BaseActivity
{

    private RecyclerView     mRv_phone;
    private SettingBrandAdapter mAdapter;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setTitleName("来电提醒");
        setContentView(R.layout.phone_use_activity);
        // The view is looked up after setContentView, and before the request whose callback fills
        // it.
        mRv_phone = (RecyclerView) findViewById(R.id.rv_phone);
        getSettingBrand();
    }

    /**
     *  获取品牌列表
     */
    private void getSettingBrand( )
    {
        SettingManager.getSettingBrand( this, new HttpUiCallBack<List<SettingBrandBean>>()
        {
            @Override
            public void onSuccess( BaseActivity activity, List<SettingBrandBean> strings, String msg )
            {
                // Two spans, vertical, so the items fill two columns and rows grow downward.
                StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRv_phone.setLayoutManager(mStaggeredGridLayoutManager);
                // A new adapter is built from the returned list on each success, replacing any
                // earlier one.
                mAdapter = new SettingBrandAdapter(PhoneUseActivity.this,strings);
                mRv_phone.setAdapter(mAdapter);
            }

            @Override
            public void onFailure( BaseActivity activity, String msg )
            {

            }

            @Override
            public void onException( BaseActivity activity, Throwable throwable )
            {

            }
        } );
    }

}
