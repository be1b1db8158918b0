/*
 * Shows a centered dialog offering free one-minute video calls with anchors from the given list.
 * The list appears six entries at a time through the adapter, and the change button moves to the
 * next six, wrapping around, with mIndex holding the position between pages. Tapping an entry asks
 * MainManager for call info. On success it opens the video call screen as caller and closes the
 * dialog.
 */
package com.cyvivex.hancciar.view.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.FreeVideoAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.main.FreeVideoBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.AgoraWithFUVideoActivity;

import java.util.ArrayList;
import java.util.List;

//限时免费视频的弹窗
public class FreeVideoDialog extends Dialog implements View.OnClickListener, FreeVideoAdapter.OnVideoClickListener {
    private static final String TAG = "FreeVideoDialog";

    private final Activity mActivity;
    private final List<FreeVideoBean.AnchorListBean> mList;


    private FreeVideoAdapter mFreeVideoAdapter;
    /**
     * Index in mList where the next page starts; notifyAdapter wraps it back to 0 when it reaches
     * the end of the list.
     */
    private int mIndex;

    public FreeVideoDialog(Activity activity, List<FreeVideoBean.AnchorListBean> list) {
        super(activity, R.style.SelectiveDialog);
        mActivity = activity;
        mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_free_video);

        TextView title = (TextView) findViewById(R.id.freeVideo_title);
        String text = "限时免费视频一分钟";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E14740"));
        // Colors the characters at indices 2 and 3 of the title, the word 免费, with the parsed
        // color.
        builder.setSpan(colorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        title.setText(builder);

        mFreeVideoAdapter = new FreeVideoAdapter((RecyclerView) findViewById(R.id.freeVideo_list));
        mFreeVideoAdapter.setOnClickListener(this);

        notifyAdapter();

        findViewById(R.id.freeVideo_change).setOnClickListener(this);
    }

    /**
     * Builds a page of exactly six entries, starting at mIndex and wrapping to the start of the
     * list, so a list shorter than six repeats entries. The list must not be empty. Example: with
     * 8 entries the first page is 0–5 and leaves mIndex at 6, and the next page is 6, 7, 0, 1, 2,
     * 3 and leaves it at 4.
     */
    private void notifyAdapter() {
        List<FreeVideoBean.AnchorListBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(mList.get(mIndex));
            mIndex++;
            if (mIndex >= mList.size()) {
                mIndex = 0;
            }
        }
        mFreeVideoAdapter.setList(list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.freeVideo_change) {
            notifyAdapter();
        }
    }

    @Override
    public void onVideo(int position) {
        // The activity must be a BaseActivity for this cast. The tapped position is passed on
        // together with two zero arguments.
        MainManager.getCallInfo(((BaseActivity) mActivity)
                , position
                , 0
                , 0
                , new HttpUiCallBack<CallBean>() {
                    @Override
                    public void onSuccess(BaseActivity activity, CallBean bean, String msg) {

                        Intent intent = new Intent(mActivity, AgoraWithFUVideoActivity.class);
                        intent.putExtra("socket_url", bean.getSocket_url());
                        intent.putExtra("isCaller", true);
                        // The room id arrives as a string and is stored as an Integer extra.
                        intent.putExtra("roomId", Integer.valueOf(bean.getRoom_id()));
                        intent.putExtra("avatar", bean.getTo_avatar());
                        intent.putExtra("nickName", bean.getTo_nickname());
                        intent.putExtra("price", bean.getSkill().getPrice());
                        intent.putExtra("toUid", bean.getTo_uid());
                        intent.putExtra("porn_check_bean_v2", bean.getPorn_checkV2());

                        intent.putExtra("diff_num", bean.getGuard().getDiff_num());
                        intent.putExtra("guard_price", bean.getGuard().getGuard_price());
                        intent.putExtra("free_num", bean.getFree_num());

                        mActivity.startActivity(intent);
                        // The dialog closes only on success. On failure or an exception it stays
                        // open and shows a toast, so the user can pick again.
                        FreeVideoDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(BaseActivity activity, String msg) {
                        MaleToast.showMessage(activity, msg);
                    }

                    @Override
                    public void onException(BaseActivity activity, Throwable e) {
                        MaleToast.showMessage(activity, "请重试");
                    }
                });
    }
}
