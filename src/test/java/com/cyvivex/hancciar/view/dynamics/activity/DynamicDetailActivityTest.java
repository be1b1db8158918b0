/*
 * Drives a post's page, DynamicDetailActivity, against posts created directly in the server's
 * DynamicHandlers. It checks both the screen and the server's stored post. open builds the page
 * with the post id in its intent and waits until the header list shows the post text. send types
 * into the comment field and taps submit. comment polls the comment RecyclerView for a row by its
 * text. The very tall screen qualifier lets the lists lay out rows for everything they hold, since
 * getChildAt only reaches rows that have views.
 */
package com.cyvivex.hancciar.view.dynamics.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.User;
import standin.server.handlers.DynamicHandlers;

import static com.cyvivex.hancciar.testsupport.AppTestSupport.waitFor;
import static com.cyvivex.hancciar.testsupport.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A post's page: the post, its comments and replies, comment likes, deleting one's own post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DynamicDetailActivityTest {
    /**
     * A fresh user, signed in before each test, so anything it writes is attributed to it.
     */
    private User me;
    private DynamicDetailActivity page;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("pw");
        AppTestSupport.signIn(me);
    }

    /**
     * The id goes as a string extra "dynamic_id". The wait ends only once the header ListView
     * shows the post's content.
     */
    private void open(DynamicHandlers.Post post) {
        page = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("dynamic_id", String.valueOf(post.id))).setup().get();
        waitFor(() -> withText(page.findViewById(R.id.listView), post.content) != null);
    }

    /** The comment row that shows this text, once the list shows it. */
    private View comment(String text) {
        RecyclerView list = page.findViewById(R.id.recyclreView);
        View[] row = new View[1];
        waitFor(() -> {
            // Scans every child; if several rows match, the last one wins. row[0] is never reset,
            // so once set the wait ends.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.contentLabel);
                if (label != null && text.contentEquals(label.getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private void send(String text) {
        ((EditText) page.findViewById(R.id.contentField)).setText(text);
        page.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void commentReplyAndLikeAComment() {
        User author = AppTestSupport.newUser("pw");
        // Status 1 makes the post visible. Adding author.id to the text keeps it unique among
        // posts left on the shared server by other tests.
        DynamicHandlers.Post post = DynamicHandlers.add(author, "有人评论的动态" + author.id, 1);
        open(post);
        ListView header = page.findViewById(R.id.listView);
        // Tapping the post's comment icon sets the plain hint, with no reply target, before the
        // first comment.
        header.getChildAt(0).findViewById(R.id.commentImageView).performClick();
        assertEquals("想和TA说...", ((EditText) page.findViewById(R.id.contentField)).getHint().toString());
        send("第一条评论");
        View first = comment("第一条评论");
        assertEquals(me.nickname, ((TextView) first.findViewById(R.id.nameLabel)).getText().toString());
        // The server holds exactly one comment after the first send.
        assertEquals(1, post.comments.size());

        // Tapping a comment row makes the next send a reply to it, shown by the hint "@nickname".
        first.performClick();
        assertEquals("@" + me.nickname, ((EditText) page.findViewById(R.id.contentField)).getHint().toString());
        send("我的回复");
        // A reply shows in the list as the reply marker, then "@name: ", then the text.
        comment("回复@" + me.nickname + ": 我的回复");
        // assertSame checks that the server linked the reply's parent to the very comment object
        // that was first.
        assertSame(post.comments.get(0), post.comments.get(1).parent);

        // The like is sent from the first comment's row and lands as this user's id in that
        // comment's likes.
        comment("第一条评论").findViewById(R.id.likeImageView).performClick();
        waitFor(() -> post.comments.get(0).likes.contains(me.id));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        DynamicHandlers.Post post = DynamicHandlers.add(AppTestSupport.newUser("pw"), "没有评论的动态", 1);
        open(post);
        // The text is whitespace only: the page rejects it with a toast, and the server still has
        // no comments.
        send("   ");
        assertEquals("请输入评论内容", AppTestSupport.toast());
        assertEquals(0, post.comments.size());
    }

    @Test
    public void deletingOwnPostClosesItsPage() {
        DynamicHandlers.Post post = DynamicHandlers.add(me, "要删除的动态" + me.id, 1);
        open(post);
        ((ListView) page.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.dynamic_list_menu).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        // Deleting finishes the page; only after that are the server record and the toast checked.
        waitFor(() -> page.isFinishing());
        assertNull(DynamicHandlers.post(post.id));
        assertTrue("删除成功".equals(AppTestSupport.toast()));
    }
}
