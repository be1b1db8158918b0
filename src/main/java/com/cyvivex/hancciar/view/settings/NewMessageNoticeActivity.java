/*
 * A settings screen with four notification switches, each restored from a NoClearSPUtils boolean
 * that defaults to true. Every listener acts only on a user press, and each change writes its own
 * key. The sound and vibration handlers save their key, read the other key back, and push one
 * combined status-bar config to NIMClient. The master switch first asks MixPushService to enable
 * or disable push, and saves and toggles only when that call reports success. When the call is
 * refused it flips the switch back and shows a toast. The "flutter_notice" switch only writes its
 * key.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.ToastHelper;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;

/**
 * @desc: (新消息通知)
 */
public class NewMessageNoticeActivity extends BaseActivity
{

    /**
     * Master switch, kept in "new_message_notice". setMessageNotify reverts it when the push
     * request is refused.
     */
    private Switch mRl_notice_switch;
    /** 声音开关 */
    private Switch mRl_voice_switch;
    /** 震动开关 */
    private Switch mRl_shake_switch;

    /** 气泡开关 */
    private Switch mRl_flutter_switch;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_new_message_notice );
        setTitleName( "新消息通知" );
        initView();
    }

    private void initView()
    {
        mRl_notice_switch = findViewById( R.id.rl_notice_switch );
        mRl_voice_switch = findViewById( R.id.rl_voice_switch );
        mRl_shake_switch = findViewById( R.id.rl_shake_switch );
        mRl_flutter_switch = findViewById( R.id.rl_flutter_switch );

        // Each read defaults to true, so with nothing stored all four switches start checked. The
        // switches are set before any listener is attached, so these calls trigger no handlers.
        boolean messageNotify = NoClearSPUtils.getBoolean( NewMessageNoticeActivity.this, "new_message_notice", true );
        mRl_notice_switch.setChecked( messageNotify );
        boolean ringNotice = NoClearSPUtils.getBoolean( NewMessageNoticeActivity.this, "ring_notice", true );
        mRl_voice_switch.setChecked( ringNotice );
        boolean shakeNotice = NoClearSPUtils.getBoolean( NewMessageNoticeActivity.this, "shake_notice", true );
        mRl_shake_switch.setChecked( shakeNotice );
        boolean flutterNotice = NoClearSPUtils.getBoolean( NewMessageNoticeActivity.this, "flutter_notice", true );
        mRl_flutter_switch.setChecked( flutterNotice );

        mRl_shake_switch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                // setChecked from code also fires this listener. The isPressed check lets only a
                // user's touch reach the handler, so a programmatic change such as the revert in
                // setMessageNotify does not start another save.
                if ( buttonView.isPressed() )
                {
                    setVibrate( isChecked );
                }
            }
        } );

        mRl_voice_switch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                if ( buttonView.isPressed() )
                {
                    setRing( isChecked );
                }
            }
        } );

        mRl_notice_switch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                if ( buttonView.isPressed() )
                {
                    setMessageNotify( isChecked );
                }
            }
        } );

        mRl_flutter_switch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                if ( buttonView.isPressed() )
                {
                    // Only saved here. Unlike sound and vibration, nothing on this screen passes
                    // this value to the SDK.
                    NoClearSPUtils.saveBoolean( NewMessageNoticeActivity.this, "flutter_notice", isChecked );
                }
            }
        } );
    }

    /**
     *
     * @param checkStatus 声音开关
     */
    private void setRing( boolean checkStatus )
    {
        // The new sound value is saved first, and the stored vibration value is read so the config
        // carries both. For example, turning sound off with "shake_notice" stored as true gives
        // getStatusConfig(false, true).
        NoClearSPUtils.saveBoolean( NewMessageNoticeActivity.this, "ring_notice", checkStatus );
        boolean shakeNotice = NoClearSPUtils.getBoolean( NewMessageNoticeActivity.this, "shake_notice", true );
        StatusBarNotificationConfig statusBarNotificationConfig =
                BaseApplication.getInstance().getStatusConfig( checkStatus, shakeNotice );
        NIMClient.updateStatusBarNotificationConfig( statusBarNotificationConfig );
    }

    /**
     *
     * @param checkStatus 震动开关
     */
    private void setVibrate( boolean checkStatus )
    {
        // Mirrors setRing: saves vibration, then builds the config from the stored sound value and
        // the new vibration value.
        NoClearSPUtils.saveBoolean( NewMessageNoticeActivity.this, "shake_notice", checkStatus );
        boolean ringNotice = NoClearSPUtils.getBoolean( NewMessageNoticeActivity.this, "ring_notice", true );
        StatusBarNotificationConfig statusBarNotificationConfig =
                BaseApplication.getInstance().getStatusConfig( ringNotice, checkStatus );
        NIMClient.updateStatusBarNotificationConfig( statusBarNotificationConfig );
    }

    /**
     * 消息总开关
     */
    private void setMessageNotify( final boolean checkState )
    {
        // The request is asynchronous. Nothing is saved until the callback runs, so the switch
        // shows the new state before the outcome is known.
        NIMClient.getService( MixPushService.class ).enable( checkState ).setCallback( new RequestCallback<Void>()
        {
            @Override
            public void onSuccess( Void param )
            {
                setToggleNotification( checkState );
            }

            @Override
            public void onFailed( int code )
            {
                // Code 2 is handled exactly like success. Code 416 and every other code revert the
                // switch, each with its own toast.
                if ( code == 2 )
                {
                    setToggleNotification( checkState );
                } else if ( code == 416 )
                {
                    // This revert does not re-enter setMessageNotify, because the button is not
                    // pressed when the listener fires.
                    mRl_notice_switch.setChecked( !checkState );
                    ToastHelper.showToast( NewMessageNoticeActivity.this, "操作太频繁" );
                } else
                {
                    mRl_notice_switch.setChecked( !checkState );
                    ToastHelper.showToast( NewMessageNoticeActivity.this, "设置失败，请重试" );
                }
            }

            @Override
            public void onException( Throwable exception )
            {
                mRl_notice_switch.setChecked( !checkState );
                ToastHelper.showToast( NewMessageNoticeActivity.this, "设置失败，请重试" );
            }
        } );
    }

    /**
     * The preference is saved before the SDK is toggled. Any exception is only printed, so the
     * saved value can stay even if toggleNotification throws.
     */
    private void setToggleNotification( final boolean checkState )
    {
        try
        {
            // 保存设置
            setNotificationToggle( checkState );
            // 通知sdk
            NIMClient.toggleNotification( checkState );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    private void setNotificationToggle( final boolean on )
    {
        // This is the key initView reads to restore the master switch.
        NoClearSPUtils.saveBoolean( NewMessageNoticeActivity.this, "new_message_notice", on );
    }


}
