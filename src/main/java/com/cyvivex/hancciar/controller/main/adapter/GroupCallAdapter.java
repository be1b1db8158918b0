/*
 * Drives a RecyclerView of group-call entries, each showing a title, a selection mark and a review
 * tip. The selection comes from outside through setSelect, and the mark shows only on a row whose
 * id matches while the flag is 1. A status code sets the text color and the tip. Taps and long
 * presses both go to one ItemOnClickListener, and the long press also passes its position. setData
 * only swaps the list, so the owner must notify the adapter.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.GroupCallListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupCallAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<GroupCallListBean> mList = new ArrayList<>();
    /**
     * id and isSelect keep the values from the last setSelect call and are checked on every bind.
     */
    private int id;
    private int isSelect;

    public GroupCallAdapter(Context context){
        mContext = context;
    }

    public void setData(List<GroupCallListBean> list) {
        mList = list;
    }

    /**
     * For example, setSelect(5, 1) marks the row whose bean id is 5 on its next bind, while
     * setSelect(5, 0) leaves every mark hidden.
     */
    public void setSelect(int i, int isSelect) {
        id = i;
        this.isSelect = isSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_channel_group_call, null);

        return new CallHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CallHolder holder1= (CallHolder) holder;
        final GroupCallListBean bean=mList.get(position);
        holder1.tvContent.setText(bean.getTitle());
        if (id==bean.getId()&&isSelect==1){
            holder1.tvSelect.setVisibility(View.VISIBLE);
        }else {
            holder1.tvSelect.setVisibility(View.GONE);
        }
        // Status 1 is shown in the darker text with no tip. Any other status dims the text and
        // shows the tip, with wording set for 0 and 2.
        if (bean.getStatus()==1){
            holder1.tvContent.setTextColor(Color.parseColor("#333333"));
            holder1.tvTip.setVisibility(View.GONE);
        }else {
            holder1.tvContent.setTextColor(Color.parseColor("#999999"));
            holder1.tvTip.setVisibility(View.VISIBLE);
            if (bean.getStatus()==0){
                holder1.tvTip.setText("审核中");
            }else if (bean.getStatus()==2){
                holder1.tvTip.setText("审核不通过");
            }
        }
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mItemOnClickListener) {
                    mItemOnClickListener.itemOnClick(bean);
                }
            }
        });
        holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != mItemOnClickListener) {
                    mItemOnClickListener.itemOnLongClick(position,bean);

                }
                // Returning true consumes the long press, so no plain click follows it, even when
                // no listener is set.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList==null?0:mList.size();
    }
    class CallHolder extends RecyclerView.ViewHolder{
        TextView tvContent,tvSelect,tvTip;
        RelativeLayout rlItem;
        public CallHolder(View itemView) {
            super(itemView);
            tvContent=itemView.findViewById(R.id.tv_content);
            tvSelect=itemView.findViewById(R.id.tv_select);
            tvTip=itemView.findViewById(R.id.tv_tip);
            rlItem=itemView.findViewById(R.id.rl_item);
        }
    }
    //  ***** 接口监听 *****
    public interface ItemOnClickListener {
        void itemOnClick(GroupCallListBean bean);
        void itemOnLongClick(int position,GroupCallListBean bean);
    }

    private ItemOnClickListener mItemOnClickListener;

    public void setItemOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }
}
