/*
 * Renders a guard ranking in a ListView, where each row shows the rank number, avatar, nickname
 * and a total amount. The top three ranks also get a tag and a border. Amounts pass through
 * setTextMoney, which shortens large values into units of ten thousand. Views are cached in a
 * Holder kept as the row tag, and setDatas swaps the list without notifying observers.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.GuardRankBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class GuardRankAdapter extends BaseAdapter {
	private Context mContext;
	private List<GuardRankBean> mdGuardRankBeans = new ArrayList<>();

	public GuardRankAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The list must be non-null because getCount calls size on it.
	 */
	public void setDatas(List<GuardRankBean> guardRankBeans) {
		this.mdGuardRankBeans = guardRankBeans;
	}

	@Override
	public int getCount() {
		return mdGuardRankBeans.size();
	}

	@Override
	public Object getItem(int i) {
		return mdGuardRankBeans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuardRankBean bean = mdGuardRankBeans.get(position);
		Holder holder;
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.item_guard_list, null);
			//  初始化控件对象对象 - initView
			holder = initView(convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.daka_rank_other_number.setText("" + bean.getNo());
		holder.daka_rank_other_photo.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
		// Ranks 1 to 3 each get their own tag image plus the border. Every other rank hides both,
		// which also clears them on a recycled row.
		if (1 == bean.getNo()) {
			holder.iv_tag.setVisibility(View.VISIBLE);
			holder.iv_border.setVisibility(View.VISIBLE);
			holder.iv_tag.setImageResource(R.drawable.ic_guard1);

		} else if (2 == bean.getNo()) {
			holder.iv_tag.setVisibility(View.VISIBLE);
			holder.iv_border.setVisibility(View.VISIBLE);
			holder.iv_tag.setImageResource(R.drawable.ic_guard2);
		} else if (3 == bean.getNo()) {
			holder.iv_tag.setVisibility(View.VISIBLE);
			holder.iv_border.setVisibility(View.VISIBLE);
			holder.iv_tag.setImageResource(R.drawable.ic_guard3);
		} else {
			holder.iv_tag.setVisibility(View.GONE);
			holder.iv_border.setVisibility(View.GONE);
		}
		holder.daka_rank_other_name.setText(bean.getNickname());
		setTextMoney(holder.daka_rank_other_cost, bean.getTotalMoney());

		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Values of 10000 and up are divided by 10000 and shown with one decimal and 万, so 12345
	 * becomes "1.2万". Smaller values are rounded to a whole number, so 9999.6 prints as "10000"
	 * without the unit. Formatting uses the default locale.
	 */
	private void setTextMoney(TextView tv, double dis) {
		if (dis >= 10000) {
			tv.setText(String.format("%.1f", dis / 10000) + "万");
		} else {
			tv.setText(String.format("%.0f", dis));
		}
	}

	/**
	 * Looks up each row view once, so recycled rows skip findViewById.
	 */
	private Holder initView(View thisView) {
		Holder holder = new Holder();
		holder.daka_rank_other_number = thisView.findViewById(R.id.daka_rank_other_number);
		holder.daka_rank_other_photo = thisView.findViewById(R.id.daka_rank_other_photo);
		holder.iv_tag = thisView.findViewById(R.id.iv_tag);
		holder.daka_rank_other_name = thisView.findViewById(R.id.daka_rank_other_name);
		holder.daka_rank_other_cost = thisView.findViewById(R.id.daka_rank_other_cost);
		holder.iv_border = thisView.findViewById(R.id.iv_border);
		holder.thisView = thisView;
		return holder;
	}

	class Holder {
		TextView daka_rank_other_number;

		SimpleDraweeView daka_rank_other_photo;

		ImageView iv_tag;

		TextView daka_rank_other_name;

		TextView daka_rank_other_cost;

		ImageView iv_border;

		View thisView;


	}
}
