/*
 * Starts and hosts the chat screen for one peer. start packs the account, the P2P type, the
 * customization and the anchor message into the intent. onCreate passes those extras unchanged to
 * MessageFragment as its arguments and builds the title. Back presses and activity results are
 * offered to the fragment first. If the peer's profile was not cached, the title is set again once
 * it has been fetched.
 */
package com.cyvivex.hancciar.im.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.model.session.SessionCustomization;
import com.cyvivex.hancciar.im.uikit.business.session.fragment.MessageFragment;
import com.cyvivex.hancciar.im.uikit.business.uinfo.UserInfoHelper;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.news.activity.ChatSettingActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

/**
 * The chat screen of one peer: holds MessageFragment with the chat's arguments ("account", "type",
 * "anchor", "customization"), titles it with the peer's name and, except for the system and
 * customer service accounts, offers the chat settings (ChatSettingActivity) in the title bar.
 */
public class P2PMessageActivity extends BaseActivity {

    private MessageFragment messageFragment;

    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class)
                .putExtra("account", contactId)
                .putExtra("type", SessionTypeEnum.P2P)
                .putExtra("customization", customization)
                .putExtra("anchor", anchor);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        String account = getIntent().getStringExtra("account");
        initTitle(account);
        // On a fresh start the fragment is created. After recreation the fragment manager has
        // already restored it, so it is looked up instead of being added a second time.
        if (savedInstanceState == null) {
            messageFragment = new MessageFragment();
            // The fragment receives the same extras that start put into the intent.
            messageFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.message_fragment_container, messageFragment).commit();
        } else {
            messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.message_fragment_container);
        }
    }

    private void initTitle(final String account) {
        GlobalConfigBean config = UserManager.getGlobalConfigInfo();
        // With no global config every chat gets the settings button. Otherwise the customer
        // service and system accounts get a plain title. The ids are compared with equals on the
        // config's values, so those must be non-null when the config exists.
        if (config == null || (!config.getConfig().getServId().equals(account) && !config.getConfig().getSysId().equals(account))) {
            setRightCustomImageTitle(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P), R.drawable.ic_im_details, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(P2PMessageActivity.this, ChatSettingActivity.class);
                    // ChatSettingActivity takes the user id as an int, so the account must be
                    // numeric here.
                    intent.putExtra("userId", Integer.parseInt(account));
                    startActivity(intent);
                }
            });
        } else {
            setTitleName(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }
        // If the profile is not cached, it is fetched and the title is set again whatever the
        // result code, unless the activity is finishing.
        if (NIMClient.getService(UserService.class).getUserInfo(account) == null) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            if (!isFinishing()) {
                                setTitleName(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. The activity closes only when the fragment returns
        // false.
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Results of the screens the input actions opened (they start them from this activity). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FragmentActivity marks requests started from a fragment in the upper 16 bits and
        // delivers those results itself. Only codes started from the activity directly reach the
        // fragment, such as BaseAction's (index+1)<<8 codes.
        if (messageFragment != null && (requestCode >> 16) == 0) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
