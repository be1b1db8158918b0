/*
 * Keeps one in-memory list of the SDK's recent conversations and shows it in a RecyclerView. The
 * list is filled once by queryRecentContacts and then patched by two SDK observers (changed and
 * deleted), which are registered in onCreateView and removed in onDestroyView. Every change goes
 * through refresh. refresh re-sorts the list, redraws every row, toggles the empty background,
 * asks the SDK for unknown profiles and posts the unread badge event. The adapter reads the shared
 * list directly, so no change may skip refresh.
 */
package com.cyvivex.hancciar.im.uikit.business.recent;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.UnReadCountEvent;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.business.uinfo.UserInfoHelper;
import com.cyvivex.hancciar.im.uikit.common.CommonUtil;
import com.cyvivex.hancciar.im.uikit.common.fragment.TFragment;
import com.cyvivex.hancciar.im.uikit.common.ui.imageview.HeadImageView;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.cyvivex.hancciar.im.uikit.common.util.sys.TimeUtil;
import com.cyvivex.hancciar.utils.StrU;
import com.live.messaging.AttentionAttachment;
import com.live.messaging.DynamicAttachment;
import com.live.messaging.GiftAttachment;
import com.live.messaging.OnlineNoticeAttachment;
import com.live.messaging.RechargeNoticeAttachment;
import com.live.messaging.SysInfoDoubleImageAttachment;
import com.live.messaging.SysInfoSingleImageAttachment;
import com.live.messaging.VideoAttachment;
import com.live.messaging.YestordayAttachment;
import com.live.uikit.emoji.utils.MoonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The Message tab's conversation list: pinned conversations (tag RECENT_TAG_STICKY) first, then the
 * newest; each row shows the peer's name and avatar, the last message and its unread count, and
 * opens the chat when tapped. The list follows the SDK's changes, and every change posts the total
 * unread count (with the avatar of the first unread user) as UnReadCountEvent for the tab badge.
 */
public class RecentContactsFragment extends TFragment {

    /**
     * Tag value tested with CommonUtil.isTagSet. A conversation carrying it sorts ahead of the
     * rest and gets the mainBg row colour instead of white.
     */
    public static final long RECENT_TAG_STICKY = 1;

