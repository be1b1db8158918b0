/*
 * Explains why the app needs each of the given permissions, in a dialog at the top of the screen.
 * It appears only when at least one of those permissions is not yet granted.
 */
package com.cyvivex.hancciar.view.main.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvivex.hancciar.R;

import java.util.HashMap;

/**
 * 权限未关闭 弹框
 */
public class PermissionDialog extends Dialog {
    private static final String TAG = "PermissionDialog";
    private TextView tv_permission;

    private Context mContext;
    private String[] permissions;

    public PermissionDialog(Context context, String[] permissions) {
        super(context);
        this.mContext = context;
        this.permissions = permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);

        Window window = this.getWindow();
        if (window != null) {
            // A transparent window background means only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.TOP);
        }
        initView();
    }

    private void initView() {
        tv_permission = findViewById(R.id.tv_permission);

        // Each permission group has a fixed number as its key, so the two storage permissions, or
        // the two location permissions, add their sentence only once. Permissions not listed add
        // nothing, and if none match, the text is empty.
        HashMap<Integer, String> map = new HashMap<>();

        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    map.put(2, "相机权限用于拍照、录制、视频通话等场景；");
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    map.put(3, "读写手机存储权限用于访问相册及储存图片、文件等场景；");
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    map.put(4, "访问麦克风用于发送语音、语音通话等场景；");
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    map.put(1, "定位权限用于完善资料、编辑资料、推荐同城等场景；");
                    break;
            }
        }

        // Joins the sentences, in the map's iteration order, into one text.
        StringBuilder sb = new StringBuilder();
        for (Integer key : map.keySet()) {
            String value = map.get(key);
            System.out.println( "key=" + key + ", vlaue=" + value );
            sb.append(value);
        }

        tv_permission.setText(sb);
    }

    @Override
    public void show() {
        boolean flag = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        if (!flag) {
            super.show();
        }
    }
}
