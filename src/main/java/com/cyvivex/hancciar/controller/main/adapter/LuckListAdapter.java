/*
 * Binds one AnchorBean per row of a quick-adapter list. Each row shows avatar, nickname, city,
 * age, an online badge, a strip of up to six media thumbnails, gender-dependent styling with VIP
 * badges, and either a greet button or a chat button. Which action button appears depends on the
 * signed-in user's gender from UserManager and on the row's greet status. Greeting is passed to an
 * OnClickedListener set by the host, while chatting and opening the profile are started directly
 * from the stored Context.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.utils.RoundAngleImageView;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 幸运se列表
 */
public class LuckListAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {
    private static final String TAG = "LuckListAdapter";

    /**
     * Callbacks the host registers through setOnClickedListener; onSendGreedOne receives the row's
     * bean and its user id converted to a string.
     */
    public interface OnClickedListener {
        void onItemClick(int current_postion, int subPosition, ImageView image);

        void onSendGreedOne(AnchorBean warning_item, String frendid);
    }

    private Context mContext;
    private OnClickedListener mClickListener;

    /**
     * Can be set at any time: the greet click reads this field when tapped, so rows bound before a
     * listener existed still report to whichever listener is present at tap time.
     */
    public void setOnClickedListener(OnClickedListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Every row inflates item_luck_list; the context is kept for image paths, resource lookups and
     * starting activities.
     */
    public LuckListAdapter(Context context) {
        super(R.layout.item_luck_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AnchorBean item) {
        SimpleDraweeView headImg = helper.getView(R.id.user_head);
        TextView nickName = helper.getView(R.id.tv_nick_name);
        TextView mCity = helper.getView(R.id.tv_city);
        TextView userAge = helper.getView(R.id.tv_age);
        ImageView mIsRealPeople = helper.getView(R.id.iv_is_real_people);
        ImageView mIvManVip = helper.getView(R.id.iv_man_vip);
        ImageView mIvManSvip = helper.getView(R.id.iv_man_svip);
        LinearLayout mLlPhotos = helper.getView(R.id.ll_photos);
        ImageView mIvLuckHi = helper.getView(R.id.iv_luck_hi);
        RoundTextView mTvLuckMsg = helper.getView(R.id.tv_luck_msg);
        RoundTextView mIvOnlineStatus = helper.getView(R.id.iv_status);
        LinearLayout mLinLuckItem = helper.getView(R.id.lin_luck_item);
        headImg.setImageURI(StrU.getResourcePath(item.getCover(), mContext));
        nickName.setText(item.getNickname());
        mCity.setText(item.getCity());
        userAge.setText(item.getAge() + "");
        // Only online_status 1 shows the status badge; any other value hides it with GONE so it
        // takes no space.
        if (item.getOnline_status() == 1) {
            mIvOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            mIvOnlineStatus.setVisibility(View.GONE);
        }

        // The video cover, if non-empty, is placed first so that index 0 is the entry that gets
        // the play icon; image URLs follow in their list order.
        List<String> coverList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getCover_video())) {
            coverList.add(item.getCover_video());
        }
        if (item.getImg_list() != null && item.getImg_list().size() > 0) {
            coverList.addAll(item.getImg_list());
        }

        if (coverList.size() > 0) {
            // Rows are recycled, so thumbnails from a previously bound item are cleared before new
            // ones are added.
            mLlPhotos.removeAllViews();
            mLlPhotos.setVisibility(View.VISIBLE);
            // At most six thumbnails are shown; for example a video plus seven images gives eight
            // entries, of which indexes 0 to 5 are inflated and the first carries the play icon.
            for (int i = 0; i < Math.min(coverList.size(), 6); i++) {
                View layout = View.inflate(mContext, R.layout.item_luck_img_list, null);
                RoundAngleImageView iv_cover = layout.findViewById(R.id.iv_photo);
                ImageView mPlay = layout.findViewById(R.id.iv_luck_play);
                // Failed loads show the default failed-image drawable, and dontAnimate turns off
                // Glide's transition when the image arrives.
                Glide.with(mContext).load(StrU.getResourcePath(coverList.get(i), mContext)).apply(new RequestOptions().error(R.drawable.nim_default_img_failed)
                        .dontAnimate()).into(iv_cover);
                // The play icon marks only the first thumbnail and only when a video cover exists;
                // with no video, index 0 is an ordinary image.
                if (!TextUtils.isEmpty(item.getCover_video()) && i == 0) {
                    mPlay.setVisibility(View.VISIBLE);
                } else {
                    mPlay.setVisibility(View.GONE);
                }
                mLlPhotos.addView(layout);
            }
        } else {
            // With neither video nor images the strip is hidden; any children from an earlier bind
            // stay attached but are not visible.
            mLlPhotos.setVisibility(View.GONE);
        }

        // Gender 2 gets the bg_btn_man1 style and sex_men icon and hides the real-person badge;
        // every other value falls to the other style with the real-person badge shown.
        if (item.getGender() == 2) {
            mIsRealPeople.setVisibility(View.GONE);
            userAge.setBackgroundResource(R.drawable.bg_btn_man1);
            userAge.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            userAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.sex_men), null, null, null);
            // vip 0 shows the VIP icon and vip 1 the SVIP icon; any other value hides both.
            if (item.getVip() == 0) {//VIP
                mIvManVip.setVisibility(View.VISIBLE);
                mIvManSvip.setVisibility(View.GONE);
            } else if (item.getVip() == 1) {//SVIP
                mIvManVip.setVisibility(View.GONE);
                mIvManSvip.setVisibility(View.VISIBLE);
            } else {//未开通
                mIvManVip.setVisibility(View.GONE);
                mIvManSvip.setVisibility(View.GONE);
            }
        } else {
            mIsRealPeople.setVisibility(View.VISIBLE);
            userAge.setBackgroundResource(R.drawable.bg_btn_woman1);
            userAge.setTextColor(ContextCompat.getColor(mContext, R.color.mainColors));
            userAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_women), null, null, null);
            // Both badges are reset here because a recycled view may still show one from a
            // previous gender-2 row.
            mIvManVip.setVisibility(View.GONE);
            mIvManSvip.setVisibility(View.GONE);
        }
        // 判断用户的类型 1表示男，2表示女 男性打招呼   女性是聊天
        if (UserManager.getUserInfo().getGender() == 2) {
            //女性都显示聊天icon
            mTvLuckMsg.setVisibility(View.VISIBLE);
            // When the signed-in user has gender 2 the chat button is shown whatever the row's
            // greet status.
            mIvLuckHi.setVisibility(View.GONE);
        } else {
            //男性 根据自身与对方是否打过招呼显示icon
            if (item.getGreet_status() == 1) {
                // greet_status 1 offers the greet button and any other value shows the chat
                // button, so exactly one of the two is visible.
                mIvLuckHi.setVisibility(View.VISIBLE);
                mTvLuckMsg.setVisibility(View.GONE);
            } else {
                mIvLuckHi.setVisibility(View.GONE);
                mTvLuckMsg.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set again on every bind so the captured item matches the current row; a
        // recycled view would otherwise act on an earlier user.
        mIvLuckHi.setOnClickListener(view -> {
            if (mClickListener != null) {
                mClickListener.onSendGreedOne(item, item.getUserid() + "");
            }
        });
        mTvLuckMsg.setOnClickListener(view -> {
            // Chat opens a peer-to-peer session keyed by the user id as a string.
            NimUIKit.startP2PSession(mContext, item.getUserid() + "");
        });

        // Tapping elsewhere on the row opens MainPageActivity with the numeric user id under the
        // "userId" extra.
        mLinLuckItem.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MainPageActivity.class);
            intent.putExtra("userId", item.getUserid());
            mContext.startActivity(intent);
        });
    }
}
