/*
 * Drives the older chat path's ChatAdapter directly through getView with a ListView parent. Three
 * rows are used: an incoming multi-image notice, an incoming text and an outgoing notice sharing
 * one parsed attachment. One row view is rebound to the same message and then to a different
 * message, to show that a reused view keeps nothing from its previous content.
 */
package com.cyvivex.hancciar.controller.news.manager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.news.ChatBean;
import com.live.messaging.CustomAttachParser;
import com.live.messaging.CustomAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The older chat path's message rows (nothing in the app opens that chat, so the list is driven here). */
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    /**
     * Same account, current time and avatar for every bean; fromMe chooses the side of the row and
     * type chooses its kind.
     */
    private static ChatBean bean(boolean fromMe, int type) {
        ChatBean bean = new ChatBean();
        bean.setAccount("7");
        bean.setFromMe(fromMe);
        bean.setType(type);
        bean.setDatetime(String.valueOf(System.currentTimeMillis()));
        bean.setPhotoUrl("head.png");
        return bean;
    }

    @Test
    public void aReusedRowShowsOnlyTheMessageItIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        // Parses a type 13 attachment that carries three image entries.
        CustomAttachment cards = (CustomAttachment) new CustomAttachParser().parse("{\"type\":13,\"data\":{\"imageList\":["
                + "{\"image\":\"1.png\",\"title\":\"一\"},{\"image\":\"2.png\",\"title\":\"二\"},{\"image\":\"3.png\",\"title\":\"三\"}]}}");
        ChatBean notice = bean(false, 2);
        notice.setCustomAttachment(cards);
        ChatBean text = bean(false, 0);
        text.setMessage("你好");
        ChatBean mine = bean(true, 2);
        mine.setCustomAttachment(cards);
        ChatAdapter adapter = new ChatAdapter(context);
        adapter.addChatBeanList(new ArrayList<>(Arrays.asList(notice, text, mine)));
        ListView parent = new ListView(context);

        View row = adapter.getView(0, null, parent);
        LinearLayout rest = row.findViewById(R.id.notice_1_child_list);
        // Three images give two children in this list; the count is checked again after rebinding
        // the same row.
        assertEquals(2, rest.getChildCount());
        // getView returns the convertView it was given, and a second bind of the same message must
        // not add children again.
        assertSame(row, adapter.getView(0, row, parent));
        assertEquals(2, rest.getChildCount());

        // The notice row is reused for the text message: the normal layout must show, the notice
        // layout must hide, and the text must be replaced.
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.instant_message_alice_normal).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.instant_message_alice_notice_multi_image).getVisibility());
        assertEquals("你好", ((TextView) row.findViewById(R.id.instant_message_alice_message)).getText().toString());

        // An outgoing message of type 2 is not drawn as cards; the me-side text view shows the
        // placeholder text instead.
        View own = adapter.getView(2, null, parent);
        assertEquals("内容无法显示", ((TextView) own.findViewById(R.id.instant_message_me_message)).getText().toString());
    }
}
