/*
 * ListView adapter for a list of SocialBean users. Each row shows avatar, nickname, a badge for
 * vip values 0 and 1, city, an age colored by gender, and a time. Taps on the row button go to an
 * optional listener with the row index and the user id as a string. Taps elsewhere on the row open
 * MainPageActivity for that user. Rows are recycled through a Holder kept as the view tag, and
 * setSocialBeans only swaps the list reference.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.settings.SocialBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class BlackAdapter extends BaseAdapter {

    public interface OnButtonClickedListener {
        void onCliked(int position,String userId);
    }

    /**
     * Starts empty so getCount returns 0 before any data is set.
     */
    private List<SocialBean> mSocialBeans = new ArrayList<>();
    private Context mContext;
    private OnButtonClickedListener mListener;

    public BlackAdapter(Context context) {
        mContext = context;
    }

    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        mListener = listener;
    }

    /**
     * Stores the reference only; it does not call notifyDataSetChanged, so the list redraws only
     * after that is called.
     */
    public void setSocialBeans(List<SocialBean> socialBeans) {
        mSocialBeans = socialBeans;
    }

    @Override
    public int getCount() {
        return mSocialBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mSocialBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final SocialBean bean = mSocialBeans.get(i);
        Holder holder;
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // Holder from its tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_black_list, null);
            holder = initView(view);
        } else {
            holder = (Holder) view.getTag();
        }
        // vip 0 and vip 1 each show their own badge drawable and any other value hides it; every
        // branch sets visibility, so a recycled row never keeps a stale badge.
        if (bean.getVip() == 0) {
            holder.ivMemberSign.setVisibility(View.VISIBLE);
            holder.ivMemberSign.setImageResource(R.drawable.ic_pvip);
        } else if (1 == bean.getVip()) {
            holder.ivMemberSign.setVisibility(View.VISIBLE);
            holder.ivMemberSign.setImageResource(R.drawable.ic_gvip);
        } else {
            holder.ivMemberSign.setVisibility(View.GONE);
        }
        holder.photo.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
        holder.name.setText(bean.getNickname());

        // Gender 2 uses the app's main color for the age text; any other value uses red.
        if (bean.getGender() == 2) {
            holder.age.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else {
            holder.age.setTextColor(Color.RED);
        }
        // City is followed by a separator, and the age text gets its unit suffix appended.
        holder.sub.setText(bean.getCity() + " | ");
        holder.age.setText(bean.getAge() + "岁");
        holder.time.setText(bean.getCreate_time());
        holder.focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Reads the entry from the current list at click time, so if the list has been
                    // replaced, the id comes from the new list's entry at i; + "" turns the id
                    // into a String.
                    mListener.onCliked(i, mSocialBeans.get(i).getUserid() + "");
                }
            }
        });

        // Unlike the button, the row tap uses the bean captured at bind time.
        holder.thisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MainPageActivity.class);
                intent.putExtra("userId", bean.getUserid());
                mContext.startActivity(intent);
            }
        });
        // The tag is set on every call; for a recycled view it is the same Holder again.
        view.setTag(holder);
        return view;
    }

    /**
     * Per-row cache of child views so that getView skips findViewById on recycled rows.
     */
    class Holder {
        View thisView;
        SimpleDraweeView photo;
        TextView name;
        TextView sub;
        TextView age;
        TextView time;
        Button focus;
        View background;
        ImageView ivMemberSign;
    }

    /**
     * Finds each child view once for a freshly inflated row and keeps the root as thisView for the
     * row click.
     */
    private Holder initView(View view) {
        Holder holder = new Holder();
        holder.photo = (SimpleDraweeView) view.findViewById(R.id.social_list_photo);
        holder.name = (TextView) view.findViewById(R.id.social_list_name);
        holder.sub = (TextView) view.findViewById(R.id.socical_list_location);
        holder.age = (TextView) view.findViewById(R.id.socical_list_age);
        holder.time = (TextView) view.findViewById(R.id.social_list_time);
        holder.focus = (Button) view.findViewById(R.id.social_list_button);
        holder.ivMemberSign = (ImageView) view.findViewById(R.id.iv_member_sign);
        holder.background = view.findViewById(R.id.socail_background);
        holder.thisView = view;
        return holder;
    }
}
