/*
 * Shows the chat and gift notices of a video session in a ListView, one item_video_chat row per
 * WebSocketChatBean, whose data is cast to NoticeBean. Type 3 parses the notice content as JSON
 * into a NoticeGiftBean and shows the gift layout. Type 1 shows a "系统消息：" line in giftText colour.
 * Any other type is a white chat line prefixed "我：" or "对方：", chosen by comparing from_uid with
 * the stored "zb_user_id".
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.websocket.NoticeBean;
import com.cyvivex.hancciar.model.main.websocket.NoticeGiftBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketChatBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Starts empty, so getCount returns 0 until a list is set.
     */
    List<WebSocketChatBean> mChatBeanList = new ArrayList<>();
    /**
     * Keeps the caller's list itself, not a copy. The caller must call notifyDataSetChanged
     * afterwards for the ListView to redraw.
     */
    public void setChatBeanList(List<WebSocketChatBean> chatBeanList) {
        this.mChatBeanList = chatBeanList;
    }

    public VideoAdapter(Context context) {
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return mChatBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WebSocketChatBean noticeBean = mChatBeanList.get(position);
        Holder holder;
        // A new row gets its Holder from initView; a recycled row reads the one stored by setTag
        // at the end of the previous binding.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_video_chat, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if(((NoticeBean) noticeBean.getData()).getType() == 3){
            NoticeGiftBean giftBean = new Gson().fromJson(((NoticeBean) noticeBean.getData()).getContent(),NoticeGiftBean.class);
            holder.giftLogo.setImageURI(StrU.getResourcePath(giftBean.getGifticon(),mContext));
            // The stored int is turned into text for the comparison, e.g. 7 becomes "7". A match
            // means this user sent the gift ("送"); otherwise it was received ("收").
            if(((NoticeBean) noticeBean.getData()).getFrom_uid().equals(SPUtils.getInt(mContext,"zb_user_id")+"")){
                holder.giftTextView.setText("送" + giftBean.getGiftname());
            }else{
                holder.giftTextView.setText("收" + giftBean.getGiftname());
            }
            // The count label is always "x1" whatever the gift.
            holder.giftCount.setText("x1");
            holder.giftView.setVisibility(View.VISIBLE);
            holder.chatView.setVisibility(View.GONE);
        }else{
            // Visibility is set both ways on every bind, since a recycled row may last have shown
            // the other layout.
            holder.giftView.setVisibility(View.GONE);
            holder.chatView.setVisibility(View.VISIBLE);
            if(((NoticeBean) noticeBean.getData()).getType() == 1){
                holder.chatView.setText("系统消息：" + ((NoticeBean) noticeBean.getData()).getContent());
                holder.chatView.setTextColor(mContext.getResources().getColor(R.color.giftText));
            }else{
                // The colour is reset to white because a recycled row may still carry giftText
                // from a type 1 message.
                holder.chatView.setTextColor(Color.WHITE);
                if(((NoticeBean) noticeBean.getData()).getFrom_uid().equals(SPUtils.getInt(mContext,"zb_user_id")+"")){
                    holder.chatView.setText("我：" + ((NoticeBean) noticeBean.getData()).getContent());
                }else{
                    holder.chatView.setText("对方：" + ((NoticeBean) noticeBean.getData()).getContent());
                }
            }
        }
        holder.chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the link type and the link URL must be non-empty, and the type must parse
                // as an int, before JumpUtils is called.
                if(!TextUtils.isEmpty(((NoticeBean) noticeBean.getData()).getLink_type())&&!TextUtils.isEmpty(((NoticeBean) noticeBean.getData()).getLink_url())){
                    JumpUtils.jump(Integer.parseInt(((NoticeBean) noticeBean.getData()).getLink_type()),((NoticeBean) noticeBean.getData()).getLink_url(),mContext);
                }
            }
        });
        // The tag is set on every bind, so the cast above always finds a Holder when this view is
        // reused.
        convertView.setTag(holder);
        return convertView;
    }

    class Holder {
        TextView chatView, giftCount, giftTextView;
        SimpleDraweeView giftLogo;
        View giftView;
    }

    private Holder initView(View convertView) {
        Holder holder = new Holder();
        holder.chatView = (TextView)convertView.findViewById(R.id.video_chat_text);
        holder.giftView = convertView.findViewById(R.id.video_chat_gift_layout);
        holder.giftLogo = (SimpleDraweeView) convertView.findViewById(R.id.video_chat_gift_logo);
        holder.giftTextView = (TextView)convertView.findViewById(R.id.video_chat_gift_name);
        holder.giftCount = (TextView)convertView.findViewById(R.id.video_chat_gift_count);
        return holder;
    }
}
