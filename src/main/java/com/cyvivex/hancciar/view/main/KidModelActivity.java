/*
 * Explains the minor mode and opens KidSetPasswordActivity from its button; the screen closes
 * itself when a KidEvent is posted on the default EventBus.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.KidEvent;
import com.cyvivex.hancciar.view.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class KidModelActivity extends BaseActivity{

    private Button mBt_kid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kid_model);
        // Registered here and unregistered in onDestroy, so KidEvent delivery lasts only as long
        // as this activity.
        EventBus.getDefault().register(this);

        setTitleName("未成年模式");

        initView();
    }

    private void initView() {

        mBt_kid = (Button)findViewById(R.id.bt_kid);

        mBt_kid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KidModelActivity.this,KidSetPasswordActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Any KidEvent, whatever it holds, finishes this screen on the main thread.
     */
    public void onEventMainThread(KidEvent event) {
        finish();
    }


    @Override
    public void onDestroy() {


        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
