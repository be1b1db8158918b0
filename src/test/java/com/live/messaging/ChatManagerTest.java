/*
 * Robolectric tests that run ChatManager against StandInCloud, an in-process NIM cloud. The setup
 * resets it, registers the token, registers CustomAttachParser so custom messages decode into
 * attachments, logs in, and subscribes a gift counter to the default EventBus. Each test triggers
 * a cloud event, then idles the main looper so the posted callbacks and events run before the
 * assertions.
 */
package com.live.messaging;

import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInCloud;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ChatManager over NIM: received gifts, pinning a contact, being signed in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    /**
     * EventBus 2 finds onEventMainThread by name and calls it on the main thread for every posted
     * EventBusGiftMessage. Each call adds one to gifts.
     */
    public static class GiftSubscriber {
        int gifts;

        public void onEventMainThread(EventBusGiftMessage message) {
            gifts++;
        }
    }

    private final GiftSubscriber subscriber = new GiftSubscriber();

    @Before
    public void signIn() {
        StandInCloud.reset();
        StandInCloud.registerToken("100", "token"); // as the app server does when it issues the token
        // Registered before login, so custom messages arriving after sign-in decode into
        // attachments rather than raw content.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NIMClient.getService(AuthService.class).login(new LoginInfo("100", "token"));
        EventBus.getDefault().register(subscriber);
        idle();
    }

    @After
    public void tearDown() {
        // The default EventBus outlives each test, so an old subscriber would keep counting gifts
        // from the next one.
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void aReceivedGiftReachesTheListenerAndTellsTheOpenScreens() {
        final List<IMMessage> received = new ArrayList<>();
        ChatManager.getInstance().setMessageReceivedListener(new ChatManager.MessageReceivedListener() {
            @Override
            public void onMessageReceived(List<IMMessage> messages) {
                received.addAll(messages);
            }
        });
        StandInCloud.deliverText("7", "100", "你好");
        idle();
        // A plain text message reaches the listener but posts no gift event.
        assertEquals(0, subscriber.gifts);

        StandInCloud.deliverCustom("7", "100", "{\"type\":14,\"data\":{\"from_uid\":7,\"gift_name\":\"玫瑰\",\"gift_count\":1}}");
        idle();
        // Both the text and the gift reach the listener, in delivery order. The gift's JSON was
        // decoded by the registered parser into a GiftAttachment.
        assertEquals(2, received.size());
        assertEquals("玫瑰", ((GiftAttachment) received.get(1).getAttachment()).getGift_name());
        assertEquals(1, subscriber.gifts);
        assertEquals("100", ChatManager.getInstance().getAccount());
    }

    @Test
    public void pinningTagsTheContactAndUnpinningClearsIt() {
        ChatManager.getInstance().addTag("7", 1L);
        assertEquals(1L, ChatManager.getInstance().getTag("7"));
        ChatManager.getInstance().removeTag("7", 1L);
        assertEquals(0L, ChatManager.getInstance().getTag("7"));
    }

    @Test
    public void signingInElsewhereKicksThisClientOff() {
        // An array, so the anonymous listener can set it.
        final boolean[] kicked = {false};
        ChatManager.getInstance().observeOnlineStatus(new ChatManager.OnlineClientStatusListener() {
            @Override
            public void onStatusChanged(int type) {
            }

            @Override
            public void onKickOff() {
                kicked[0] = true;
            }
        });
        StandInCloud.kick();
        idle();
        assertTrue(kicked[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
