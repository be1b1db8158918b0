/*
 * Lists member privileges in a RecyclerView, with each row showing an icon resolved through
 * StrU.getResourcePath, a name and a description. The caller sets the list with setOptions and
 * then has to notify the adapter itself, because the setter does not.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.ViewHolder;
import com.cyvivex.hancciar.model.settings.MemberPrivilegesInfo;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class GeneralOptionsRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Empty until setOptions is called, so no rows show. The list passed in is kept by reference
     * and must not be null.
     */
    private List<MemberPrivilegesInfo> mOptions = new ArrayList<>();

    public GeneralOptionsRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOptions(List<MemberPrivilegesInfo> options) {
        mOptions = options;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_general_option, null);
        return new Holder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every shown field is rewritten on each bind, so a recycled holder never keeps an earlier
        // option's icon or text.
        MemberPrivilegesInfo bean = mOptions.get(i);
        Holder holder = (Holder) viewHolder;
        holder.mLogo.setImageURI(StrU.getResourcePath(bean.getIcon(), mContext));
        holder.mName.setText(bean.getName());
        holder.mDes.setText(bean.getDesc());
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    /**
     * Looks up the three views once at creation, so binding only sets values.
     */
    public class Holder extends ViewHolder {
        SimpleDraweeView mLogo;
        TextView mName;
        TextView mDes;
        View mThisView;

        public Holder(Context context, View itemView) {
            super(context, itemView);
            mLogo = (SimpleDraweeView) itemView.findViewById(R.id.option_logo);
            mName = (TextView) itemView.findViewById(R.id.option_name);
            mDes = (TextView) itemView.findViewById(R.id.option_des);
            mThisView = itemView;
        }
    }
}
