/*
 * RecyclerView adapter for recommended users: each AnchorBean becomes a card with cover photo,
 * avatar, nickname and city, plus an optional new-people badge. The list and the badge flag come
 * from the caller, and tapping a card opens that user's profile page.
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
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Empty until setAnchorListBeans replaces it with the caller's own list; no notify call
	 * happens here, so the caller triggers the refresh.
	 */
	private List<AnchorBean> anchorBeans = new ArrayList<>();
	private Context context;
	private boolean showNewPeople;

	public boolean isShowNewPeople() {
		return showNewPeople;
	}

	/**
	 * Takes effect on the next bind of each row.
	 */
	public void setShowNewPeople(boolean showNewPeople) {
		this.showNewPeople = showNewPeople;
	}

	public MainRecommendAdapter(Context context) {
		this.context = context;
	}

	public void setAnchorListBeans(List<AnchorBean> anchorBeans) {
		this.anchorBeans = anchorBeans;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = View.inflate(context, R.layout.item_home_recommend, null);
		return new ChannelHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ChannelHolder) {
			setMainChannel((ChannelHolder) holder, position);
		}
	}

	private void setMainChannel(ChannelHolder holder, int pos) {
		// pos must be within the current list size.
		final AnchorBean bean = anchorBeans.get(pos);
		holder.mPhoto.setImageURI(StrU.getResourcePath(bean.getCover(), context));
		holder.channel_anchor_avatar.setImageURI(StrU.getResourcePath(bean.getCover(), context));
		// mark 2 shows the badge and other values keep its space with INVISIBLE; with the flag off
		// the badge keeps its layout default or recycled state.
		if (showNewPeople) {
			if (bean.getMark() == 2) {
				holder.newPeopleImageView.setVisibility(View.VISIBLE);
			} else {
				holder.newPeopleImageView.setVisibility(View.INVISIBLE);
			}
		}
		holder.mCost.setText(bean.getNickname());
		// The location slot on these cards shows the city, not a distance.
		holder.mLocation.setText(bean.getCity());
		// Set again on every bind so a recycled card opens the profile of its current user, passed
		// as the numeric "userId" extra.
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

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * Looks up the card's views once per holder so binding only sets data.
	 */
	class ChannelHolder extends RecyclerView.ViewHolder {

		SimpleDraweeView mPhoto;
		TextView mCost;
		TextView mLocation;
		View mThisView;
		ImageView newPeopleImageView;

		SimpleDraweeView channel_anchor_avatar;


		public ChannelHolder(View v) {
			super(v);
			mPhoto = (SimpleDraweeView) v.findViewById(R.id.channel_anchor_id_photo_1);
			mCost = (TextView) v.findViewById(R.id.channel_anchor_id_cost_1);
			mLocation = (TextView) v.findViewById(R.id.channel_anchor_location_1);
			newPeopleImageView = v.findViewById(R.id.newPeopleImageView);
			channel_anchor_avatar = v.findViewById(R.id.channel_anchor_avatar);
			mThisView = v;
		}
	}
}
