/*
 * Fills a ListView with social entries, one row per user, showing avatar, name, city, age, VIP
 * badge, a time, a read marker and a follow button. getView inflates a row only when there is no
 * recycled view, keeps the child views in a Holder stored as the view tag, then rebinds every
 * field from the SocialBean at that position. Follow-button taps go to OnButtonClickedListener,
 * and row taps open MainPageActivity for that user before notifying OnItemClickedListener.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.SocialBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class SocialAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until setSocialBeans stores the caller's list.
     */
    private List<SocialBean> mSocialBeans = new ArrayList<>();
    private Context mContext;
    /**
     * 0 and 1 show the time and the follow button, while 2 and 3 show socialTime instead. Any
     * other value changes neither group.
     */
    private int mType;

    private OnButtonClickedListener mListener;
    private OnItemClickedListener mItemListener;

    public interface OnButtonClickedListener {
        public void onCliked(int position);
    }

    public void setOnButtonClickedListener(OnButtonClickedListener _listener) {
        mListener = _listener;
    }

    public interface OnItemClickedListener {
        public void onClicked(int position);
    }

    public void setOnItemClickedListener(OnItemClickedListener _listener) {
        mItemListener = _listener;
    }


    public SocialAdapter(Context context) {
        mContext = context;
    }

    public void setSocialBeans(List<SocialBean> socialBeans) {
        mSocialBeans = socialBeans;
    }

    public void setSocialType(int type) {
        mType = type;
    }

    @Override
    public int getCount() {
        return mSocialBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mSocialBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SocialBean bean = mSocialBeans.get(position);
        Holder holder;
        // A recycled view already carries the Holder that was set as its tag on an earlier call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_social_list, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // vip 0 and vip 1 each pick a different badge, and any other value hides it.
        if( bean.getVip() == 0 ){
            holder.ivMemberSign.setVisibility(View.VISIBLE);
            holder.ivMemberSign.setImageResource(R.drawable.ic_pvip);
        }else if(1 == bean.getVip()){
            holder.ivMemberSign.setVisibility(View.VISIBLE);
            holder.ivMemberSign.setImageResource(R.drawable.ic_gvip);
        }else{
            holder.ivMemberSign.setVisibility(View.GONE);
        }

        holder.photo.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
        holder.name.setText(bean.getNickname());
        // Gender 2 colours the age text with man_color, and every other value uses mainColor.
        if (bean.getGender() == 2) {
            holder.age.setTextColor(mContext.getResources().getColor(R.color.man_color));
        } else {
            holder.age.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        }
        holder.sub.setText(bean.getCity() + " | ");
        holder.age.setText(bean.getAge() + "岁");

        if (0 == mType || 1 == mType) {
            holder.time.setVisibility(View.VISIBLE);
            holder.focus.setVisibility(View.VISIBLE);
            holder.socialTime.setVisibility(View.GONE);
            holder.time.setText(bean.getAdd_time());
        } else if (2 == mType || 3 == mType) {
            holder.time.setVisibility(View.GONE);
            holder.focus.setVisibility(View.GONE);
            holder.socialTime.setVisibility(View.VISIBLE);
            holder.socialTime.setText(bean.getAdd_time());
        }

        // Only is_watch equal to 1 counts as read. Any other value shows the red point and the
        // new-entry background.
        if( 1 == bean.getIs_watch() ){ // 已读
            holder.redPoint.setVisibility(View.GONE);
            holder.background.setBackgroundColor(Color.WHITE);
        }else{ // 未读
            holder.redPoint.setVisibility(View.VISIBLE);
            holder.background.setBackgroundResource(R.color.socialNew);
        }

        // Mutual follow is checked first because it also has is_follow 1. For example, is_fans 1
        // with is_follow 1 gives the mutual label, is_fans 0 with is_follow 1 gives the followed
        // label, and is_follow 0 gives the enabled button whatever is_fans is.
        if (1 == bean.getIs_fans() && 1 == bean.getIs_follow()) {
            holder.focus.setBackgroundResource(R.drawable.shape_button_disable);
            holder.focus.setText("互相关注");
        } else if (1 == bean.getIs_follow()) {
            holder.focus.setBackgroundResource(R.drawable.shape_button_disable);
            holder.focus.setText("已关注");
        } else {
            holder.focus.setBackgroundResource(R.drawable.shape_button_enable);
            holder.focus.setText("关注");
        }

        // Only reports the position. Any follow change and list refresh are left to the listener.
        holder.focus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCliked(position);

                }
            }
        });

        holder.thisView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The profile screen starts with the bean's userid as the "userId" extra before
                // the item listener runs.
                Intent intent = new Intent(mContext, MainPageActivity.class);
                intent.putExtra("userId", bean.getUserid());
                mContext.startActivity(intent);
                if (mItemListener != null) {
                    mItemListener.onClicked(position);

                }
            }
        });

        // Set on every call so that a freshly inflated view also carries its Holder the next time
        // it is recycled.
        convertView.setTag(holder);
        return convertView;
    }

    class Holder {
        SimpleDraweeView photo;
        TextView name;
        TextView sub;
        TextView age;
        TextView time;
        Button focus;
        View redPoint;
        View background;
        TextView socialTime;
        ImageView ivMemberSign;
        View thisView;
    }

    /**
     * Finds each child view once per inflated row. thisView is the row root and takes the row
     * click.
     */
    private Holder initView(View view) {
        Holder holder = new Holder();
        holder.photo = (SimpleDraweeView) view.findViewById(R.id.social_list_photo);
        holder.name = (TextView) view.findViewById(R.id.social_list_name);
        holder.sub = (TextView) view.findViewById(R.id.socical_list_location);
        holder.age = (TextView) view.findViewById(R.id.socical_list_age);
        holder.time = (TextView) view.findViewById(R.id.social_list_time);
        holder.focus = (Button) view.findViewById(R.id.social_list_button);
        holder.redPoint = view.findViewById(R.id.social_red_point);
        holder.background = view.findViewById(R.id.socail_background);
        holder.socialTime = (TextView) view.findViewById(R.id.social_time);
        holder.ivMemberSign = (ImageView) view.findViewById(R.id.iv_member_sign);
        holder.thisView = view;
        return holder;
    }
}
