/*
 * Feeds NewRankBean rows into an Android list view. setRankBeans supplies the rows; getView
 * inflates or reuses a row, fills avatar, name, rank number and gap text, and wires a click that
 * opens MainPageActivity for that user. Each row keeps a Holder in its view tag, so child lookups
 * run once per inflated view.
 */
package com.cyvivex.hancciar.model.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 排行榜列表的Adapter
 */
public class RankAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewRankBean> mRankBeans = new ArrayList<>();

    public RankAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the reference as given, without copying; the list must be non-null because getCount
     * calls size().
     */
    public void setRankBeans(List<NewRankBean> rankBeans) {
        mRankBeans = rankBeans;
    }


    @Override
    public int getCount() {
        return mRankBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mRankBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewRankBean bean = mRankBeans.get(position);
        Holder holder = null;
        // A fresh row is inflated only when there is no recycled view; otherwise the Holder saved
        // in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_daka_rank, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.photo.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
        holder.name.setText(bean.getNickname());

        holder.number.setText(bean.getNo() + "");

        holder.cost.setText(bean.getGap());

        // The holder is stored on every bind, and the click listener is replaced on every bind, so
        // a recycled row opens the user of its current bean and not an earlier one.
        convertView.setTag(holder);

        //item全局点击
        holder.rlAllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getUser_id() != 0) { //user_id为0的条目不跳转
                    Intent intent = new Intent(mContext, MainPageActivity.class);
                    // The id goes under the "userId" extra key, which MainPageActivity must read
                    // under that same key.
                    intent.putExtra("userId", bean.getUser_id());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private void setTextMoney(TextView textView, double rank) {
        if (rank >= 10000) {
            double num = rank / 10000;
            textView.setText(String.format("%.1f", num) + "万");
        } else {
            textView.setText(String.format("%.0f", rank));
        }
    }

    //实例化View
    private Holder initView(View convertView) {
        // Looks up each child once per inflated row; an id missing from item_daka_rank leaves that
        // field null.
        Holder holder = new Holder();
        holder.photo = convertView.findViewById(R.id.daka_rank_other_photo);
        holder.name = convertView.findViewById(R.id.daka_rank_other_name);
        holder.number = convertView.findViewById(R.id.daka_rank_other_number);
        holder.cost = convertView.findViewById(R.id.daka_rank_other_cost);
        holder.rlAllItem =  convertView.findViewById(R.id.rl_all_item);

        return holder;

    }

    /**
     * Caches a row's child views so getView skips findViewById on reuse.
     */
    class Holder {
        private SimpleDraweeView photo;
        private TextView name;
        private TextView number;
        private TextView cost;
        private RelativeLayout rlAllItem;

    }

}
