/*
 * Lists backpack items in an AdapterView, showing each item's title, count, effect text, validity
 * time and an icon picked by item type. Views are recycled through convertView and a tagged
 * Holder. Tapping a row's use button reports its position to the OnButtonClickedListener, which
 * can map it back through the list it supplied.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.BackPackListBean;

import java.util.ArrayList;
import java.util.List;

public class MyItemsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Empty until setItemsBeans supplies a list. That list is kept by reference and must not be
     * null.
     */
    private List<BackPackListBean.BackPackBean> mItemsBeans = new ArrayList<>();
    private OnButtonClickedListener mListener;
    private OnItemClickedListener mItemListener;

    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        mListener = listener;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mItemListener = listener;
    }

    private int mType;

    public MyItemsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not notify, so the caller must call notifyDataSetChanged for new data to appear.
     */
    public void setItemsBeans(List<BackPackListBean.BackPackBean> itemsBeans) {
        mItemsBeans = itemsBeans;
    }

    public void setSocialType(int type) {
        mType = type;
    }

    @Override
    public int getCount() {
        return mItemsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        BackPackListBean.BackPackBean bean = mItemsBeans.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_items_list, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Views are filled only for a non-null bean. The count gets an "x" prefix, so a num of 3
        // shows as "x3".
        if(bean!=null){
            holder.tv_item_name.setText(bean.getTitle());
            holder.tv_item_num.setText("x"+bean.getNum());
            holder.tv_items_dec.setText(bean.getUse_effect());
            holder.tv_items_time.setText(bean.getValid_time());

            // TextUtils.equals accepts null, so a missing item type, like any value other than
            // "1", gets the second icon.
            if(TextUtils.equals("1",bean.getItem_type())){
                holder.iv_items.setImageResource(R.mipmap.ic_items_free);
            }else{
                holder.iv_items.setImageResource(R.mipmap.ic_items_free2);
            }
        }

        // The listener is replaced on every getView because a recycled row must report its current
        // position, not the one it was first built for.
        holder.tv_items_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCliked(position);
                }
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    private Holder initView(View convertView) {
        Holder holder = new Holder();
        holder.iv_items = (ImageView) convertView.findViewById(R.id.iv_items);
        holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
        holder.tv_item_num = (TextView) convertView.findViewById(R.id.tv_item_num);
        holder.tv_items_dec = (TextView) convertView.findViewById(R.id.tv_items_dec);
        holder.tv_items_time = (TextView) convertView.findViewById(R.id.tv_items_time);
        holder.tv_items_use = (TextView) convertView.findViewById(R.id.tv_items_use);
        return holder;
    }

    class Holder {
        ImageView iv_items;
        TextView tv_item_name;
        TextView tv_item_num;
        TextView tv_items_dec;
        TextView tv_items_time;
        TextView tv_items_use;
    }

    public interface OnItemClickedListener {
        void onClicked(int position);
    }

    /**
     * Called with the row's position when its use button is tapped.
     */
    public interface OnButtonClickedListener {
        void onCliked(int position);
    }
}
