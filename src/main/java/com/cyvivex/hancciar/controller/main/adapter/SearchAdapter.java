/*
 * Backs a ListView of search results, one SearchBean per row rendered into item_search.
 * setSearchList hands in the list. getView reuses each row's Holder from its tag and fills a
 * photo, a name, a city-and-age line, a date and a membership badge chosen from getVip.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.SearchBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Starts empty so the list shows no rows until setSearchList is called. That method keeps the
     * caller's list itself, not a copy.
     */
    private List<SearchBean> mSearchList = new ArrayList<>();

    public SearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference without notifying the ListView, so the caller must call
     * notifyDataSetChanged. Null makes the next getCount throw.
     */
    public void setSearchList(List<SearchBean> searchList) {
        mSearchList = searchList;
    }

    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public Object getItem(int i) {
        return mSearchList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchBean searchBean = mSearchList.get(i);
        Holder holder;
        // New rows are inflated and get a fresh Holder. Recycled rows reuse the one stored as
        // their tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_search, null);
            holder = initView(view);
        } else {
            holder = (Holder) view.getTag();
        }
        // Every branch sets visibility, so a recycled row never keeps the previous result's badge.
        // vip 0 shows ic_pvip, 1 shows ic_gvip, and any other value hides the badge and frees its
        // space.
        if (searchBean.getVip() == 0) {
            holder.ivMemberSign.setVisibility(View.VISIBLE);
            holder.ivMemberSign.setImageResource(R.drawable.ic_pvip);
        }else if (1 == searchBean.getVip()) {
            holder.ivMemberSign.setVisibility(View.VISIBLE);
            holder.ivMemberSign.setImageResource(R.drawable.ic_gvip);
        }else{
            holder.ivMemberSign.setVisibility(View.GONE);
        }
        holder.mPhoto.setImageURI(StrU.getResourcePath(searchBean.getAvatar(), mContext));
        holder.mName.setText(searchBean.getNickname());
        // City and age are joined with a bar, for example Beijing and 25 give "Beijing | 25岁".
        holder.mInfo.setText(searchBean.getCity() + " | " + searchBean.getAge() + "岁");
        holder.mTime.setText(searchBean.getDateline());

        // The tag is set on each bind so the getTag cast works when this row is recycled.
        view.setTag(holder);
        return view;
    }

    class Holder {
        private SimpleDraweeView mPhoto;
        private TextView mInfo;
        private TextView mName;
        private TextView mTime;
        ImageView ivMemberSign;
    }

    private Holder initView(View view) {
        Holder holder = new Holder();
        holder.mPhoto = view.findViewById(R.id.search_list_photo);
        holder.mName = view.findViewById(R.id.search_list_name);
        holder.mInfo = view.findViewById(R.id.search_list_location);

        holder.mTime = view.findViewById(R.id.search_list_time);
        holder.ivMemberSign = view.findViewById(R.id.iv_member_sign);
        return holder;
    }
}
