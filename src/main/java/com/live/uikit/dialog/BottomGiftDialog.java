/*
 * Bottom-anchored, full-width gift picker. onCreate inflates the layout, builds the gift pages
 * from the GiftListBean given earlier and sizes the window. The pager and indicator group are
 * handed to GiftPagesManager, whose item clicks enable the send view and record the chosen gift.
 * Tapping the send view or the coin area passes the event to the listener set through
 * setOnGiftItemClickedListener.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.live.uikit.R;

public class BottomGiftDialog extends Dialog {

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mViewGroup;
    private GiftPagesManager mGiftManager;
    private TextView mCaiBiText;
    private View mCaiBiLayout;
    private TextView mTvGiveGift;
    private Button mSendButton;

    private GiftListBean mGiftListBean;
    private DialogGiftBean mDialogGiftBean;
    private OnGiftItemClickedListener mGiftListener;

    public void setOnGiftItemClickedListener(OnGiftItemClickedListener listener) {
        this.mGiftListener = listener;
    }
    /**
     * This constructor uses the default dialog theme; the other two apply SelectiveDialog.
     */
    public BottomGiftDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public BottomGiftDialog(Context context, int themeResId) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    protected BottomGiftDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SelectiveDialog);
        this.mContext = context;
    }

    /**
     * This must be called before the dialog is first shown, because initView reads the bean's coin
     * count and gift list during onCreate.
     */
    public void setGiftListBean(GiftListBean giftListBean) {
        mGiftListBean = giftListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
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

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.gift_pager);
        mViewGroup = (LinearLayout) findViewById(R.id.gift_view_group);

        mCaiBiText = (TextView) findViewById(R.id.gift_shell_number);
        mCaiBiLayout = findViewById(R.id.gift_shell_layout);
        mTvGiveGift = (TextView) findViewById(R.id.tv_give_gift);
        // Sending stays disabled until a gift is picked, and a disabled view does not receive
        // clicks.
        mTvGiveGift.setEnabled(false);

        // Concatenating with an empty string turns the coin value into a String before it is
        // shown.
        mCaiBiText.setText(mGiftListBean.getCoin()+"");

        mGiftManager = new GiftPagesManager(mViewPager, mViewGroup, mContext);
        mGiftManager.addGiftBean(mGiftListBean.getGift_list());
        mGiftManager.manage();
        mGiftManager.setOnGiftItemClickedListener(new GiftPagesManager.OnGiftItemClickedListener() {
            @Override
            public void onGiftClicked(DialogGiftBean giftData) {
                mTvGiveGift.setEnabled(true);
                mDialogGiftBean = giftData;
            }
        });

        mCaiBiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGiftListener != null) {
                    mGiftListener.onWalletClicked();
                }
            }
        });

        mTvGiveGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (mGiftListener != null) {
                    mGiftListener.onGiftClicked(mDialogGiftBean);
                }
            }
        });

    }

    /**
     * This works only after onCreate has run, because mCaiBiText is assigned in initView. The
     * given text replaces the shown count as it is.
     */
    public void setCoin(String coin) {
        mCaiBiText.setText(coin);
    }

    public interface OnGiftItemClickedListener {
        void onWalletClicked();
        void onGiftClicked(DialogGiftBean data);
    }
}
