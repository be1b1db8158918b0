/*
 * Binds one page of gifts into grid cells showing image, name and coin price, with at most one
 * cell highlighted. setGiftList keeps the caller's list object, so its later additions appear
 * after notifyDataSetChanged. Taps report the cell position to OnGiftClickListener, and the owner
 * moves the highlight by calling setSelect and then notifyDataSetChanged.
 */
package com.live.uikit.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class GiftRecycleAdapter extends RecyclerView.Adapter{

    /**
     * Prefix joined with each bean's image name to form the image address.
     */
    public static final String IMAGE_URL = "http://asset.gifts.example/";

    private List<DialogGiftBean> mGiftBeanList = new ArrayList<>();
    private Context mContext;
    private OnGiftClickListener mListener;
    /**
     * -1 highlights nothing, since no adapter position is negative.
     */
    private int selectPosition = -1;

    public GiftRecycleAdapter(Context context) {
        mContext = context;
    }

    public interface OnGiftClickListener {
        void onClicked(int position);
    }

    public void setOnGiftClickListener(OnGiftClickListener l) {
        mListener = l;
    }

    public void setGiftList(List<DialogGiftBean> list) {
        mGiftBeanList = list;
    }

    public void setSelect(int position){
        selectPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift, null);
        return new Holder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialogGiftBean bean = mGiftBeanList.get(position);
        Holder h = (Holder) holder;
        String url = IMAGE_URL + bean.getImg();
        // The full address is the prefix followed by the bean's image name.
        h.mGiftLogo.setImageURI(url);
        h.mName.setText(bean.getName());
        h.mCost.setText(bean.getPrice() + "金币");
        // The else branch is needed because a recycled holder may still carry the highlight from
        // another position.
        if(selectPosition == position){
            ((Holder) holder).llItem.setBackgroundResource(R.drawable.shape_gift_orange_bg);
        }else {
            ((Holder) holder).llItem.setBackgroundResource(0);
        }
        ((Holder) holder).mThisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; a listener must be set before any
                // cell is tapped.
                mListener.onClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGiftBeanList.size();
    }

    /**
     * Caches the cell's views once, so binding does not look them up again.
     */
    public class Holder extends ViewHolder {
        LinearLayout llItem;
        SimpleDraweeView mGiftLogo;
        TextView mName;
        TextView mCost;
        View mThisView;

        public Holder(Context context, View itemView) {
            super(context, itemView);
            mGiftLogo = itemView.findViewById(R.id.gift_photo);
            mName = itemView.findViewById(R.id.gift_name);
            mCost = itemView.findViewById(R.id.gift_cost);
            llItem = itemView.findViewById(R.id.ll_item);
            mThisView = itemView;
        }
    }
}
