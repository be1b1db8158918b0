/*
 * Centered dialog that shows recommended users in a three-column staggered grid and lets the user
 * build a selection from them. setData replaces the shown list and copies every entry into
 * attentionList. Tapping an item flips its select flag and removes the item from the selection or
 * adds it back. The confirm button joins the selected user ids with commas and passes them to
 * OnClickAttention. The change button only notifies that listener, and the no-recommend text
 * closes the dialog.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.OneKeyAttentionAdapter;
import com.cyvivex.hancciar.model.main.AttentionBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttentionDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView mTvChange;

    private RecyclerView mRvAttention;

    private TextView mBtAttention;

    private List<AttentionBean> recommendAttentionList = new ArrayList<>();

    private List<AttentionBean> attentionList = new ArrayList<>();

    private OnClickAttention mOnClickAttention;

    private OneKeyAttentionAdapter mOneKeyAttentionAdapter;

    private TextView tv_no_recommend;


    /**
     * Unlike the other constructors, this one keeps the platform's default dialog theme.
     */
    public AttentionDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public AttentionDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    protected AttentionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    /**
     * The views exist only after setContentView here. If setData was called before showing, the
     * list is only stored, and initView hands it to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attention);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        mTvChange = (TextView) findViewById(R.id.tv_change);
        mRvAttention = (RecyclerView) findViewById(R.id.rv_attention);
        mBtAttention = (TextView) findViewById(R.id.bt_attention);
        tv_no_recommend = (TextView) findViewById(R.id.tv_no_recommend);
        mOneKeyAttentionAdapter = new OneKeyAttentionAdapter(mContext);
        mOneKeyAttentionAdapter.setRecommendAttentionList(recommendAttentionList);
        mRvAttention.setAdapter(mOneKeyAttentionAdapter);
        mRvAttention.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mOneKeyAttentionAdapter.setOnClickItem(new OneKeyAttentionAdapter.OnClickItem() {
            @Override
            public void onClickItem(int position) {
                // A select value of 0 goes with membership in attentionList. A tap on 0 sets 1 and
                // removes the entry; a tap on 1 sets 0 and appends it at the end. Any other value
                // is left as it is. For example, with three entries at 0, tapping the second
                // leaves only the first and third selected.
                AttentionBean attentionBean = recommendAttentionList.get(position);
                if (attentionBean.getSelect() == 0) {
                    attentionBean.setSelect(1);
                    attentionList.remove(attentionBean);
                } else if (attentionBean.getSelect() == 1) {
                    attentionBean.setSelect(0);
                    attentionList.add(attentionBean);
                }
                mOneKeyAttentionAdapter.notifyDataSetChanged();
            }
        });
        mTvChange.setOnClickListener(this);
        mBtAttention.setOnClickListener(this);
        tv_no_recommend.setOnClickListener(this);
    }

    /**
     * The given list becomes the backing list of both the adapter and the click handler by
     * reference, while attentionList receives its own copy of the entries. Before onCreate the
     * adapter is still null, and it picks the list up in initView.
     */
    public void setData(List<AttentionBean> attentionList) {
        this.recommendAttentionList = attentionList;
        this.attentionList.clear();
        this.attentionList.addAll(attentionList);
        if (mOneKeyAttentionAdapter != null) {
            mOneKeyAttentionAdapter.setRecommendAttentionList(attentionList);
            mOneKeyAttentionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvChange) {
            if (mOnClickAttention != null) {
                mOnClickAttention.onClickChange();
            }
        } else if (v == mBtAttention) {
            if (mOnClickAttention != null) {
                // Ids are joined in attentionList order with commas only between them; for
                // example, ids 12, 7 and 30 give "12,7,30". With nothing selected, the listener is
                // still called with nothing appended.
                int count = 0;
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<AttentionBean> iterator = attentionList.iterator();
                while (iterator.hasNext()) {
                    AttentionBean attentionBean = iterator.next();
                    if (count != 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(attentionBean.getUserid() + "");
                    count++;
                }
                mOnClickAttention.onClickOneKeyAttention(stringBuilder.toString());
            }
        } else if (v == tv_no_recommend) {
            // Closes the dialog without notifying the listener.
            dismiss();
        }
    }

    public void setOnClickAttention(OnClickAttention onClickAttention) {
        this.mOnClickAttention = onClickAttention;
    }


    /**
     * Both methods are called from onClick, only when a listener is set.
     */
    public interface OnClickAttention {
        void onClickChange();

        void onClickOneKeyAttention(String userIds);
    }
}