    /**
     * The single list behind the adapter. The query callback replaces it, the observers patch it,
     * and getItemCount and onBindViewHolder read it by position.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecyclerView.Adapter<BaseViewHolder> adapter;
    private View emptyBg;

    /**
     * Each changed conversation replaces its old entry (same contact id and session type) by
     * removing it and appending the new one. Where it is appended does not matter, because refresh
     * re-sorts by pin and time. A contact not yet listed is simply added.
     */
    private final Observer<List<RecentContact>> changedObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            for (RecentContact recent : recents) {
                remove(recent);
                items.add(recent);
            }
            refresh();
        }
    };

    /**
     * A null contact is taken to mean every conversation is gone, and the list is emptied.
     * Otherwise only the entries with that id and session type are dropped.
     */
    private final Observer<RecentContact> deletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recent) {
            if (recent == null) {
                items.clear();
            } else {
                remove(recent);
            }
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // emptyBg and adapter are assigned before the observers and the query start, because
        // refresh uses both.
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        emptyBg = view.findViewById(R.id.emptyBg);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentAdapter();
        recyclerView.setAdapter(adapter);
        // Registered here and removed in onDestroyView with the same call, so each view lifetime
        // holds one pair of registrations.
        registerObservers(true);
        requestMessages();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away stops SDK events from reaching a fragment that
        // has no views.
        registerObservers(false);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        // register true adds both observers and false removes them. The same observer instances
        // are passed both times, so removal matches.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(changedObserver, register);
        service.observeRecentContactDeleted(deletedObserver, register);
    }

    private void requestMessages() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // A failed query, a null list or a view destroyed in the meantime leaves the
                // current list untouched.
                if (code != ResponseCode.RES_SUCCESS || recents == null || getView() == null) {
                    return;
                }
                // On success the whole list is replaced by the SDK's snapshot rather than merged
                // with it.
                items.clear();
                items.addAll(recents);
                refresh();
            }
        });
    }

    private void remove(RecentContact recent) {
        // Walks backwards so that removing index i never shifts an entry not yet checked. Every
        // match is removed, so no duplicate survives. The contact id is compared with equals, so
        // it must be non-null.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getContactId().equals(recent.getContactId()) && items.get(i).getSessionType() == recent.getSessionType()) {
                items.remove(i);
            }
        }
    }

    private void refresh() {
        // Without a view there is nothing to redraw, and the badge is not posted either.
        if (getView() == null) {
            return;
        }
        // Pinned conversations come first, and within each group the newer time comes first.
        // Example: a pinned entry at time 100 precedes an unpinned one at 200, and two unpinned
        // entries at 200 and 100 stay in that order.
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                boolean pinnedA = CommonUtil.isTagSet(a, RECENT_TAG_STICKY);
                boolean pinnedB = CommonUtil.isTagSet(b, RECENT_TAG_STICKY);
                if (pinnedA != pinnedB) {
                    return pinnedA ? -1 : 1;
                }
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        // The whole list is redrawn because the sort may have moved any row.
        adapter.notifyDataSetChanged();
        emptyBg.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        fetchUnknownUsers();
        // Runs after sorting, so the avatar of the first unread user follows the displayed order.
        // It is recomputed on every refresh.
        postUnreadCount();
    }

    /** Asks the SDK for the profiles it does not know yet, then redraws. */
    private void fetchUnknownUsers() {
        // A null from getUserInfo means the SDK has no local profile for that id yet. All such ids
        // are gathered into one fetch.
        List<String> unknown = new ArrayList<>();
        for (RecentContact recent : items) {
            if (NIMClient.getService(UserService.class).getUserInfo(recent.getContactId()) == null) {
                unknown.add(recent.getContactId());
            }
        }
        if (unknown.isEmpty()) {
            return;
        }
        // On success the rows are redrawn so names and avatars appear. The badge is posted again
        // because the first unread user's avatar may now be known. A failure is ignored until the
        // next refresh.
        NIMClient.getService(UserService.class).fetchUserInfo(unknown).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && getView() != null) {
                    adapter.notifyDataSetChanged();
                    postUnreadCount();
                }
            }
        });
    }

    /** The badge: every unread message, and the avatar of the first user (not a system account, id > 20) with some. */
    private void postUnreadCount() {
        int total = 0;
        String avatar = null;
        for (RecentContact recent : items) {
            // Every conversation counts toward the total, including system accounts and non-P2P
            // ones.
            total += recent.getUnreadCount();
            // Only the first qualifying entry in sorted order sets avatar. Once it is set, even to
            // the empty string, later entries are skipped. Example: "10" with 2 unread followed by
            // "1001" with 3 gives a total of 5 and the avatar of 1001.
            if (avatar == null && recent.getUnreadCount() > 0 && recent.getSessionType() == SessionTypeEnum.P2P
                    && isUserAccount(recent.getContactId())) {
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
                // An unknown profile or an empty avatar gives "", which still counts as found.
                avatar = user == null || TextUtils.isEmpty(user.getAvatar()) ? "" : StrU.getResourcePath(user.getAvatar(), getContext());
            }
        }
        // When no user qualifies, "" is posted as well, so the event never carries null.
        EventBus.getDefault().post(new UnReadCountEvent(total, avatar == null ? "" : avatar));
    }

    private static boolean isUserAccount(String account) {
        // Numeric ids above 20 count as user accounts: "21" does and "20" does not. Non-numeric
        // ids, and numbers too large for a long, throw NumberFormatException and count as not a
        // user.
        try {
            return Long.parseLong(account) > 20;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The last message of the conversation as one line. */
    private static String getDigest(RecentContact recent) {
        // Text and tip show their own content, and pictures, voice and video get fixed bracketed
        // labels. Custom messages are described by their attachment, undef shows nothing, and any
        // other type gets a generic label.
        switch (recent.getMsgType()) {
            case text:
            case tip:
                return recent.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case custom:
                return getCustomDigest(recent.getAttachment());
            case undef:
                return "";
            default:
                return "[消息]";
        }
    }

    /**
     * The classes are tested in order and the first match wins. An unrecognised attachment, or
     * null, falls through to the generic custom label.
     */
    private static String getCustomDigest(MsgAttachment attachment) {
        if (attachment instanceof GiftAttachment) {
            return "[礼物]";
        } else if (attachment instanceof VideoAttachment) {
            // calltype 1 is labelled a video call; any other value is labelled a voice call.
            return ((VideoAttachment) attachment).getCalltype() == 1 ? "[视频通话]" : "[语音通话]";
        } else if (attachment instanceof AttentionAttachment) {
            return ((AttentionAttachment) attachment).getNickname() + " 关注了你";
        } else if (attachment instanceof DynamicAttachment) {
            return ((DynamicAttachment) attachment).getNickname() + " 更新了动态";
        } else if (attachment instanceof OnlineNoticeAttachment) {
            return "[上线提醒]";
        } else if (attachment instanceof RechargeNoticeAttachment) {
            return ((RechargeNoticeAttachment) attachment).getContent();
        } else if (attachment instanceof YestordayAttachment) {
            return ((YestordayAttachment) attachment).title;
        } else if (attachment instanceof SysInfoSingleImageAttachment) {
            SysInfoSingleImageAttachment single = (SysInfoSingleImageAttachment) attachment;
            // act_type 1 shows the act string; any other value shows the title.
            return single.getAct_type() == 1 ? single.getAct_string() : single.getTitle();
        } else if (attachment instanceof SysInfoDoubleImageAttachment) {
            SysInfoDoubleImageAttachment dbl = (SysInfoDoubleImageAttachment) attachment;
            // An empty image list gets a fixed system-message label. Otherwise the first image's
            // title stands for the message.
            return CommonUtil.isEmpty(dbl.getImageList()) ? "[系统消息]" : dbl.getImageList().get(0).getTitle();
        }
        return "[自定义消息]";
    }

    /**
     * Reads items by position on every bind. The rows are correct only while every change to the
     * list is followed by refresh's notifyDataSetChanged.
     */
    private class RecentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final RecentContact recent = items.get(position);
            String account = recent.getContactId();
            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
            HeadImageView head = holder.getView(R.id.img_head);
            // With no cached profile the avatar path is null. fetchUnknownUsers redraws the row
            // once the profile arrives.
            head.loadAvatar(user == null ? null : StrU.getResourcePath(user.getAvatar(), getContext()));
            TextView name = holder.getView(R.id.tv_nickname);
            name.setText(UserInfoHelper.getUserTitleName(account, recent.getSessionType()));
            TextView message = holder.getView(R.id.tv_message);
            MoonUtil.identifyFaceExpression(getContext(), message, getDigest(recent), ImageSpan.ALIGN_BOTTOM);
            TextView time = holder.getView(R.id.tv_date_time);
            // A time of 0 or below shows no date.
            time.setText(recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime()) : "");
            TextView unread = holder.getView(R.id.unread_number_tip);
            int count = recent.getUnreadCount();
            // Zero hides the badge, and counts above 99 are capped, so 150 shows "99+".
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            boolean pinned = CommonUtil.isTagSet(recent, RECENT_TAG_STICKY);
            // The colour is set on every bind, pinned or not, because a recycled row keeps its
            // previous colour.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), pinned ? R.color.mainBg : R.color.white));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row opens a P2P chat with the contact id, whatever the session type.
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
