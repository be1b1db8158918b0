/*
 * Adapter for an AnchorBean list given at construction, drawing each entry as a card with a cover
 * image, nickname, age and styling that depends on gender. Views are recycled through a ViewHolder
 * kept in the view tag, so child views are looked up only once per row. The cover address is built
 * by appending the bean's cover value to a fixed base URL.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.AnchorBean;

import java.util.List;

public class CardAdapter extends BaseAdapter {
    private Context mContext;
    private List<AnchorBean> mCardList;
    private int mPosition;

    /**
     * Keeps the list reference as given; getCount reads its size on every call, so a null list
     * would throw there.
     */
    public CardAdapter(Context context, List<AnchorBean> cardList) {
        mContext = context;
        mCardList = cardList;
    }

    @Override
    public int getCount() {
        return mCardList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCardList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // attachToRoot is false, so the parent's layout params are applied while the ListView
        // attaches the row itself.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.demo_item, viewGroup, false);
            mViewHolder = new ViewHolder();
            mViewHolder.mCardImageView = (SimpleDraweeView) view.findViewById(R.id.helloText);
            mViewHolder.mCardName = (TextView) view.findViewById(R.id.card_name);
            mViewHolder.tv_age = (TextView) view.findViewById(R.id.tv_age);
            mViewHolder.iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
            mViewHolder.ll_gender_and_age = (LinearLayout) view.findViewById(R.id.ll_gender_and_age);
            mViewHolder.iv_gender = (ImageView) view.findViewById(R.id.iv_gender);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        AnchorBean bean = mCardList.get(i);
        // For a null bean nothing is rebound, so a recycled view keeps the previous card's
        // content.
        if (bean != null) {
            // The cover value is appended straight to the base URL, with no check for an empty
            // cover or a leading slash.
            mViewHolder.mCardImageView.setImageURI("http://cdn.example/" + bean.getCover());
            mViewHolder.mCardName.setText(bean.getNickname());
            // Concatenating with "" turns the age into text; an int passed to setText would be
            // read as a string resource id.
            mViewHolder.tv_age.setText(bean.getAge() + "");
            // Gender 2 gets one set of background, icon, age color and tag and hides the tag; any
            // other value gets the other set and shows it. Both branches set every styled view, so
            // recycled cards are fully restyled.
            if (bean.getGender() == 2) {
                mViewHolder.ll_gender_and_age.setBackgroundResource(R.drawable.shape_stroke_age);
                mViewHolder.iv_gender.setImageResource(R.drawable.sex_men1);
                mViewHolder.tv_age.setTextColor(Color.parseColor("#002E9F"));
                mViewHolder.iv_tag.setImageResource(R.mipmap.tag_supermember);
                mViewHolder.iv_tag.setVisibility(View.GONE);
            } else {
                mViewHolder.ll_gender_and_age.setBackgroundResource(R.drawable.shape_stroke_age_women);
                mViewHolder.iv_gender.setImageResource(R.drawable.sex_girl1);
                mViewHolder.tv_age.setTextColor(Color.parseColor("#F9528F"));
                mViewHolder.iv_tag.setImageResource(R.mipmap.ag_real);
                mViewHolder.iv_tag.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Per-row cache of child views, filled on first inflation and read back from the tag
     * afterwards.
     */
    class ViewHolder {
        SimpleDraweeView mCardImageView;
        TextView mCardName;
        TextView tv_age;
        ImageView iv_tag;
        LinearLayout ll_gender_and_age;
        ImageView iv_gender;
    }
}
