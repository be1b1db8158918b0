/*
 * Lists the entries of one red envelope, identified by rp_id, loaded from the server one page at a
 * time. Each row shows an avatar, a nickname, a time, a reward in 金币 and a best-luck marker. The
 * constructor stores the id and listener and then requests page 1 through getloadData, an override
 * of the RecyclerLoadAdapter hook that takes a page number. Each response either resets mList or
 * appends to it and then refreshes the whole list. onBindViewHolder renders mList entries into
 * item_red rows.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.base.RecyclerLoadAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.RedEnvelopesBean;
import com.cyvivex.hancciar.utils.GlideUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBackBase;

import java.util.ArrayList;

public class RedEnvelopesAdpater extends RecyclerLoadAdapter<RedEnvelopesAdpater.MyHolder> {
    private final BaseActivity mActivity;
    private final String mRp_id;
    private final onRedEnvelopesListener mListener;

    public RedEnvelopesAdpater(BaseActivity activity, String rp_id, RecyclerView recyclerView, onRedEnvelopesListener listener) {
        super(recyclerView);
        mActivity = activity;
        mRp_id = rp_id;
        mListener = listener;
        // Field initialisers run before the constructor body, so mList already exists when this
        // first request's response is handled.
        getloadData(1);
    }

    /**
     * Written by the response callback. getItemCount and onBindViewHolder read it directly, so its
     * size is the row count.
     */
    public ArrayList<RedEnvelopesBean.RpDataBean> mList = new ArrayList<>();

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_red, null);
        return new MyHolder(inflate);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        RedEnvelopesBean.RpDataBean rpDataBean = mList.get(position);
        GlideUtils.showImage(holder.itemView.getContext(), holder.mPhoto, rpDataBean.avatar);
        holder.mName.setText(rpDataBean.nickname);
        holder.mTime.setText(rpDataBean.create_time);
        // The reward is shown with the 金币 unit appended, for example 50 becomes "50金币".
        holder.mMoney.setText(rpDataBean.reward + "金币");
        // Only bestLuck 1 shows the marker. INVISIBLE rather than GONE keeps the row's layout the
        // same whether or not the marker shows.
        holder.mOptimum.setVisibility(rpDataBean.bestLuck == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mPhoto;
        private final ImageView mOptimum;
        private final TextView mMoney;
        private final TextView mName;
        private final TextView mTime;

        public MyHolder(View inflate) {
            super(inflate);
            mPhoto = (ImageView) inflate.findViewById(R.id.item_red_photo);
            mOptimum = (ImageView) inflate.findViewById(R.id.item_red_optimum);
            mMoney = (TextView) inflate.findViewById(R.id.item_red_money);
            mName = (TextView) inflate.findViewById(R.id.item_red_name);
            mTime = (TextView) inflate.findViewById(R.id.item_red_time);
        }
    }

    public interface onRedEnvelopesListener {
        void oneListener (RedEnvelopesBean bean);
    }

    @Override
    protected void getloadData(int page) {
        MainManager.redPackView(mActivity, mRp_id, page, new HttpUiCallBackBase<RedEnvelopesBean>() {

            @Override
            public void onSuccessBase(BaseActivity activity, RedEnvelopesBean bean, String message) {
                // The response's own page number decides the branch, not the requested one. Page 1
                // drops old entries and hands the whole bean to mListener, so the listener fires
                // once per first-page load and must not be null. Any other page appends.
                if (bean.page == 1) {
                    mList.clear();
                    mListener.oneListener(bean);
                }
                mList.addAll(bean.rpData);
                notifyDataSetChanged();
            }
        });
    }
}
