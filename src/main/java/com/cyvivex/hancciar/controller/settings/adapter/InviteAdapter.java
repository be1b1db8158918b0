/*
 * Supplies rows for an AdapterView that lists invited users, each with an avatar, a nickname, an
 * age and the time they were bound. Views are recycled through convertView, with a Holder of
 * looked-up child views stored as the view's tag.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.SocialBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends BaseAdapter {
    private Context mContext;
    private List<SocialBean> mUserList = new ArrayList<>();

    public InviteAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference without notifying, so call notifyDataSetChanged
     * afterwards. Don't pass null, because getCount would then throw.
     */
    public void setUserList(List<SocialBean> userList) {
        mUserList = userList;
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        SocialBean bean = mUserList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_invite_list, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.photo.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
        holder.name.setText(bean.getNickname());
        // The view named location receives the age with a "岁" suffix, so an age of 20 appears as
        // "20岁".
        holder.location.setText(bean.getAge() + "岁");
        // The bind time is shown as given, after the fixed "绑定时间:" label.
        holder.time.setText("绑定时间:" + bean.getAdd_time());
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Runs only for newly inflated views; recycled views reuse the holder from their tag.
     */
    private Holder initView(View view) {
        Holder holder = new Holder();
        holder.photo = (SimpleDraweeView) view.findViewById(R.id.user_photo);
        holder.name = (TextView) view.findViewById(R.id.user_name);
        holder.location = (TextView) view.findViewById(R.id.user_location);
        holder.time = (TextView) view.findViewById(R.id.user_time);
        return holder;
    }

    class Holder {
        SimpleDraweeView photo;
        TextView name;
        TextView location;
        TextView time;
    }
}
