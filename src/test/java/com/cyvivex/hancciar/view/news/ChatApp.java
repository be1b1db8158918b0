package com.cyvivex.hancciar.view.news;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.Screens;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.main.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat tests' way in: the app of a user who signed in before, started from the launcher, and its chats. */
final class ChatApp {
    private ChatApp() {
    }

    /**
     * The phone keeps what consent and sign-in left (LoginUtils), so the application starts the SDKs and NIM signs the
     * saved account in (BaseApplication.onCreate); then the launcher opens: MainActivity.
     */
    static MainActivity relaunch(User me) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.saveBoolean(app, "is_login_agreement_check", true);
        AppTestSupport.signIn(me);
        SPUtils.saveBoolean(app, "is_login", true);
        BaseApplication.getInstance().initSdk();
        NimUIKit.login(new LoginInfo(String.valueOf(me.id), me.imToken), null);
        Screens.launch();
        return (MainActivity) Screens.next();
    }

    /** her writes first; the user opens the message tab and taps her conversation: the chat, loaded. */
    static P2PMessageActivity chatWith(MainActivity main, User her) {
        StandInCloud.deliverText(String.valueOf(her.id), NIMClient.getCurrentAccount(), "在吗");
        idle();
        main.findViewById(R.id.bottom_tab_news_layout).performClick();
        idle();
        row(main.findViewById(R.id.recycler_view), 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), intent.getComponent().getClassName());
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> messages(chat).getAdapter().getItemCount() == 1);
        return chat;
    }

    static RecyclerView messages(Activity chat) {
        return chat.findViewById(R.id.messageListView);
    }

    /** Types text into the chat's input box and presses send. */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a RecyclerView at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The content of the dialog on top. */
    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }
}
