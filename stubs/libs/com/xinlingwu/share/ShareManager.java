// Stand-in for the ShareManager share/sign-in module (com.xinlingwu.share): no QQ, WeChat or
// Weibo client is installed here, so sign-in reports error() and sharing sends nothing.
package com.xinlingwu.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public interface iAuthStatus {
        void success(Map<String, String> data);

        void error();

        void cancel();
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** platform: 0 QQ, 1 WeChat. */
    public boolean isInstalled(Activity activity, int platform) {
        return false;
    }

    /** platform: 0 QQ, 1 WeChat, 2 Weibo; reported on the main thread. */
    public void verify(iAuthStatus status, Activity activity, int platform) {
        new Handler(Looper.getMainLooper()).post(status::error);
    }

    /** Removes the WeChat sign-in; with no client there is none, so onError follows onStart. */
    public void delete(Activity activity, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(SHARE_MEDIA.WEIXIN);
            listener.onError(SHARE_MEDIA.WEIXIN, 1, new IllegalStateException("WeChat is not installed"));
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** platform: 1 WeChat friend, 2 Moments. */
    public void shareToPlatform(int platform, String url, String imageUrl, String title, String content,
                                Activity activity) {
    }
}
