/*
 * Tests the invitation page and the invited-friends list against the local server. setUp creates
 * two users and links the friend to the first user through its invite code. Signed in as the
 * friend, it places a recharge order through SettingManager and has the server mark it paid, then
 * signs the first user in last so the pages load as that user. The first test checks the invited
 * count, the commission, and the three ways to share: copying the link, saving the QR code and
 * saving the poster. The second opens the list and follows its one row to the friend's page.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.provider.MediaStore;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.PayBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.settings.dialog.PosterDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import standin.server.User;
import standin.server.handlers.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting friends: the page with its counts and commission, sharing, the QR and poster saves, the invited list. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private User me;
    private User friend;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The QR and poster saves write pictures to storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        me = AppTestSupport.newUser("secret1");
        friend = AppTestSupport.newUser("secret2");
        friend.nickname = "被邀请的朋友";
        // Setting the inviter's code on the friend is what makes the friend count as invited.
        friend.inviteCode = me.myInviteCode;
        // The friend is signed in here so the recharge order below belongs to the friend.
        AppTestSupport.signIn(friend);
        HttpAnswer<PayBean> order = new HttpAnswer<>();
        SettingManager.payToRecharge(Robolectric.buildActivity(BaseActivity.class).setup().get(), "wechat", "1", 0, order);
        // await blocks until the server has answered, so the order exists before lastOrder looks
        // it up.
        order.await();
        WalletHandlers.markPaid(WalletHandlers.lastOrder(friend));
        // Signing in as the inviter comes last, so the pages built in the tests load as the
        // inviter.
        AppTestSupport.signIn(me);
    }

    /** Native graphics: saving the QR decodes the saved picture again, which the legacy graphics cannot. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitationShowsTheInvitedAndTheirCommissionAndSharesTheLink() {
        InvitationActivity page = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        TextView invited = page.findViewById(R.id.totalPeopleLabel);
        AppTestSupport.waitFor(() -> "1".equals(invited.getText().toString()));
        // 10% of the friend's 6 yuan, in income coins
        assertEquals("60", ((TextView) page.findViewById(R.id.totalTiChengLabel)).getText().toString());
        // The same 60 coins have also been added to the inviter's income on the server.
        assertEquals(60, me.income);
        // The code shown on the page is the user's id, not myInviteCode.
        assertEquals("我的邀请码:" + me.id, ((TextView) page.findViewById(R.id.tv_invitation_code)).getText().toString());

        AppTestSupport.tap(page.findViewById(R.id.shareLinkBtn));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_link));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must carry the inviter's code.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(me.myInviteCode));
        assertEquals("链接复制成功，快去粘贴吧！", AppTestSupport.toast());

        AppTestSupport.tap(page.findViewById(R.id.shareLinkBtn));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_er));
        CopyBoardActivity qr = AppTestSupport.next(page, CopyBoardActivity.class);
        assertTrue(qr.getIntent().getStringExtra("imageUrl").endsWith(me.myInviteCode + ".png"));
        qr.findViewById(R.id.copy_board_download).performClick();
        // Waits for a toast that starts like the QR messages, then checks that it is the success
        // message.
        AppTestSupport.waitFor(() -> AppTestSupport.toast() != null && AppTestSupport.toast().startsWith("二维码"));
        assertEquals("二维码保存成功", AppTestSupport.toast());

        AppTestSupport.tap(page.findViewById(R.id.sharePosterBtn));
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof PosterDialog);
        poster.findViewById(R.id.saveBtn).performClick();
        // Waits until the toast has changed from the QR message, so the check below sees the
        // poster save's own toast.
        AppTestSupport.waitFor(() -> !"二维码保存成功".equals(AppTestSupport.toast()));
        assertEquals("已保存到相册", AppTestSupport.toast());
        // Index 1 is the second insert the resolver recorded in this test, which is expected to be
        // the poster, coming after the QR save.
        ShadowContentResolver.InsertStatement saved = shadowOf(app.getContentResolver()).getInsertStatements().get(1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
    }

    @Test
    public void invitedListOpensTheFriendsPage() {
        InvitationActivity page = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        page.findViewById(R.id.invitedBtn).performClick();
        InviteListActivity list = AppTestSupport.next(page, InviteListActivity.class);
        ListView rows = list.findViewById(R.id.invite_list);
        AppTestSupport.waitFor(() -> WalletTest.rows(rows) == 1);
        // getView with no view to reuse builds the row fresh, so its name can be read.
        assertEquals("被邀请的朋友", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.user_name)).getText().toString());
        shadowOf(rows).performItemClick(0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // The friend's page is opened with the friend's id under "userId".
        assertEquals(friend.id, next.getIntExtra("userId", 0));
    }
}
