/*
 * Robolectric tests that drive the chat settings screen against the test server. setUp starts the
 * server and creates two users. open() relaunches the app as the first user, opens the chat with
 * the second, and clicks the title bar's right image to start the settings screen. Each test then
 * clicks views and checks the results on screen, in the server's handlers and in the messaging
 * cloud. The fields chat and settings hold the screens the last open() or openSettings() built, so
 * the helpers that read them need open() to have run first.
 */
package com.cyvivex.hancciar.view.news;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.im.uikit.common.CommonUtil;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.view.main.ComplaintActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.news.activity.ChatSettingActivity;
import com.cyvivex.hancciar.view.news.activity.RemarkSettingActivity;
import com.live.messaging.ChatManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.User;
import standin.server.handlers.ChatHandlers;
import standin.server.handlers.DynamicHandlers;
import standin.server.handlers.PeopleHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat settings (ChatSettingActivity from the chat's title bar): the peer, block, report, clear, pin, remark. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChatSettingTest {
    private User me;
    private User her;
    /**
     * Set by open(). openSettings() clicks this chat's title bar, so it must be set before any
     * settings screen is built.
     */
    private P2PMessageActivity chat;
    private ChatSettingActivity settings;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        her = AppTestSupport.newUser("pw");
        // Gender and birthday are set on her server record so the settings screen has an age to
        // show; the first test compares that view with her.age().
        her.gender = 1;
        her.birthday = "2000-01-01";
    }

    /** The chat with her, then its settings from the title bar. */
    private void open() {
        chat = ChatApp.chatWith(ChatApp.relaunch(me), her);
        settings = openSettings();
    }

    /**
     * Expects the click to have started an activity carrying her id as the userId extra. It builds
     * ChatSettingActivity from that same intent and idles so the screen's loads finish. Calling it
     * again, as the pin test does, builds a fresh screen that reads the state anew.
     */
    private ChatSettingActivity openSettings() {
        chat.findViewById(R.id.right_image).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(her.id, intent.getIntExtra("userId", 0));
        ChatSettingActivity screen = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        ChatApp.idle();
        return screen;
    }

    /**
     * Idles after the click so the work the click posts is done before the test asserts.
     */
    private void click(int id) {
        settings.findViewById(id).performClick();
        ChatApp.idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Her conversation in the messaging service, looked up by her id as a string with the
     * one-to-one session type; the pin test reads its tag here.
     */
    private RecentContact conversation() {
        return NIMClient.getService(MsgService.class).queryRecentContact(String.valueOf(her.id), SessionTypeEnum.P2P);
    }

    /**
     * A post with two images is added before opening so the photo strip has content. The test
     * waits for the id line because the profile fields arrive asynchronously.
     */
    @Test
    public void showsHerAndBlocksUnblocksReportsAndClearsTheChat() {
        DynamicHandlers.add(her, "周末去爬山", 1, "uploads/hill.jpg", "uploads/sky.jpg");
        open();
        AppTestSupport.waitFor(() -> text(R.id.personal_caicai_number).equals("倾声号:" + her.id));
        assertEquals(her.nickname, text(R.id.personal_main_page_name));
        assertEquals(String.valueOf(her.age()), text(R.id.personal_main_page_age));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.personal_main_page_dynamic_photo_layout).getVisibility());

        // Blocking and unblocking share one row, and the dialog offers 拉黑 or 取消拉黑. Each choice is
        // checked by its toast and by the server's block list for me.
        settings.findViewById(R.id.rl_chat_pull_black).performClick();
        AppTestSupport.withText(ChatApp.dialogView(), "拉黑").performClick();
        AppTestSupport.waitFor(() -> "成功加入黑名单".equals(AppTestSupport.toast()));
        assertTrue(PeopleHandlers.blocked(me.id).contains(her.id));
        settings.findViewById(R.id.rl_chat_pull_black).performClick();
        AppTestSupport.withText(ChatApp.dialogView(), "取消拉黑").performClick();
        AppTestSupport.waitFor(() -> "取消拉黑".equals(AppTestSupport.toast()));
        assertFalse(PeopleHandlers.blocked(me.id).contains(her.id));

        // Report must start ComplaintActivity with her id as a string uid and type 4; the profile
        // row must start MainPageActivity.
        click(R.id.rl_complain);
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(String.valueOf(her.id), report.getStringExtra("uid"));
        assertEquals(4, report.getIntExtra("type", 0));
        click(R.id.ll_to_main_page);
        assertEquals(MainPageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Clearing removes the history in the cloud and also in the chat still open under the
        // settings, whose list must drop to zero items.
        click(R.id.rl_clear_chat);
        assertEquals("删除聊天记录成功", AppTestSupport.toast());
        assertTrue(StandInCloud.messages(String.valueOf(me.id), String.valueOf(her.id)).isEmpty());
        assertEquals(0, ChatApp.messages(chat).getAdapter().getItemCount());
    }

    /**
     * Tag 1 on the recent contact is what the test checks as pinned. It is set once from the
     * switch and once directly through ChatManager, and a freshly built settings screen must show
     * the switch on in both cases.
     */
    @Test
    public void aChatPinnedAnywhereShowsPinnedHereAndTheSwitchUnpinsIt() {
        open();
        Switch top = settings.findViewById(R.id.rl_top_switch);
        assertFalse(top.isChecked());
        click(R.id.rl_top_switch);
        assertTrue(CommonUtil.isTagSet(conversation(), 1));
        // A new settings screen is built here only to read its switch; the following click still
        // goes to the earlier screen held in settings.
        assertTrue(openSettings().<Switch>findViewById(R.id.rl_top_switch).isChecked());

        // pinned the way the person's page does it (the contact's tag), the switch shows it and unpins
        click(R.id.rl_top_switch);
        assertFalse(CommonUtil.isTagSet(conversation(), 1));
        ChatManager.getInstance().addTag(String.valueOf(her.id), 1L);
        settings = openSettings();
        top = settings.findViewById(R.id.rl_top_switch);
        assertTrue(top.isChecked());
        click(R.id.rl_top_switch);
        assertFalse(CommonUtil.isTagSet(conversation(), 1));
    }

    /**
     * The remark is placed on the server before opening, so the edit screen must load it. The
     * saved value is trimmed, so " 老同学 " is stored as 老同学.
     */
    @Test
    public void aRemarkIsSavedOnTheServerAndShownForHer() {
        ChatHandlers.remarks(me).put(her.id, "小学同学");
        open();
        click(R.id.rl_clear_remark);
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(RemarkSettingActivity.class.getName(), edit.getComponent().getClassName());
        RemarkSettingActivity remark = Robolectric.buildActivity(RemarkSettingActivity.class, edit).setup().get();
        EditText box = remark.findViewById(R.id.remark_edit);
        AppTestSupport.waitFor(() -> "小学同学".equals(box.getText().toString()));

        box.setText(" 老同学 ");
        remark.findViewById(R.id.remark_title_ok).performClick();
        AppTestSupport.waitFor(remark::isFinishing);
        assertEquals("修改成功", AppTestSupport.toast());
        assertEquals("老同学", ChatHandlers.remarks(me).get(her.id));
        // The edit screen's result is handed back to settings by hand, since nothing here delivers
        // activity results. The name line then shows the remark instead of her nickname.
        shadowOf(settings).receiveResult(edit, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("老同学", text(R.id.personal_main_page_name));
    }
}
