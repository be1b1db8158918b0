/*
 * Lists received gifts in a ListView, one row per GiftReceivedItemBean showing the gift image,
 * name and count, with views cached in a Holder stored as the row tag. Rows take no clicks.
 * setGiftReceivedList swaps the list reference without notifying observers, so the owner must
 * refresh the view.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.GiftReceivedItemBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class GiftReceivedAdapter extends BaseAdapter {
	private Context mContext;
 	private List<GiftReceivedItemBean> mGiftReceivedList = new ArrayList<>();

	public GiftReceivedAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * The list must be non-null because getCount calls size on it.
	 */
	public void setGiftReceivedList(List<GiftReceivedItemBean> giftReceivedList) {
		this.mGiftReceivedList = giftReceivedList;
	}

	@Override
	public int getCount() {
		return mGiftReceivedList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGiftReceivedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftReceivedItemBean bean = mGiftReceivedList.get(position);
		Holder holder;
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.item_gift_received,null);
			//  初始化控件对象对象 - initView
			holder=initView(convertView);
		} else {
			// A recycled row always carries the Holder set at the end of an earlier getView call.
			holder = (Holder) convertView.getTag();
		}

		// The image path is resolved by StrU.getResourcePath against the adapter's context before
		// it is loaded.
		holder.mGiftLogo.setImageURI(StrU.getResourcePath(bean.getImg(), mContext));
		holder.mGiftName.setText(bean.getName());
		// The total gets the counter suffix appended, so a total of 3 shows as "3个".
		holder.mGiftNumber.setText(bean.getTotal()+"个");

		convertView.setTag(holder);

		return convertView;
	}

	private Holder initView(View convertView) {
		Holder holder = new Holder();
		holder.mGiftLogo = convertView.findViewById(R.id.gift_received_logo);
		holder.mGiftName = convertView.findViewById(R.id.gift_received_name);
		holder.mGiftNumber = convertView.findViewById(R.id.gift_received_number);
		return holder;
	}

	class Holder {
		SimpleDraweeView mGiftLogo;
		TextView mGiftName;
		TextView mGiftNumber;
	}
}
