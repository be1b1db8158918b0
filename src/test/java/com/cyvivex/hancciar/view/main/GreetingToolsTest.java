/*
 * Exercises the greeting screens against the test server under Robolectric, on a tall
 * w400dp-h2000dp screen so that list rows get laid out. Each test creates users through
 * AppTestSupport, sets the fields it needs on `me`, signs in, and builds the activity directly. It
 * then polls with waitFor until server replies reach the views. Rows are located by their visible
 * text, and sibling views in the same row are reached with inRow. Outcomes are checked in the UI
 * (toasts, started intents, list text) and on the server, through StandInCloud message lists and
 * GreetingHandlers.
 */
package com.cyvivex.hancciar.view.main;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.activity.P2PMessageActivity;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.rank.MibiRankFragment;
import com.netease.nimlib.sdk.StandInCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.User;
import standin.server.handlers.GreetingHandlers;
import standin.server.handlers.PeopleHandlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The greeting tools: the online list (OnlineManActivity), active and same-city users, greeting templates (GroupCallActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GreetingToolsTest {
    /**
     * A fresh user for each test. Tests change gender and isAnchor on it before calling signIn.
     */
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
    }

    /** A user of that gender, the most recently active one so far. */
    private static User active(int gender) {
        // Each call creates a new user and marks it active now through activeNow, so the user from
        // the latest call is the most recent.
        User u = AppTestSupport.newUser("pw");
        u.gender = gender;
        return AppTestSupport.activeNow(u);
    }

    private static void waitForText(View root, String text) {
        AppTestSupport.waitFor(() -> AppTestSupport.withText(root, text) != null);
    }

    /**
     * Returns the messages StandInCloud holds for the pair. The recipient's id is passed first and
     * the sender's id second, both as decimal strings.
     */
    private static List<?> chat(User from, User to) {
        return StandInCloud.messages(String.valueOf(to.id), String.valueOf(from.id));
    }

    @Test
    public void aVerifiedWomanGreetsFromTheOnlineListChatsAndGreetsTwenty() {
        // Gender 1 with isAnchor 1 is the verified-woman case. The man she greets is created with
        // gender 2.
        me.gender = 1;
        me.isAnchor = 1;
        User him = active(2);
        // Adds him to the server's set of users open to greetings before the list loads.
        PeopleHandlers.GREET_OPEN.add(him.id);
        AppTestSupport.signIn(me);
        OnlineManActivity online = Robolectric.buildActivity(OnlineManActivity.class).setup().get();
        View list = online.findViewById(R.id.luck_list);
        waitForText(list, him.nickname);
        AppTestSupport.inRow(AppTestSupport.withText(list, him.nickname), R.id.iv_luck_hi).performClick();
        // Waits for the success toast, after which exactly one message must exist from me to him.
        AppTestSupport.waitFor(() -> "发送成功".equals(AppTestSupport.toast()));
        assertEquals(1, chat(me, him).size());

        // The message button in his row only becomes visible after the greeting. Waiting first
        // avoids clicking a hidden view.
        AppTestSupport.waitFor(() -> AppTestSupport.inRow(AppTestSupport.withText(list, him.nickname), R.id.tv_luck_msg).getVisibility() == View.VISIBLE);
        AppTestSupport.inRow(AppTestSupport.withText(list, him.nickname), R.id.tv_luck_msg).performClick();
        // The started chat intent carries his id as the "account" extra.
        assertEquals(String.valueOf(him.id), shadowOf(online).getNextStartedActivity().getStringExtra("account"));

        // The batch greet is confirmed through the right button of the CustomAlertDialog. Success
        // is seen as a second message in his chat.
        online.findViewById(R.id.tv_greet).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.right_btn).performClick();
        AppTestSupport.waitFor(() -> chat(me, him).size() == 2);
    }

    @Test
    public void aManSeesActiveAndSameCityWomenPicksTheCityAndSeesTheCoinRank() {
        // She is gender 1, active, in Shenzhen, and top-ranked, so she is expected on the active
        // page, the same-city page and the coin-rank page.
        User her = active(1);
        her.cityId = "440300";
        her.city = "深圳市";
        AppTestSupport.topRanked(her);
        AppTestSupport.signIn(me);
        GenderUserAndMibiRankActivity users = Robolectric.buildActivity(GenderUserAndMibiRankActivity.class).setup().get();
        waitForText(page(users, GenderActiveFragment.class), her.nickname);
        AppTestSupport.inRow(AppTestSupport.withText(page(users, GenderActiveFragment.class), her.nickname), R.id.user_background).performClick();
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(users).getNextStartedActivity().getComponent().getClassName());

        // Two taps on the same-city title are made before the city picker is started for a result.
        click(users, R.id.title_view_2);
        click(users, R.id.title_view_2);
        // Peeking rather than getting leaves the recorded intent in place and gives the request
        // intent that receiveResult needs below.
        ShadowActivity.IntentForResult asked = shadowOf(users).peekNextStartedActivityForResult();
        CityPickerActivity picker = AppTestSupport.next(users, CityPickerActivity.class);
        AppTestSupport.clickRow(AppTestSupport.withText(picker.getWindow().getDecorView(), "深圳市"));
        // Robolectric does not pass a result from one activity back to another by itself. The
        // picker's result code and intent are therefore handed to the list screen by hand.
        shadowOf(users).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen city's id is saved under "gender_city_id", and the same-city page then lists
        // her.
        assertEquals("440300", SPUtils.getString(RuntimeEnvironment.getApplication(), "gender_city_id"));
        waitForText(page(users, GenderCityFragment.class), her.nickname);

        click(users, R.id.title_view_3);
        waitForText(page(users, MibiRankFragment.class), her.nickname);
    }

    @Test
    public void anAnchorAddsATemplateThatAfterReviewGreetsAndDeletesIt() {
        me.gender = 1;
        me.isAnchor = 1;
        User him = active(2);
        PeopleHandlers.GREET_OPEN.add(him.id);
        AppTestSupport.signIn(me);
        GenderUserAndMibiRankActivity users = Robolectric.buildActivity(GenderUserAndMibiRankActivity.class).setup().get();
        click(users, R.id.tv_greet);
        GroupCallActivity templates = AppTestSupport.next(users, GroupCallActivity.class);
        // This title text is what the screen shows while the server has no templates for me.
        AppTestSupport.waitFor(() -> "请点击右上角添加打招呼内容".equals(text(templates, R.id.tv_title)));

        click(templates, R.id.tv_add);
        ShadowActivity.IntentForResult asked = shadowOf(templates).peekNextStartedActivityForResult();
        AddGroupCallActivity add = AppTestSupport.next(templates, AddGroupCallActivity.class);
        ((EditText) add.findViewById(R.id.contentField)).setText("晚上好，一起聊聊吗");
        click(add, R.id.addBtn);
        AppTestSupport.waitFor(add::isFinishing);
        // The result is delivered by hand, as with the city picker, so the template list reloads.
        shadowOf(templates).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        View list = templates.findViewById(R.id.rv_call);
        // The new template is listed with the under-review label until the server approves it.
        waitForText(list, "审核中");

        // The template is approved on the server, and a new GroupCallActivity is built so the list
        // is fetched again with the approved state.
        GreetingHandlers.review(me, 1);
        GroupCallActivity reviewed = Robolectric.buildActivity(GroupCallActivity.class).setup().get();
        View rows = reviewed.findViewById(R.id.rv_call);
        waitForText(rows, "晚上好，一起聊聊吗");
        AppTestSupport.clickRow(AppTestSupport.withText(rows, "晚上好，一起聊聊吗"));
        click(reviewed, R.id.bt_call);
        AppTestSupport.waitFor(reviewed::isFinishing);
        assertEquals("发送成功", AppTestSupport.toast());
        List<?> got = chat(me, him);
        // The last message in the chat must carry the template's text.
        assertEquals("晚上好，一起聊聊吗", ((com.netease.nimlib.sdk.msg.model.IMMessage) got.get(got.size() - 1)).getContent());

        GroupCallActivity again = Robolectric.buildActivity(GroupCallActivity.class).setup().get();
        View again_rows = again.findViewById(R.id.rv_call);
        waitForText(again_rows, "晚上好，一起聊聊吗");
        View row = AppTestSupport.withText(again_rows, "晚上好，一起聊聊吗");
        // Climbs from the text view to the row that is a direct child of the RecyclerView, so the
        // long click lands on the whole list item.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_message_positive_button).performClick();
        // Deleting is confirmed in the dialog, then checked on the server until my templates are
        // empty.
        AppTestSupport.waitFor(() -> GreetingHandlers.greetings(me).isEmpty());
        // This is the Activity overload of waitForText, which compares the tv_title text rather
        // than searching a view tree.
        waitForText(again, "请点击右上角添加打招呼内容");
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as fragment switches and
        // started activities, before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity a, String text) {
        AppTestSupport.waitFor(() -> text.equals(text(a, R.id.tv_title)));
    }

    /**
     * Searches the activity's fragments for the first one of the given type and returns its view.
     * If none matches, it throws AssertionError naming the type, which fails the test.
     */
    private static View page(GenderUserAndMibiRankActivity users, Class<? extends Fragment> type) {
        for (Fragment f : users.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
