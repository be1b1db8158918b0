/*
 * Bottom sheet of seven share targets that reports each tap as a numeric position. onCreate
 * inflates the layout, sets this dialog as the click listener of every target and anchors the
 * full-width window to the bottom. onClick then maps the tapped view to a fixed index from 0 to 6
 * and passes the view and the index to the listener set by setOnButtonSelectListener. A tap does
 * nothing when no listener is set.
 */
package com.live.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.live.uikit.R;

public class BottomShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnButtonSelectListener mListener;
    private View mErView;
    private View mWeixinView;
    private View mPengView;
    private View mQQView;
    private View mKongView;
    private View mWeiboView;
    private View mLinkView;

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView, in the order mErView
        // 0, mWeixinView 1, mPengView 2, mQQView 3, mKongView 4, mWeiboView 5, mLinkView 6.
        // Tapping mLinkView, for example, calls onClicked(v, 6), and a view outside this chain is
        // ignored.
        if (v == mErView) {
            if (mListener != null) {
                mListener.onClicked(v, 0);
            }
        } else if (v == mWeixinView) {
            if (mListener != null) {
                mListener.onClicked(v, 1);
            }
        } else if (v == mPengView) {
            if (mListener != null) {
                mListener.onClicked(v, 2);
            }
        } else if (v == mQQView) {
            if (mListener != null) {
                mListener.onClicked(v, 3);
            }
        } else if (v == mKongView) {
            if (mListener != null) {
                mListener.onClicked(v, 4);
            }
        } else if (v == mWeiboView) {
            if (mListener != null) {
                mListener.onClicked(v, 5);
            }
        } else if (v == mLinkView) {
            if (mListener != null) {
                mListener.onClicked(v, 6);
            }
        }
    }

    public interface OnButtonSelectListener {
        /**
         * position is the index that onClick assigns, from 0 to 6, and v is the view that was
         * tapped.
         */
        void onClicked(View v, int position);
    }

    /**
     * The listener may be set or replaced at any time, since onClick reads the field on each tap.
     */
    public void setOnButtonSelectListener(OnButtonSelectListener listener) {
        this.mListener = listener;
    }
    public BottomShareDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public BottomShareDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    protected BottomShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initView();
        // Position the window.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set the width and height without changing the other fields.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

    }

    /**
     * This runs from onCreate after setContentView, so every share_ ID must exist in dialog_share.
     * Otherwise findViewById returns null and the setOnClickListener call for that view throws.
     */
    private void initView() {
        mErView = findViewById(R.id.share_er);
        mWeixinView = findViewById(R.id.share_weixin);
        mPengView = findViewById(R.id.share_peng);
        mQQView = findViewById(R.id.share_qq);
        mKongView =  findViewById(R.id.share_kong);
        mWeiboView =  findViewById(R.id.share_weibo);
        mLinkView =  findViewById(R.id.share_link);

        mErView.setOnClickListener(this);
        mWeixinView.setOnClickListener(this);
        mPengView.setOnClickListener(this);
        mQQView.setOnClickListener(this);
        mKongView.setOnClickListener(this);
        mWeiboView.setOnClickListener(this);
        mLinkView.setOnClickListener(this);
    }
}
