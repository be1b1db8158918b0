/*
 * Supplies cover-flow items from a list of AnchorBean. getView only inflates a row and keeps its
 * image view in a Holder stored as the view's tag. getData later reads that tag and loads the
 * bean's cover into the image, prefixing a fixed base address to the cover path.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.mzbanner.ICoverFlowAdapter;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.AnchorBean;

import java.util.List;

public class MyCoverFlowAdapter implements ICoverFlowAdapter {

	private Context context;

	public MyCoverFlowAdapter(Context context, List<AnchorBean> array) {
		this.context = context;
		this.mArray = array;
	}

	private List<AnchorBean> mArray;

	public MyCoverFlowAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView =  View.inflate(context, R.layout.activity_image, null);
			holder.ivChannelImg = (SimpleDraweeView) convertView.findViewById(R.id.iv_cover_flow);
		} else {
			// A recycled view already carries the Holder that was set when it was first inflated.
			holder = (Holder) convertView.getTag();
		}
		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public void getData(View convertView, int position) {
		// A null view is skipped, so no image is loaded for it.
		if (null != convertView) {

			Holder holder = (Holder) convertView.getTag();
			AnchorBean bean = mArray.get(position);
			holder.ivChannelImg.setImageURI("http://asset.example/" + bean.getCover());
		}
	}

	public static class Holder {
		SimpleDraweeView ivChannelImg;
	}

}
