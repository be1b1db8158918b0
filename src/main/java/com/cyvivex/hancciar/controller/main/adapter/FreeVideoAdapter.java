/*
 * Shows free-video anchors as a two-column grid of avatar images, each with a video icon that
 * reports the anchor's user_id to OnVideoClickListener. The constructor wires the adapter into the
 * given RecyclerView itself, so callers only create it. They then feed rows through setList, which
 * replaces the list and refreshes the grid.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.FreeVideoBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class FreeVideoAdapter extends RecyclerView.Adapter<FreeVideoAdapter.MyHolder> {

	private List<FreeVideoBean.AnchorListBean> mList = new ArrayList<>();
	//  监听
	private OnVideoClickListener mOnClickListener;

	public interface OnVideoClickListener {
		void onVideo(int id);
	}

	/**
	 * Installs a two-span GridLayoutManager and this adapter on the view, so building the adapter
	 * is enough to make the grid live.
	 */
	public FreeVideoAdapter(RecyclerView recyclerView){
		GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(),2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(this);
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.item_free_video, null);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder( MyHolder holder, final int position) {
		//  加载头像
		Glide.with(holder.mImage.getContext())
				.load(StrU.getResourcePath(mList.get(position).avatar,
						holder.mImage.getContext())).into(holder.mImage);

		// Reads user_id from the list at click time using the bound position. The tap is ignored
		// when no listener is set.
		holder.mVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnClickListener) {
					mOnClickListener.onVideo(mList.get(position).user_id);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class MyHolder extends RecyclerView.ViewHolder {
		private final ImageView mImage;
		private final ImageView mVideo;

		public MyHolder(View itemView) {
			super(itemView);
			mImage = itemView.findViewById(R.id.item_free_video_image);
			mVideo = itemView.findViewById(R.id.item_free_video_video);
		}

	}

	/**
	 * Keeps the passed list by reference. It must be non-null because getItemCount calls size on
	 * it.
	 */
	public void setList(List<FreeVideoBean.AnchorListBean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public void setOnClickListener(OnVideoClickListener listener) {
		mOnClickListener = listener;
	}
}
