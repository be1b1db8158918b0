/*
 * Feeds an AdapterView with bill rows, each showing an icon, a description, a creation time and
 * the changed amount. Rows follow the convertView pattern: a new view is inflated only when none
 * is passed in, and its child lookups are kept in a Holder stored as the view's tag for reuse.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.BillBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {
    private Context mContext;
    private List<BillBean> mBillList = new ArrayList<>();

    public BillAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards. The list must not be null, or getCount throws.
     */
    public void setBillList(List<BillBean> billList) {
        mBillList = billList;
    }

    @Override
    public int getCount() {
        return mBillList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        BillBean bean = mBillList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bill, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mLogo.setImageURI(StrU.getResourcePath(bean.getIcon(), mContext));
        holder.mName.setText(bean.getSystem_str());
        holder.mDate.setText(bean.getCreate_time());

        // The amount is shown as the raw change_value plus a coin suffix, so 50 becomes "50 金币".
        // It is always drawn in the main color, whatever its sign.
        holder.mItem.setText(bean.getChange_value() + " 金币");
        holder.mItem.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        // Setting the tag on each call means a freshly inflated view carries its holder the next
        // time it comes back as convertView.
        convertView.setTag(holder);
        return convertView;
    }

    private Holder initView(View convertView) {
        Holder holder = new Holder();
        holder.mLogo = (SimpleDraweeView) convertView.findViewById(R.id.bill_logo);
        holder.mName = (TextView) convertView.findViewById(R.id.bill_name);
        holder.mDate = (TextView) convertView.findViewById(R.id.bill_date);
        holder.mItem = (TextView) convertView.findViewById(R.id.bill_item);
        return holder;
    }

    class Holder {
        SimpleDraweeView mLogo;
        TextView mName;
        TextView mDate;
        TextView mItem;
    }
}
