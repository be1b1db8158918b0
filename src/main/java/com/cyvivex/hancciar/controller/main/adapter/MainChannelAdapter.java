/*
 * RecyclerView adapter that shows each AnchorBean as a channel card with cover photo, avatar,
 * nickname and, in type 1, distance. The list and the new-people flag are set from outside. The
 * two click targets start either a chat session or the user's profile page, and every item shares
 * one view type and one layout.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class MainChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Starts empty so getItemCount is 0 before any list is set; setAnchorListBeans swaps the
	 * reference without notifying, so the caller triggers the refresh.
	 */
	private List<AnchorBean> anchorBeans = new ArrayList<>();
	private Context context;
	private int[] mImage_bg;
	/**
	 * Fixed at construction; 1 makes each card show the distance text, any other value hides it.
	 */
	private int mType;
	private boolean showNewPeople;

	public boolean isShowNewPeople() {
		return showNewPeople;
	}

	/**
	 * Only affects later binds; rows already on screen change when they are rebound.
	 */
	public void setShowNewPeople(boolean showNewPeople) {
		this.showNewPeople = showNewPeople;
	}

	public MainChannelAdapter(Context context, int[] iamge_bg, int type) {
		this.context = context;
		mImage_bg = iamge_bg;
		this.mType = type;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up in getItemCount and
	 * binding.
	 */
	public void setAnchorListBeans(List<AnchorBean> anchorBeans) {
		this.anchorBeans = anchorBeans;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = View.inflate(context, R.layout.item_channel_anchor, null);
		return new ChannelHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ChannelHolder) {
			setMainChannel((ChannelHolder) holder, position);
		}
	}

	private void setMainChannel(ChannelHolder holder, int pos) {
		// pos indexes straight into the list, so it must stay below the size last reported by
		// getItemCount.
		final AnchorBean bean = anchorBeans.get(pos);
		int random = (int) (Math.random() * 6);
		// The same cover path feeds both the large photo and the avatar.
		holder.mPhoto.setImageURI(StrU.getResourcePath(bean.getCover(), context));
		holder.channel_anchor_avatar.setImageURI(StrU.getResourcePath(bean.getCover(), context));
		// With the flag off the badge is left untouched: its layout default on a fresh holder, or
		// whatever an earlier bind set on a recycled one. With the flag on, mark 2 shows it and
		// other values keep its space with INVISIBLE.
		if (showNewPeople) {
			if (bean.getMark() == 2) {
				holder.newPeopleImageView.setVisibility(View.VISIBLE);
			} else {
				holder.newPeopleImageView.setVisibility(View.INVISIBLE);
			}
		}
		holder.mCost.setText(bean.getNickname());
		// The score text is filled but then hidden, so it never shows on these cards.
		holder.mScore.setText("评分:" + bean.getGive_score());
		holder.mScore.setVisibility(View.GONE);
		if (mType == 1) {
			holder.mLocation.setVisibility(View.VISIBLE);
			holder.mLocation.setText(bean.getDistance());
		} else {
			holder.mLocation.setVisibility(View.GONE);
		}
		// The greet icon opens a peer-to-peer chat with the user id as a string rather than
		// sending a separate greeting.
		holder.iv_hi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NimUIKit.startP2PSession(context, bean.getUserid() + "");
			}
		});
		// The whole card opens MainPageActivity with the numeric "userId" extra.
		holder.mThisView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MainPageActivity.class);
				intent.putExtra("userId", bean.getUserid());
				context.startActivity(intent);
			}
		});
	}


	@Override
	public int getItemCount() {
		return anchorBeans.size();
	}

	/**
	 * A single view type, so every row is bound through ChannelHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	class ChannelHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView mPhoto;
		TextView mCost;
		TextView mScore;
		TextView mLocation;
		View mThisView;
		ImageView newPeopleImageView;

		ImageView iv_hi;
		SimpleDraweeView channel_anchor_avatar;


		public ChannelHolder(View v) {
			super(v);
			mPhoto = (SimpleDraweeView) v.findViewById(R.id.channel_anchor_id_photo_1);
			mCost = (TextView) v.findViewById(R.id.channel_anchor_id_cost_1);
			mScore = (TextView) v.findViewById(R.id.channel_anchor_id_score_1);
			mLocation = (TextView) v.findViewById(R.id.channel_anchor_location_1);
			newPeopleImageView = v.findViewById(R.id.newPeopleImageView);

			iv_hi = v.findViewById(R.id.iv_hi);
			channel_anchor_avatar = v.findViewById(R.id.channel_anchor_avatar);
			mThisView = v;
		}
	}
}
