/*
 * Feeds a ranked list of users into an AdapterView: each row shows the avatar, the nickname and
 * the bean's gap text, and tapping a row opens that user's MainPageActivity. The adapter starts
 * with an empty list and then holds whatever list setData passes in. getView recycles row views
 * through a Holder kept in each view's tag.
 */
package com.cyvivex.hancciar.controller.rank;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.NewRankBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 米币
 */

public class MibiRankAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 until setData supplies rows.
     */
    private List<NewRankBean> mBeans;
    private Context mContext;

    public MibiRankAdapter(Context context) {
        mContext = context;
        mBeans = new ArrayList<NewRankBean>();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so that list now backs getCount,
     * getItem and getView.
     */
    public void setData(List<NewRankBean> beans) {
        mBeans = beans;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewRankBean bean = mBeans.get(position);
        Holder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once. Otherwise the Holder stored in the tag is reused without
        // repeating the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mibi_rank, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The avatar value is turned into a displayable URI by StrU.getResourcePath before the
        // drawee view shows it.
        holder.photo.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
        holder.name.setText(bean.getNickname());
        holder.count.setText((bean.getGap()));
        // The listener is set again on every bind, so a recycled row opens the user at its current
        // position, not the user it showed before.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user_id of 0 counts as no user, so the tap does nothing.
                if (bean.getUser_id() != 0) {
                    Intent intent = new Intent(mContext, MainPageActivity.class);
                    intent.putExtra("userId", bean.getUser_id());
                    mContext.startActivity(intent);
                }
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    private void setTextMoney(TextView view, double money) {
        if (money >= 10000) {
            view.setText("剩余" + String.format("%.1f", (money / 10000)) + "万个金币");
        } else {
            view.setText("剩余" + String.format("%.0f", (money)) + "个金币");
        }
    }

    private Holder initView(View convertView) {
        Holder holder = new Holder();
        holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.user_photo);
        holder.name = (TextView) convertView.findViewById(R.id.user_name);
        holder.location = (TextView) convertView.findViewById(R.id.user_location);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);
        holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.user_background);
        return holder;
    }

    class Holder {
        SimpleDraweeView photo;
        TextView count;
        RelativeLayout rlItem;
        TextView location;
        TextView name;
    }
}
