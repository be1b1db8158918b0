/*
 * Binds a list of recharge options into RecyclerView rows, with the display chosen by an integer
 * type. Type 0 shows an amount with an optional reward label. Type 1 shows amount, price and a
 * first-recharge or reward label. Type 2 shows an amount with a coin count derived from it. The
 * caller sets the list, type, selected position and the isQuick and WX flags through setters
 * before rows bind, and each bind marks the row at mSelectedPosition as selected. Row taps pass
 * the bound position to the registered OnItemClickListener.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.ViewHolder;
import com.cyvivex.hancciar.model.settings.RechargeBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {

	/**
	 * Starts empty, so getItemCount returns 0 until setRechargeList replaces it.
	 */
	private List<RechargeBean> mRechargeList = new ArrayList<>();
	/**
	 * Defaults to 1, so the second row is drawn as selected until setSelectedPosition changes it.
	 * Rows pick up a change only when they are bound again.
	 */
	public int mSelectedPosition = 1;

	private OnItemClickListener mListener;
	private Context mContext;
	/**
	 * Chooses the branch in onBindViewHolder: 0, 1 or 2. Any other value leaves only the hidden
	 * gift label and the selection styling applied.
	 */
	private int mType;
	/**
	 * Only read in type 1. When true, the row at position 5 shows placeholder text in place of its
	 * amount and price.
	 */
	public boolean isQuick = false;

	/**
	 * When true, the reward label stays hidden in type 0, and in type 1 rows that have no
	 * first-recharge reward.
	 */
	private boolean isWXRecharge;

	public boolean isWXRecharge() {
		return isWXRecharge;
	}

	public void setWXRecharge(boolean WXRecharge) {
		isWXRecharge = WXRecharge;
	}

	public interface OnItemClickListener {
		public void onItemClicked(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener _listener) {
		mListener = _listener;
	}

	public RechargeAdapter(Context context) {
		mContext = context;
	}

	public void setRechargeList(List<RechargeBean> rechargeList) {
		// Only stores the caller's reference and makes no notify call, so the caller must refresh
		// the adapter for rows to redraw.
		mRechargeList = rechargeList;
	}
	
	public void setSelectedPosition(int position){
		mSelectedPosition = position;
	}
	
	public void setType(int type){
		mType = type;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, null);
		ViewHolder holder = new Holder(mContext, view);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final RechargeBean bean = mRechargeList.get(position);
		final Holder dataHolder = (Holder) holder;

		// Hidden first on every bind so each branch below turns the gift label on only where it
		// has text to show.
		dataHolder.mGift.setVisibility(View.GONE);

		if (mType == 0 ) {
			//金额
			dataHolder.mAmount.setText(bean.getAmount() + "金币");
			if (!isWXRecharge) {
				dataHolder.mGift.setVisibility(View.VISIBLE);
				//赠送
				if (bean.getReward() != 0) {
					// A non-zero reward shows its count, and zero shows a fixed no-gift label.
					dataHolder.mGift.setText("SVIP赠" + bean.getReward() + "币");
				} else {
					dataHolder.mGift.setText("无赠送");
				}
			}
			dataHolder.mThisView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// position is captured at bind time, so the listener receives the index
						// this row had when it was last bound.
						mListener.onItemClicked(dataHolder.mThisView, position);
					}

				}
			});

		} else if (1 == mType) {
			dataHolder.mPrice.setVisibility(View.VISIBLE);
			dataHolder.mAmount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_coin), null, null, null);

			// Example: with isQuick set and six items, the sixth row (index 5) shows ellipses for
			// both amount and price.
			if (isQuick && position == 5) {
				dataHolder.mAmount.setText("… …");
				dataHolder.mPrice.setText("… …");
			} else {
				dataHolder.mAmount.setText(bean.getAmount() + "");
				dataHolder.mPrice.setText(bean.getPrice() + "元");
			}

			/* 首冲赠送 */
			if (bean.getFirst_rechange_reward() > 0) {
				dataHolder.firstImageView.setVisibility(View.VISIBLE);
				String s = "首冲加送" + bean.getFirst_rechange_reward() + "币";
				// For a reward of 50 the text is the four-character prefix, then 50, then the coin
				// character, so the range from 4 to s.length() starts right after the prefix.
				StrU.setSpanTextColor(s, 4, s.length(), dataHolder.mGift, R.color.FF4F73, mContext);
				dataHolder.mGift.setVisibility(View.VISIBLE);

			} else {
				dataHolder.firstImageView.setVisibility(View.INVISIBLE);

				if (isQuick && position == 5) {
					dataHolder.mGift.setVisibility(View.VISIBLE);
					dataHolder.mGift.setText("更多金额");
				} else if (!isWXRecharge) {

					dataHolder.mGift.setVisibility(View.VISIBLE);
					//赠送
					if (bean.getReward() != 0) {
						dataHolder.mGift.setText("SVIP赠" + bean.getReward() + "币");
					} else {
						// With a zero reward, only the first row shows the no-gift text, and every
						// other row shows a generic SVIP gift text.
						if (position == 0) {
							dataHolder.mGift.setText("无赠送");
						} else {
							dataHolder.mGift.setText("SVIP赠送金币");
						}
					}
				}

			}

			dataHolder.mThisView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClicked(dataHolder.mThisView, position);
					}

				}
			});
		} else if (2 == mType) {
			dataHolder.mGift.setVisibility(View.VISIBLE);
			dataHolder.mPrice.setVisibility(View.GONE);
			dataHolder.mAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

			dataHolder.firstImageView.setVisibility(View.INVISIBLE);
			//金额
			dataHolder.mAmount.setText(bean.getAmount() + "元");
			//赠送
			dataHolder.mGift.setText((bean.getAmount() * 100) + "金币");
			dataHolder.mThisView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClicked(dataHolder.mThisView, position);
					}

				}
			});
		}

		// Applied after every branch so a reused row never keeps the selection look of the row it
		// showed before.
		if (mSelectedPosition == position) {
			dataHolder.mGoodLayout.setBackgroundResource(R.drawable.shape_rechargeitem_selected_background);
			dataHolder.selectedImageView.setVisibility(View.VISIBLE);
		} else {
			dataHolder.mGoodLayout.setBackgroundResource(R.drawable.shape_rechargeitem_normal_background);
			dataHolder.selectedImageView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return mRechargeList.size();
	}

	/**
	 * Caches the row's views once per inflated item. mThisView is the whole row and receives the
	 * click listener.
	 */
	public class Holder extends ViewHolder {
		TextView mPrice;
		TextView mAmount;
		TextView mGift;
		View mThisView;

		View mGoodLayout;

		ImageView firstImageView;

		ImageView selectedImageView;
		
		public Holder(Context context, View view) {
			super(context, view);
			mPrice = (TextView) view.findViewById(R.id.recharge_price);
			mAmount = (TextView) view.findViewById(R.id.recharge_amount);
			firstImageView = (ImageView) view.findViewById(R.id.firstImageView);
			selectedImageView = (ImageView) view.findViewById(R.id.selectedImageView);
			mGift = (TextView) view.findViewById(R.id.recharge_gift);
			mGoodLayout = view.findViewById(R.id.recharge_layout);
			mThisView = view;
		}
	}

}
