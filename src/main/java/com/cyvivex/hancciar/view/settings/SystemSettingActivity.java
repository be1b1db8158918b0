/*
 * A settings hub that sends clicks on eight rows to one handler. Most rows open another screen.
 * Clearing the cache and clearing the chat history each ask for confirmation in a dialog first.
 * Logout resets the user, clears storage, closes the socket and finishes. The activity is
 * registered with EventBus between onCreate and onDestroy, and a KidEvent closes it. The two
 * dialogs are kept in fields, so their listeners and onDestroy can dismiss them.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.live.storage.StorageManager;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.KidEvent;
import com.cyvivex.hancciar.controller.eventBus.UnReadCountEvent;
import com.cyvivex.hancciar.controller.settings.manager.DataCleanManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.SpeedWebSocket;
import com.cyvivex.hancciar.view.main.KidModelActivity;

import de.greenrobot.event.EventBus;

/**
 * Class: 系统设置页面
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * UI
     */
    private View mBindPhoneView;
    private View mBlackListView;
    private View mCleanDataView;
    private View mAboutView;
    private View mLogoutView;
    private View mClearChatView;
    private View mRlMessageNotice;
    private View mSystem_setting_guard;

    private TextView mBindPhoneTextView;
    private TextView mCleanDataTextView;
    /**
     * Each holds the most recently built dialog. Every click builds a new one and overwrites the
     * field.
     */
    private BaseMessageDialog mCleanDialog, mCleanDialog1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("设置");
        setContentView(R.layout.activity_system_setting);

        // Needed for onEventMainThread(KidEvent) to be delivered. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView(){
        mBindPhoneView = findViewById(R.id.system_setting_bind_phone);
        mSystem_setting_guard = findViewById(R.id.system_setting_guard);
        mBlackListView = findViewById(R.id.system_setting_blacklist);
        mClearChatView = findViewById(R.id.system_setting_clear_chat);
        mCleanDataView = findViewById(R.id.system_setting_clean_data);
        mAboutView = findViewById(R.id.system_setting_about);
        mLogoutView = findViewById(R.id.system_setting_logout);
        mRlMessageNotice = findViewById(R.id.rl_message_notice);

        mBindPhoneTextView = findViewById(R.id.system_setting_bind_phone_text);
        mCleanDataTextView = findViewById(R.id.system_setting_clean_data_text);
        // Computing the cache size may throw. The exception is swallowed and the label keeps its
        // layout text.
        try {
            mCleanDataTextView.setText(DataCleanManager.getTotalCacheSize(this));
        }catch (Exception e){}

        mBindPhoneView.setOnClickListener(this);
        mSystem_setting_guard.setOnClickListener(this);
        mBlackListView.setOnClickListener(this);
        mCleanDataView.setOnClickListener(this);
        mAboutView.setOnClickListener(this);
        mLogoutView.setOnClickListener(this);
        mClearChatView.setOnClickListener(this);
        mRlMessageNotice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by reference against the fields set in initView, so a new row needs
        // both a field assignment and a listener there.
        if (v == mBindPhoneView){
            startActivity(new Intent(SystemSettingActivity.this, BindPhoneActivity.class));
        } else if (v == mBlackListView){
            //黑名单
            startActivity(new Intent(SystemSettingActivity.this, BlackListActivity.class));

        } else if (v == mCleanDataView){
            //清除数据
            mCleanDialog = new BaseMessageDialog.Builder(this)
                    .setMessage("是否删除倾听数据？")
                    .setNegative("取消")
                    .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCleanDialog.dismiss();
                        }
                    })
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCleanDialog.dismiss();
                            // The label is set to "0M" directly, not recomputed after clearing.
                            DataCleanManager.clearAllCache(SystemSettingActivity.this);
                            mCleanDataTextView.setText("0M");
                        }
                    })
                    .build();
            mCleanDialog.show();

        } else if (v == mAboutView){
            startActivity(new Intent(SystemSettingActivity.this, AboutActivity.class));
        } else if (v == mLogoutView){
            // Logout order: user info is replaced by an empty BaseUserInfo, then stored data is
            // cleared, then the socket is closed, then the screen finishes.
            UserManager.getInstance().notifyUserInfoChanged(new BaseUserInfo());
            StorageManager.getInstance(SystemSettingActivity.this).clear();
            //退出登录后关闭socket连接
            SpeedWebSocket.getInstance().close();
            finish();
        } else if (v == mClearChatView) {
            mCleanDialog1 = new BaseMessageDialog.Builder(this)
                    .setMessage("是否清空聊天记录？")
                    .setNegative("取消")
                    .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCleanDialog1.dismiss();
                        }
                    })
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCleanDialog1.dismiss();
                            // Clears the local NIM message database.
                            NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                            // A zero unread count is posted so badge listeners reset after the
                            // history is gone.
                            EventBus.getDefault().post(new UnReadCountEvent(0, ""));
                            MaleToast.showMessage(SystemSettingActivity.this, "清空聊天记录成功");
                        }
                    })
                    .build();
            mCleanDialog1.show();
        } else if (v == mRlMessageNotice) {
            startActivity(new Intent(SystemSettingActivity.this, NewMessageNoticeActivity.class));
        } else if (v == mSystem_setting_guard) {
            startActivity(new Intent(SystemSettingActivity.this, KidModelActivity.class));
        }
    }

    /**
     * EventBus 2 calls methods with this name on the main thread for posted KidEvents. Any such
     * event closes the settings screen.
     */
    public void onEventMainThread(KidEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further KidEvent deliveries to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // A dialog still showing is dismissed, so its window does not outlive the activity.
        if (mCleanDialog != null && mCleanDialog.isShowing()) {
            mCleanDialog.dismiss();
        }
        if (mCleanDialog1 != null && mCleanDialog1.isShowing()) {
            mCleanDialog1.dismiss();
        }
    }
}
