/*
 * Shows the gifts received by the user whose id arrives as the "userId" intent extra, defaulting
 * to 0. The list is loaded once in onCreate through MainManager.receivedGiftList, appended to the
 * list the adapter shares, and summed into a header line. The header, which shows the total and
 * opens WithdrawActivity when tapped, is attached only when that id equals the stored
 * "zb_user_id".
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.live.uikit.refresh.LoadMoreListView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.GiftReceivedAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.GiftReceivedBean;
import com.cyvivex.hancciar.model.main.GiftReceivedItemBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.utils.UiUtils;
import com.cyvivex.hancciar.view.settings.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;

public class GiftReceivedActivity extends BaseActivity {

    private LoadMoreListView mListView;
    private GiftReceivedAdapter mAdapter;
    private List<GiftReceivedItemBean> mGiftList = new ArrayList<>();
    private int mUserId;
    private View mHeaderView;
    private TextView mTotalTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_received);
        setDefaultTitle();
        setTitleName("已收到的礼物");
        mUserId = getIntent().getIntExtra("userId", 0);
        initView();
        getReceivedGifts();
    }

    private void initView() {
        mListView = findViewById(R.id.gift_received_list);
        //普通header头部
        mHeaderView = View.inflate(this, R.layout.item_gift_received_header, null);
        // Inflating with a null parent drops the layout root's size attributes, so full-width,
        // 74dp-tall params are set explicitly.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(this, 74));
        mHeaderView.setLayoutParams(layoutParams);
        mTotalTextView = mHeaderView.findViewById(R.id.gift_received_header_info);

        mAdapter = new GiftReceivedAdapter(this);
        mAdapter.setGiftReceivedList(mGiftList);
        mListView.setAdapter(mAdapter);

        // Compared as decimal strings, which gives the same result as comparing the two ints. The
        // header text is still updated when the header is not attached; it just isn't shown.
        if (("" + mUserId).equals("" + SPUtils.getInt(this, "zb_user_id"))){
            mListView.addHeaderView(mHeaderView);
        }

        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftReceivedActivity.this, WithdrawActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getReceivedGifts() {
        MainManager.receivedGiftList(this, mUserId, new HttpUiCallBack<GiftReceivedBean>() {
            @Override
            public void onSuccess(BaseActivity activity, GiftReceivedBean bean, String message) {
                // A null list only changes the header text and leaves the rows empty.
                if (bean.getList() == null) {
                    mTotalTextView.setText("暂未收到礼物");
                    return;
                }
                mGiftList.addAll(bean.getList());
                mAdapter.notifyDataSetChanged();
                // Sums each item's total string parsed as an int: items "3" and "2" give 5, shown
                // as 一共收到5个礼物. A total that is not a plain integer makes Integer.parseInt throw
                // inside this callback.
                int total = 0;
                for (GiftReceivedItemBean itemBean : bean.getList()) {
                    total += Integer.parseInt(itemBean.getTotal());
                }
                mTotalTextView.setText("一共收到" + total + "个礼物");
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }
}
