/*
 * Fills a ListView of user rows with an avatar, nickname, a city and age line, a date line and a
 * membership badge, reusing rows through a Holder stored as the view tag. Each row's background
 * layout forwards taps to OnClickItemListener with that row's UserInfoBean. setUserList swaps the
 * list without notifying observers, so the owner refreshes the view.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.UserInfoBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class GenderUserAdapter extends BaseAdapter {
	private List<UserInfoBean> mUserList = new ArrayList<>();
	private Context mContext;
	public interface OnClickItemListener {
		void onClickItemListener(UserInfoBean bean);
	}

	public GenderUserAdapter(Context context) {
		mContext=context;
	}

	/**
	 * Keeps the caller's list by reference. It must be non-null because getCount calls size on it.
	 */
	public void setUserList(List<UserInfoBean> userList) {
		this.mUserList = userList;
	}

	@Override
	public int getCount() {
		return mUserList.size();
	}

	@Override
	public Object getItem(int i) {
		return mUserList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfoBean bean = mUserList.get(position);
		Holder holder;
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.item_user_gender, null);
			//  初始化控件对象对象 - initView
			holder = initView(convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The vip value picks the badge: 0 shows ic_pvip, 1 shows ic_gvip, and any other value
		// hides it, which also clears a badge left on a recycled row.
		if (bean.getVip() == 0) {
			holder.ivMemberSign.setVisibility(View.VISIBLE);
			holder.ivMemberSign.setImageResource(R.drawable.ic_pvip);
		} else if (1 == bean.getVip()) {
			holder.ivMemberSign.setVisibility(View.VISIBLE);
			holder.ivMemberSign.setImageResource(R.drawable.ic_gvip);
		} else {
			holder.ivMemberSign.setVisibility(View.GONE);
		}

		//  设置对象内容
		holder.photo.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
		holder.name.setText(bean.getNickname());
		// Joins city and age with a bar and appends the age suffix, so a city "A" and age 25 give
		// "A | 25岁".
		holder.location.setText(bean.getCity() + " | " + bean.getAge() + "岁");
		holder.time.setText(bean.getDateline());

		//  item点击监听
		holder.rlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mOnClickItemListener) {
					mOnClickItemListener.onClickItemListener(bean);
				}
			}
		});

		convertView.setTag(holder);
		return convertView;
	}

	private Holder initView(View convertView) {
		Holder holder = new Holder();
		holder.photo = convertView.findViewById(R.id.user_photo);
		holder.name = convertView.findViewById(R.id.user_name);
		holder.location = convertView.findViewById(R.id.user_location);
		holder.time = convertView.findViewById(R.id.user_time);
		holder.rlItem = convertView.findViewById(R.id.user_background);
		holder.ivMemberSign = convertView.findViewById(R.id.iv_member_sign);
		return holder;
	}

	class Holder {
		SimpleDraweeView photo;
		TextView name;
		TextView location;
		TextView time;
		RelativeLayout rlItem;
		ImageView ivMemberSign;
	}

	//  ***** 接口监听 *****
	private OnClickItemListener mOnClickItemListener;

	/**
	 * The listener may stay null, in which case row taps are ignored.
	 */
	public void setOnClickItemListener(OnClickItemListener listener) {
		mOnClickItemListener = listener;
	}
}
