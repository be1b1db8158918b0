/*
 * Opens the one-to-one chat with the sender of the first message in the notification extra, then
 * finishes at once. When the list is missing or empty, it simply closes.
 */
package com.cyvivex.hancciar.view.news.activity;

import android.app.Activity;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;

import java.util.ArrayList;

/**
 * 从通知消息打开对应的单聊会话后立即关闭
 */
public class FakeActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ArrayList<IMMessage> imMessage = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (imMessage != null && imMessage.size() > 0)
        {
            NimUIKit.startP2PSession(this, imMessage.get(0).getFromAccount());
        }
        finish();
    }
}
