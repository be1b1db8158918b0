/*
 * RecyclerView adapter showing AnchorBean entries with cover, nickname, score and city. Tapping a
 * row opens MainPageActivity with that entry's user id. setAnchorListBeans swaps the list by
 * reference without notifying the view.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelAnchorRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty so the adapter reports zero items until data is set; null passed to the setter
     * would make getItemCount throw.
     */
    private List<AnchorBean> anchorBeans = new ArrayList<>();
    private OnViewClickedListener mListener;

    public interface OnViewClickedListener {
        void onViewClicked(View view, int position);
    }

    public ChannelAnchorRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setOnViewClickedListener(OnViewClickedListener listener) {
        mListener = listener;
    }

    /**
     * Stores the caller's list by reference only; the view redraws only after the adapter is
     * notified.
     */
    public void setAnchorListBeans(List<AnchorBean> datas) {
        anchorBeans = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent ViewGroup, so the RecyclerView's layout params are not applied
        // at inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_channel_anchor, null);
        return new Holder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // bean is captured for the click handler, while the text fields read the same entry again
        // by position.
        final AnchorBean bean = anchorBeans.get(position);
        Holder holder = (Holder) viewHolder;
        holder.mPhoto.setImageURI(StrU.getResourcePath(bean.getCover(), mContext));
        // The nickname is shown in the mCost view.
        holder.mCost.setText(anchorBeans.get(position).getNickname());
        // Score text is a fixed label followed by give_score as returned by the bean.
        holder.mScore.setText("评分：" + anchorBeans.get(position).getGive_score());
        holder.mLocation.setText(anchorBeans.get(position).getCity());
        // The listener is replaced on each bind, so a recycled holder opens the user of its
        // current row.
        holder.mThisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MainPageActivity.class);
                intent.putExtra("userId", bean.getUserid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return anchorBeans.size();
    }

    /**
     * Looks the four views up by id once per holder and keeps the root view for the row click.
     */
    public class Holder extends ViewHolder {
        View mThisView;
        SimpleDraweeView mPhoto;
        TextView mCost;
        TextView mScore;
        TextView mLocation;

        public Holder(Context context, View view) {
            super(context, view);
            mPhoto = (SimpleDraweeView) view.findViewById(R.id.channel_anchor_id_photo_1);
            mCost = (TextView) view.findViewById(R.id.channel_anchor_id_cost_1);
            mScore = (TextView) view.findViewById(R.id.channel_anchor_id_score_1);
            mLocation = (TextView) view.findViewById(R.id.channel_anchor_location_1);
            mThisView = view;
        }
    }
}
