/*
 * Shows brand entries, each with an icon and a name, and opens a full image when an entry's icon
 * is tapped. The list is handed in at construction and read directly by getItemCount and
 * onBindViewHolder. The icon and the full image come from separate bean fields, and both are
 * passed through StrU.getResourcePath before use.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.ViewHolder;
import com.cyvivex.hancciar.model.settings.SettingBrandBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.settings.LongImageActivity;

import java.util.List;

public class SettingBrandAdapter extends RecyclerView.Adapter{

	private Context mContext;
	/**
	 * The constructor keeps the caller's reference without copying it, so later changes to the
	 * list show only after the adapter is notified.
	 */
	private List<SettingBrandBean> mBrandBeans;

    public SettingBrandAdapter(Context context, List<SettingBrandBean> brands) {
        mContext = context;
        mBrandBeans = brands;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View view = LayoutInflater.from(mContext).inflate(R.layout.item_setting_brand, null);
        return new Holder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SettingBrandBean bean = mBrandBeans.get(position);
        final Holder dataHolder = (Holder) holder;

        dataHolder.mPhoto.setImageURI(StrU.getResourcePath(bean.getIcon_url(), mContext));
        dataHolder.tvPhoneName.setText(bean.getName());

        // Odd positions hide the divider and even positions show it: position 3 hides it and
        // position 4 shows it. Both branches are needed because holders are reused across
        // positions.
        if(position%2 != 0){
            dataHolder.mViewLine.setVisibility(View.GONE);
        }else{
            dataHolder.mViewLine.setVisibility(View.VISIBLE);
        }

        dataHolder.mPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The tap opens LongImageActivity with the resolved image_url under the key "url",
                // not the icon_url shown in the thumbnail.
                Intent intent = new Intent(mContext,LongImageActivity.class);
                intent.putExtra("url", StrU.getResourcePath(bean.getImage_url(), mContext));
				mContext.startActivity(intent);
			}
		});
    }

    @Override
    public int getItemCount() {
        return mBrandBeans.size();
    }

    public class Holder extends ViewHolder {
        SimpleDraweeView mPhoto;
        TextView tvPhoneName;
        View mViewLine;
        View mThisView;

        public Holder(Context context, View view) {
            super(context, view);
            mPhoto = (SimpleDraweeView) view.findViewById(R.id.sv_phone_image);
            tvPhoneName = (TextView) view.findViewById(R.id.tv_phone_name);
            mViewLine = view.findViewById(R.id.view_line);
            mThisView = view;
        }
    }
}
