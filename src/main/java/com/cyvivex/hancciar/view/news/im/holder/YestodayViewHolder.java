/*
 * Shows a centered system-style notice built from a YestordayAttachment, without avatar, bubble or
 * read receipt. inflateContentView looks up the views and fixes the look of the detail row once.
 * bindContentView fills in the title and date, an optional clickable first line, a list of
 * name-value fields and a partly colored detail line. The first line opens WithdrawActivity, and
 * the details row opens InvitationActivity; link_type controls whether that row is visible.
 */
package com.cyvivex.hancciar.view.news.im.holder;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.live.messaging.FieldListA;
import com.live.messaging.YestordayAttachment;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.view.settings.InvitationActivity;
import com.cyvivex.hancciar.view.settings.WithdrawActivity;

import java.util.List;

public class YestodayViewHolder extends MsgViewHolderBase {

    public YestodayViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTv_text_title = (TextView) view.findViewById(R.id.tv_text_title);
        mTv_text_time = (TextView) view.findViewById(R.id.tv_text_time);
        mTv_text_context1 = (TextView) view.findViewById(R.id.tv_text_context1);
        mTv_text_fields = (TextView) view.findViewById(R.id.tv_text_fields);
        mTv_text_context2 = (TextView) view.findViewById(R.id.tv_text_context2);
        mLl_details = view.findViewById(R.id.ll_details);
        detailLabel = (TextView) view.findViewById(R.id.detailLabel);
        line = view.findViewById(R.id.line);
        indicatorImageView = (ImageView) view.findViewById(R.id.indicatorImageView);
        // Indicator and divider are hidden only here, and binding never shows them again.
        indicatorImageView.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        detailLabel.setTextColor(Color.parseColor("#333333"));
    }

    private TextView detailLabel;
    private View line;
    private ImageView indicatorImageView;
    private YestordayAttachment attachment;

    @Override
    protected int getContentResId() {
        return R.layout.sys_info_text_attachment;
    }

    private TextView mTv_text_title, mTv_text_time, mTv_text_context1, mTv_text_fields, mTv_text_context2;
    private LinearLayout mLl_details;

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void bindContentView() {
        // A message without an attachment leaves the views with whatever they showed before.
        if (message.getAttachment() == null)
            return;
        attachment = (YestordayAttachment) message.getAttachment();
        if (attachment.getType() == YestordayAttachment.TYPE) {
            mTv_text_title.setText(attachment.title);
            mTv_text_time.setText(attachment.date);
            // An empty or null txt1 hides the line; otherwise the line is shown in the main color
            // and opens WithdrawActivity when tapped.
            if (TextUtils.isEmpty(attachment.txt1)) {
                mTv_text_context1.setVisibility(View.GONE);
            } else {
                mTv_text_context1.setTextColor(ContextCompat.getColor(context, R.color.mainColor));
                mTv_text_context1.setVisibility(View.VISIBLE);
                mTv_text_context1.setText(attachment.txt1);
                mTv_text_context1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, WithdrawActivity.class));
                    }
                });
            }
            List<FieldListA> list = attachment.fields;
            // Each field becomes a "name：value" line with a full-width colon and no newline after
            // the last one, so fields [a=1, b=2] give "a：1\nb：2". A null or empty list hides the
            // view.
            if (list != null && list.size() != 0) {
                mTv_text_fields.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    FieldListA fields = list.get(i);
                    String key = fields.getN();
                    String value = fields.getV();

                    if (i == list.size() - 1) {
                        stringBuilder.append(key).append("：").append(value);
                    } else {
                        stringBuilder.append(key).append("：").append(value).append("\n");
                    }
                }
                mTv_text_fields.setText(stringBuilder);
            } else {
                mTv_text_fields.setVisibility(View.GONE);
            }
            // The second text line is always hidden for this attachment.
            mTv_text_context2.setVisibility(View.GONE);
            // The detail reads "txt2，txt3", and only the txt3 part after the separator is colored.
            // For example, "AB" and "CD" give "AB，CD" with the span over 3 to 5.
            String detailTxt = String.format("%s，%s", attachment.txt2, attachment.txt3);
            SpannableStringBuilder builder = new SpannableStringBuilder(detailTxt);
            // String.valueOf matches String.format, which writes a null txt2 as "null", so start
            // still falls just after the separator: null and "CD" give "null，CD" with the span
            // over 5 to 7.
            int start = String.valueOf(attachment.txt2).length() + 1;
            int end = detailTxt.length();
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#208eef")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailLabel.setText(builder);
            // link_type 0 hides the details row and any other value shows it; the click listener
            // below is attached either way.
            if (attachment.link_type == 0) {
                mLl_details.setVisibility(View.GONE);
            } else {
                mLl_details.setVisibility(View.VISIBLE);
            }
            mLl_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, InvitationActivity.class));
                }
            });
        }
    }

    /**
     * Left empty, so tapping the item itself does nothing.
     */
    @Override
    protected void onItemClick() {

    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }
}
