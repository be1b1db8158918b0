package com.cyvivex.hancciar.view.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.live.base.base.ContextHolder;
import com.live.storage.StorageManager;

/**
 * The application: available through getInstance() from attachBaseContext on (ConstUrl reads it
 * while initialising), seeds ContextHolder and starts Fresco for the SimpleDraweeViews.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ContextHolder.init(this);
        // Java decoders only: the pipeline's native libraries are not loaded.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
    }

    /**
     * Opens the recharge screen when the user lacks money or coins; IS_SHOW_DIALOG keeps a second
     * one from opening until a screen closes.
     */
    public void getRechargeInfo(BaseActivity activity) {
        StorageManager storage = StorageManager.getInstance(activity);
        if (storage.getBoolean("IS_SHOW_DIALOG")) {
            return;
        }
        storage.putBoolean("IS_SHOW_DIALOG", true);
        Intent intent = new Intent();
        intent.setClassName(activity, "com.cyvivex.hancciar.view.settings.QuickRechargeActivity");
        activity.startActivity(intent);
    }
}
