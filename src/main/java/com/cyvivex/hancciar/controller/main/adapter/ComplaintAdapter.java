/*
 * Backs a ListView of complaint choices, where each row is a CheckBox labeled with the bean's name
 * and checked from the bean's flag. Taps land on a separate row view, not on the box, and go to
 * OnComplaintCheckerCheckedListener with the row position and the flipped state. The adapter never
 * changes a bean itself, so the box only changes after the listener's owner updates the bean and
 * the list is redrawn.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.ComplaintListBean;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends BaseAdapter {
    private Context mContext;
    private List<ComplaintListBean> mComplaintList = new ArrayList<>();

    public ComplaintAdapter(Context context){
        mContext = context;
    }

    // ***** 接口/监听 *****
    public interface OnComplaintCheckerCheckedListener{
        /**
         * isChecked is the state the row would move to, which is the opposite of the bean's
         * current flag.
         */
        void onComplaintChecked(int position,boolean isChecked);
    }

    private OnComplaintCheckerCheckedListener mListener;

    public void setOnComplaintCheckerCheckedListener(OnComplaintCheckerCheckedListener listener) {
        mListener = listener;
    }

    /**
     * Swaps the backing list reference without notifying observers. The list must be non-null
     * because getCount calls size on it.
     */
    public void setComplaintList(List<ComplaintListBean> complaintList) {
        this.mComplaintList = complaintList;
    }

    @Override
    public int getCount() {
        return mComplaintList.size();
    }

    @Override
    public Object getItem(int position) {
        return mComplaintList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ComplaintListBean bean = mComplaintList.get(position);
        Holder holder;
        if (null == convertView) {
            convertView= View.inflate(mContext, R.layout.item_complaint,null);
            //  初始化控件对象对象 - initView
            holder=initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.mCheckBoxItem.setText(bean.getName());
        holder.mCheckBoxItem.setChecked(bean.isChecked());
        //  禁用CheckBox的点击功能，将item的点击功能交给view
        holder.mCheckBoxItem.setClickable(false);

        // A fresh listener is set on every bind, so a recycled row always reports its current
        // position and bean.
        holder.mCheckBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener){
                    mListener.onComplaintChecked(position,!bean.isChecked());
                }
            }
        });

        convertView.setTag(holder);

        return convertView;
    }

    private Holder initView(View convertView) {
        Holder holder = new Holder();
        holder.mCheckBoxItem = convertView.findViewById(R.id.complaint_check_box);
        holder.mCheckBoxView = convertView.findViewById(R.id.complaint_view);
        return holder;
    }

    class Holder {
        CheckBox mCheckBoxItem;
        View mCheckBoxView;
    }
}
