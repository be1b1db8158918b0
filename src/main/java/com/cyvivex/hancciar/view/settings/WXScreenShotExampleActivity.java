/*
 * Full-screen example screenshot with the title bar hidden; a tap anywhere on the root view closes
 * it.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.view.View;

import com.cyvivex.hancciar.databinding.ActivityWxExampleShotBinding;
import com.cyvivex.hancciar.view.base.BaseActivity;

public class WXScreenShotExampleActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWxExampleShotBinding binding = ActivityWxExampleShotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hideTitleBar();
        // The root covers the whole layout, so any tap on the screen closes it.
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXScreenShotExampleActivity.this.finish();
            }
        });
    }
}
