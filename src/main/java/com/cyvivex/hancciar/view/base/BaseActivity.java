/*
 * Wraps each subclass's layout in a shared scaffold: a custom title bar, a content container, a
 * no-network panel with a retry button, and a SwipeRefreshLayout that starts disabled. onCreate
 * inflates the scaffold through the superclass, so the overridden setContentView calls that
 * subclasses make afterwards place their view inside the container instead of replacing the window
 * content. Helpers set the title and its right-hand text or image action, and switch between the
 * content and the no-network panel. Each instance is added to ActivityStackManager on create and
 * removed from it on destroy.
 */
package com.cyvivex.hancciar.view.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.storage.StorageManager;
import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.diooto.tools.Utils;

public class BaseActivity extends AppCompatActivity {
    public Title mTitle;
    private ViewGroup mContent;
    private View mNoNetView;
    private SwipeRefreshLayout mRefresh;
    private Button mRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for no window title before any content is set, which the window feature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (needScallfold()) {
            // Calls the superclass directly because the overridden setContentView needs mContent,
            // which is only found after this layout is in place.
            super.setContentView(R.layout.activity_base);
            mTitle = findViewById(R.id.base_title);
            mContent = findViewById(R.id.base_content);
            mNoNetView = findViewById(R.id.base_no_network);
            mRetry = findViewById(R.id.base_retry);
            mRefresh = findViewById(R.id.base_refresh);
            mRefresh.setEnabled(false);
            setDefaultTitle();
            // A color of 0 is fully transparent, so the status bar shows the scaffold behind it.
            initState(this,0);
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * On API 19 and 20 this only makes the status bar translucent. On API 21 and later that flag
     * is cleared again; the layout is extended under the status bar and the bar is painted with
     * toolbarColor instead.
     */
    public void initState(Activity targetActivity,int toolbarColor) {
        //版本号大于19才执行 顶部状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            targetActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //版本号大于21才执行 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = targetActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //contentView 延伸到状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //自定义状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);

        }
        Utils.StatusBarLightMode(this, true);
    }

    /**
     * Object.toString gives the class name, then "@" and a hash, so the text between the last "."
     * and the "@" is the simple name, e.g. "com.x.MainActivity@1a2b" gives "MainActivity".
     */
    private String getRunningActivityName() {
        String runningActivity = this.toString();
        runningActivity = runningActivity.substring(runningActivity.lastIndexOf(".") + 1,
                runningActivity.indexOf("@"));
        return runningActivity;
    }

    public void dissmissTitleBottomLine() {
        mTitle.dismissBottomLine();
    }

    public void showTitleBottomLine() {
        mTitle.showBottomLine();
    }

    public void setTitleName(String name) {
        mTitle.setTitle(name);
    }

    public void hideTitleBar() {
        mTitle.setVisibility(View.GONE);
    }

    /**
     * 设置默认的标题
     */
    public void setDefaultTitle() {

        // Alpha 255 makes the title background fully opaque, undoing any fade a screen applied
        // earlier.
        mTitle.findViewById(R.id.title_bg).getBackground().setAlpha(255);
        ((ImageView) mTitle.findViewById(R.id.left_image)).setImageResource(R.drawable.ic_return);
        RelativeLayout rl = (RelativeLayout) mTitle.findViewById(R.id.rl_base_back);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every time any of these activities is destroyed, the stored IS_SHOW_DIALOG flag is reset
        // to false.
        StorageManager.getInstance(BaseActivity.this)
                .putBoolean("IS_SHOW_DIALOG", false);
        ActivityStackManager.getInstance().finishActivity(this);

    }

    @Override
    public void setContentView(View v) {
        // Clearing the container first makes repeated calls replace the content instead of
        // stacking views.
        mContent.removeAllViews();
        mContent.addView(v);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (needScallfold()) {
            // Inflating with a null parent drops the root's XML layout params, so the view is
            // added with the container's default params.
            View view = View.inflate(this, layoutResID, null);
            setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    public Title getCustomTitle() {
        return mTitle;
    }

    /**
     * Resets the default title first, then shows the right-hand text with its click action.
     */
    public void setRightCustomTextTitle(String title, String rightText, View.OnClickListener click) {
        setDefaultTitle();
        setTitleName(title);

        TextView right_text = (TextView) mTitle.findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText(rightText);
        right_text.setOnClickListener(click);
    }

    /**
     * Unlike the overload above, it leaves the title untouched and only styles the right text.
     * Size is in sp.
     */
    public void setRightCustomTextTitle(String rightText,int color,float size, View.OnClickListener click) {
        TextView right_text = (TextView) mTitle.findViewById(R.id.right_text);
        right_text.setTextColor(color);
        right_text.setTextSize(size);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText(rightText);
        right_text.setOnClickListener(click);

    }

    /**
     * stantard title add right image
     *
     * @param title    title name
     * @param rightImg image resource
     * @param click    click event
     */
    public void setRightCustomImageTitle(String title, int rightImg, View.OnClickListener click) {

        setDefaultTitle();
        setTitleName(title);
        ImageView rightImageVie = (ImageView) mTitle.findViewById(R.id.right_image);
        rightImageVie.setVisibility(View.VISIBLE);


        rightImageVie.setOnClickListener(click);
        rightImageVie.setImageResource(rightImg);

    }


    /**
     * Resets the configuration to defaults so the system font scale is ignored.
     *
     * @return
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // The defaults give a font scale of 1, and they are applied again on every call.
        configuration.setToDefaults();
        resources.updateConfiguration(
                configuration,
                resources.getDisplayMetrics());
        return resources;
    }

    public SwipeRefreshLayout getRefresh() {
        return mRefresh;
    }

    public void showNoNetView() {
        // The content and the no-network panel are kept mutually exclusive; dimissNoNetView
        // reverses both.
        mContent.setVisibility(View.GONE);
        mNoNetView.setVisibility(View.VISIBLE);
    }

    public void dimissNoNetView() {
        mContent.setVisibility(View.VISIBLE);
        mNoNetView.setVisibility(View.GONE);
    }

    public void setRetryButton(View.OnClickListener l) {
        mRetry.setOnClickListener(l);
    }

    /**
     * Subclasses that return false get their layout set directly, and the scaffold fields stay
     * null, so the title and network helpers must not be called then.
     */
    public boolean needScallfold() {
        return true;
    }

    public  void startMainActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // CLEAR_TOP finishes any activities above an existing instance of cls in the task and
        // brings that instance forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }
}
