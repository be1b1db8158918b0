package com.cyvivex.hancciar.im.uikit.business.session.module.list;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.helper.MessageListPanelHelper;
import com.cyvivex.hancciar.im.uikit.business.session.module.Container;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderAudio;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.im.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat (R.id.messageListView in the chat's layout): loads the stored history
 * newest last, fetches older pages when scrolled to the top, adds sent and received messages of
 * this chat, follows their send state, sends read receipts and shows the peer's.
 */
public class MessageListPanelEx {

    private static final int LOAD_COUNT = 20;

    private Container container;
    private IMMessage anchor;
    private final boolean recordOnly;
    private final boolean remote;
    private final RecyclerView messageListView;
    private final MsgAdapter adapter;
    /** The received message the last read receipt was sent for. */
    private IMMessage lastReceipt;

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = adapter.indexOf(message);
            if (index >= 0) {
                adapter.getData().set(index, message);
                adapter.notifyItemChanged(index);
            }
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver clearObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onClearMessages(String account) {
            if (account.equals(container.account)) {
                adapter.setNewData(new ArrayList<IMMessage>(), false);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        this.remote = remote;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(messageListView);
        adapter.setOnFetchMoreListener(new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                load(adapter.getData().get(0), true);
            }
        });
        messageListView.setAdapter(adapter);
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MessageListPanelEx.this.container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, true);
        loadHistory();
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        this.anchor = anchor;
        lastReceipt = null;
        adapter.setNewData(new ArrayList<IMMessage>(), false);
        loadHistory();
    }

    private void loadHistory() {
        load(anchor != null ? anchor : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0), false);
    }

    /** A page of messages older than from: the first page (older false) or one more above the list. */
    private void load(final IMMessage from, final boolean older) {
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (!isMyMessage(from)) {
                            return;
                        }
                        List<IMMessage> page = result == null ? new ArrayList<IMMessage>() : new ArrayList<>(result);
                        boolean more = page.size() >= LOAD_COUNT;
                        if (older) {
                            adapter.fetchMoreComplete(page, more);
                            return;
                        }
                        if (anchor != null) {
                            page.add(anchor);
                        }
                        // messages sent or received while the page was loading stay after it
                        for (IMMessage m : adapter.getData()) {
                            if (!contains(page, m)) {
                                page.add(m);
                            }
                        }
                        adapter.setNewData(page, more);
                        scrollToBottom();
                        sendReceipt();
                    }
                });
    }

    private static boolean contains(List<IMMessage> list, IMMessage message) {
        for (IMMessage m : list) {
            if (m.isTheSame(message)) {
                return true;
            }
        }
        return false;
    }

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && TextUtils.equals(message.getSessionId(), container.account);
    }

    public void onResume() {
        // receipts and send states may have changed while the chat was hidden
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
        MsgViewHolderAudio.stopPlaying();
    }

    public void onDestroy() {
        MsgViewHolderAudio.stopPlaying();
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, false);
    }

    /** The list takes no back press of its own. */
    public boolean onBackPressed() {
        return false;
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /** A picture (file or content uri) or else a colour (0: none) behind the messages. */
    public void setChattingBackground(String uri, int color) {
        Drawable picture = TextUtils.isEmpty(uri) ? null : loadPicture(Uri.parse(uri));
        if (picture != null) {
            messageListView.setBackground(picture);
        } else if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    private Drawable loadPicture(Uri parsed) {
        if (!ContentResolver.SCHEME_CONTENT.equals(parsed.getScheme())) {
            return Drawable.createFromPath(parsed.getPath());
        }
        try (InputStream in = container.activity.getContentResolver().openInputStream(parsed)) {
            return in == null ? null : Drawable.createFromStream(in, null);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The peer has read messages: their rows show it. */
    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    /** Adds the messages of this chat among them (the observer hears every chat). */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && adapter.indexOf(message) < 0) {
                adapter.getData().add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /** Tells the peer that everything received in this chat so far is read. */
    public void sendReceipt() {
        if (!NimUIKitImpl.getOptions().shouldHandleReceipt || container.sessionType != SessionTypeEnum.P2P) {
            return;
        }
        IMMessage last = null;
        for (IMMessage message : adapter.getData()) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                last = message;
            }
        }
        if (last == null || last.isTheSame(lastReceipt)) {
            return;
        }
        lastReceipt = last;
        NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, last);
    }

    /** A message of this chat that was just sent (or a local tip in its place) joins the list. */
    public void onMsgSend(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        int index = adapter.indexOf(message);
        if (index >= 0) {
            adapter.getData().set(index, message);
        } else {
            adapter.getData().add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** A live chat, as opposed to a read-only record. */
    public boolean isSessionMode() {
        return !recordOnly && !remote;
    }

    /** The list opens no screen of its own, so no result is meant for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
