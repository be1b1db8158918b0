/*
 * RecyclerView adapter that shows SkillAnchorBean entries as an icon and a name, passing row taps
 * with the row position to an optional listener. The list is swapped by reference through
 * setSkillList, and that setter does not call notifyDataSetChanged. Icons are resolved through
 * StrU.getResourcePath before loading.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.SkillAnchorBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:所有频道的list
 */

public class AllChannelRecyclerAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set; passing null to
     * setSkillList would make getItemCount throw.
     */
    private List<SkillAnchorBean> mSkillList = new ArrayList<>();
    private OnItemClickListener mListener;

    public AllChannelRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up at the next
     * bind.
     */
    public void setSkillList(List<SkillAnchorBean> skillList) {
        mSkillList = skillList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent ViewGroup, so layout params from the RecyclerView are not
        // applied when the view is created.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_channels, null);
        return new Holder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SkillAnchorBean bean = mSkillList.get(position);
        Holder holder = (Holder) viewHolder;
        holder.mLogo.setImageURI(StrU.getResourcePath(bean.getIcon(), mContext));
        holder.mName.setText(bean.getName());
        // A new click listener is set on every bind, replacing the one from the holder's previous
        // row.
        holder.mThisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes taps do nothing instead of throwing.
                if (mListener != null) {
                    // position is the value captured at bind time, not looked up again at click
                    // time.
                    mListener.onItemClicked(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSkillList.size();
    }

    /**
     * Looks the logo and name views up by id once per holder and keeps the root view for the click
     * handler.
     */
    public class Holder extends ViewHolder {
        View mThisView;
        SimpleDraweeView mLogo;
        TextView mName;
        public Holder(Context context, View view) {
            super(context, view);
            mLogo = (SimpleDraweeView) view.findViewById(R.id.all_channels_logo);
            mName = (TextView) view.findViewById(R.id.all_channels_name);
            mThisView = view;
        }
    }
}
