/*
 * Shows the recent-conversation list, one row per contact with photo, name, last message, time and
 * an unread badge. getView recycles rows through a Holder stored as the view tag. It colors the
 * name for the service and system accounts from the global config and tints pinned conversations.
 * Taps and long presses both go to the one OnLongClickListener with the row position.
 */
package com.cyvivex.hancciar.controller.news.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.messaging.ChatManager;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.news.RecentContactBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.utils.ToolKit;

import java.util.ArrayList;
import java.util.List;

public class NewAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecentContactBean> mRecentContactList = new ArrayList<>();
    private OnLongClickListener mLongClickListener;


    public NewAdapter(Context context) {
        mContext = context;
    }

    public void addContactList(List<RecentContactBean> contactBeanList) {
        // Stores the caller's list itself; nothing is redrawn until notifyDataSetChanged is
        // called.
        mRecentContactList = contactBeanList;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public int getCount() {
        return mRecentContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecentContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_news, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final RecentContactBean bean = mRecentContactList.get(position);
        // A count of zero hides the badge; any other value is shown as a number.
        if (bean.getUncheckedMessageCount() == 0) {
            holder.mMessageCount.setVisibility(View.GONE);
        } else {
            holder.mMessageCount.setVisibility(View.VISIBLE);
            holder.mMessageCount.setText(""+bean.getUncheckedMessageCount());
        }


        holder.mPhoto.setImageURI(StrU.getResourcePath(bean.getPhotoUrl(), mContext));
        holder.mRecentMessageText.setText(bean.getRecentMessage());
        holder.mDate.setText(ToolKit.parseTime(bean.getDate()));
        // Accounts equal to the configured service or system id get the main color. This needs
        // UserManager to already hold a global config and the bean's account to be non-null, or
        // the call throws.
        if (bean.getAccount().equals(UserManager.getGlobalConfigInfo().getConfig().getServId())
                || bean.getAccount().equals(UserManager.getGlobalConfigInfo().getConfig().getSysId())) {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else {
            holder.mName.setTextColor(Color.BLACK);
        }
        holder.mName.setText(bean.getName());

        // 检测是否置顶
        if (1L == ChatManager.getInstance().getTag(bean.getAccount())) {
            // A ChatManager tag of 1L marks a pinned conversation; any other tag gives a white
            // background.
            holder.mThisView.setBackgroundResource(R.color.mainBg);
        } else {
            holder.mThisView.setBackgroundResource(android.R.color.white);
        }

        holder.mThisView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the long press unconsumed, so the
                // default handling applies.
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClicked(v, position);
                    return true;
                }
                return false;
            }
        });
        holder.mThisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps go to the same listener's onClick; without a listener they do nothing.
                if (mLongClickListener != null) {
                    mLongClickListener.onClick(v, position);
                }
            }
        });
        // The tag is what the recycling branch reads back on the next call.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * 内部长按监听
     */
    public interface OnLongClickListener {
        /**
         * onClick receives ordinary taps and onLongClicked receives long presses; both get the row
         * position.
         */
        public void onClick(View view, int position);

        public void onLongClicked(View view, int position);
    }

    private Holder initView(View view) {
        Holder holder = new Holder();
        holder.mPhoto = (SimpleDraweeView) view.findViewById(R.id.news_photo);
        holder.mName = (TextView) view.findViewById(R.id.news_name);
        holder.mDate = (TextView) view.findViewById(R.id.news_time);
        holder.mRecentMessageText = (TextView) view.findViewById(R.id.news_message);
        holder.mMessageCount = (TextView) view.findViewById(R.id.news_message_count);
        holder.mThisView = view.findViewById(R.id.news_view);
        return holder;
    }

    /**
     * Caches the view lookups of one row so recycled rows skip findViewById.
     */
    class Holder {
        // 头像
        SimpleDraweeView mPhoto;
        // 名字
        TextView mName;
        // 时间
        TextView mDate;
        // 内容
        TextView mRecentMessageText;
        // 消息未看数量
        TextView mMessageCount;
        // 背景
        View mThisView;
    }
}
