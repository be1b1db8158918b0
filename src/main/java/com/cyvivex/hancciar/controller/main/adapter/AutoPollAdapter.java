/*
 * Adapter for an endlessly repeating strip of SpeedListBean entries: getItemCount reports
 * Integer.MAX_VALUE and each position is wrapped onto the data with a modulo. The text and the
 * second avatar depend on the current user's gender from UserManager. Gender 1 sees an income line
 * with the amount highlighted and one avatar; any other value sees a two-name connection line with
 * both avatars. setmData replaces the list and notifies the view.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.cyvivex.hancciar.model.main.SpeedInfoBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<SpeedInfoBean.SpeedListBean> mData;

    public AutoPollAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so visible rows rebind with the new
     * entries.
     */
    public void setmData(List<SpeedInfoBean.SpeedListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SimpleDraweeView ivSpeedAvatar1 = (SimpleDraweeView) holder.getView(R.id.iv_speed_avatar1);
        SimpleDraweeView ivSpeedAvatar2 = (SimpleDraweeView) holder.getView(R.id.iv_speed_avatar2);

        // Null or empty data leaves the row as inflated; this guard also keeps the modulo below
        // from dividing by zero.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        // Example: with 5 entries, position 12 maps to 12 % 5 = 2, so rows cycle through the data
        // forever.
        final SpeedInfoBean.SpeedListBean bean = mData.get(position % mData.size());
        if (bean == null) {
            return;
        }
        ivSpeedAvatar1.setImageURI(StrU.getResourcePath(bean.getIncome_avatar(), mContext));
        if (UserManager.getUserInfo().getGender() == 1) {
            String text = bean.getIncome_nickname() + " 收入 " + bean.getCall_amount() + "金币";
            SpannableString ss = new SpannableString(text);
            //用ForegroundColorSpan为字体设置颜色
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFB444"));
            // The colored span covers the amount plus the two-character suffix: an amount of "30"
            // has length 2, so the last 2 + 2 = 4 characters are colored.
            ss.setSpan(mForegroundColorSpan, text.length() - bean.getCall_amount().length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_auto_poll, ss);
            // The second avatar is hidden here and shown in the other branch, so a recycled row
            // always gets an explicit visibility.
            ivSpeedAvatar2.setVisibility(View.GONE);
        } else {
            String text = bean.getIncome_nickname() + " 和 " + bean.getPay_nickname() + " 连线成功了";
            SpannableString ss = new SpannableString(text);
            //用ForegroundColorSpan为字体设置颜色
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#C4C4C4"));
            // Colors the single character right after the income nickname and its space, i.e. the
            // connector between the two names; a 3-character nickname gives the span [4, 5).
            ss.setSpan(mForegroundColorSpan, bean.getIncome_nickname().length() + 1, bean.getIncome_nickname().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colors the last five characters, the fixed ending after the pay nickname, leaving
            // its leading space uncolored.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C4C4C4")), text.length() - 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_auto_poll, ss);
            ivSpeedAvatar2.setVisibility(View.VISIBLE);
            ivSpeedAvatar2.setImageURI(StrU.getResourcePath(bean.getPay_avatar(), mContext));
        }
    }

    @Override
    public int getItemCount() {
        // Effectively endless; onBindViewHolder wraps every position with the modulo, so positions
        // never need a bounds check against mData.
        return Integer.MAX_VALUE;
    }
}
