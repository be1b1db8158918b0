/*
 * Shows a list of skills in a RecyclerView, where each row gets the skill's icon, its name, and
 * either a state label or a selection mark chosen from two flags on the bean. Callers supply the
 * list with setSkillList and a click callback with setOnItemClickListener. A click on any row
 * reports that row's position to the callback, which can then look the skill up in the list it
 * gave.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.ViewHolder;
import com.cyvivex.hancciar.model.main.SkillAnchorBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class AddSkillRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before any list is set. setSkillList swaps in the
     * caller's list by reference, and that list must not be null.
     */
    private List<SkillAnchorBean> mSkillList = new ArrayList<>();
    private OnItemClickListener mListener;

    public AddSkillRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Only replaces the reference and does not notify, so the caller must call
     * notifyDataSetChanged before the rows change.
     */
    public void setSkillList(List<SkillAnchorBean> skillList) {
        mSkillList = skillList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_channels, null);
        return new Holder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        SkillAnchorBean bean = mSkillList.get(i);
        Holder holder = (Holder) viewHolder;

        holder.mLogo.setImageURI(StrU.getResourcePath(bean.getIcon(), mContext));
        holder.mName.setText(bean.getName());
        int status = bean.getStatus();
        // Both views are hidden first because holders are recycled. A row whose flags match no
        // branch below (for example is_add 0 and status 0) then shows neither a label nor a mark,
        // instead of keeping an earlier row's state.
        holder.mStatus.setVisibility(View.GONE);
        holder.mSelected.setVisibility(View.GONE);
        // is_add equal to 1 is checked first and wins over status: a bean with is_add 1 and status
        // 1 shows "已通过" enabled, not "审核中".
        if (bean.getIs_add() == 1) {
            holder.mStatus.setVisibility(View.VISIBLE);
            holder.mSelected.setVisibility(View.GONE);
            holder.mStatus.setText("已通过");
            holder.mStatus.setEnabled(true);
        } else if (status == 1) {
            holder.mStatus.setVisibility(View.VISIBLE);
            holder.mSelected.setVisibility(View.GONE);
            holder.mStatus.setText("审核中");
            holder.mStatus.setEnabled(false);
        } else if (status == 2) {
            holder.mStatus.setVisibility(View.VISIBLE);
            holder.mSelected.setVisibility(View.GONE);
            holder.mStatus.setText("不可用");
            holder.mStatus.setEnabled(false);
        } else if (status == 3) {
            holder.mStatus.setVisibility(View.GONE);
            holder.mSelected.setVisibility(View.VISIBLE);
        }
        holder.mThisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured at bind time, and a null listener
                // makes the click do nothing.
                if (mListener != null) {
                    mListener.onItemClicked(v, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSkillList.size();
    }

    public class Holder extends ViewHolder {
        SimpleDraweeView mLogo;
        TextView mName;
        TextView mStatus;
        View mSelected;
        View mThisView;

        public Holder(Context context, View itemView) {
            super(context, itemView);
            mLogo = (SimpleDraweeView) itemView.findViewById(R.id.all_channels_logo);
            mName = (TextView) itemView.findViewById(R.id.all_channels_name);
            mStatus = (TextView) itemView.findViewById(R.id.all_channels_status);
            mSelected = itemView.findViewById(R.id.all_channels_selected);
            mThisView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
}
