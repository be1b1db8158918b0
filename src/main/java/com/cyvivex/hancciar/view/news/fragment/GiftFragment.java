/*
 * Shows a paged gift picker with the user's coin balance and forwards gift taps and balance-area
 * taps to one OnGiftItemClickedListener. setGiftListBean must be called before the view is
 * created, because initView reads the balance and the gift list from that bean. GiftPagesManager
 * then lays the gifts out across the ViewPager and the indicator group.
 */
package com.cyvivex.hancciar.view.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.live.uikit.dialog.DialogGiftBean;
import com.live.uikit.dialog.GiftListBean;
import com.live.uikit.dialog.GiftPagesManager;
import com.cyvivex.hancciar.R;

public class GiftFragment extends Fragment {

    private ViewPager mViewPager;
    private LinearLayout mViewGroup;
    private TextView mCaiBiText;
    private View mCaiBiLayout;

    private Button mSendButton;

    private GiftPagesManager mGiftManager;

    /**
     * Supplied through setGiftListBean; initView reads it without a null check.
     */
    private GiftListBean mGiftListBean;

    private OnGiftItemClickedListener mGiftListener;

    public void setOnGiftItemClickedListener(OnGiftItemClickedListener giftListener) {
        mGiftListener = giftListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_gift,container,false);

        initView(rootView);

        return rootView;
    }

    private void initView(View rootView){
        mViewPager = (ViewPager) rootView.findViewById(R.id.gift_pager);
        mViewGroup = (LinearLayout) rootView.findViewById(R.id.gift_view_group);
        mCaiBiText = (TextView) rootView.findViewById(R.id.gift_shell_number);
        mCaiBiLayout = rootView.findViewById(R.id.gift_shell_layout);

        // The balance number is turned into text by string concatenation.
        mCaiBiText.setText(""+mGiftListBean.getCoin());

        mGiftManager = new GiftPagesManager(mViewPager,mViewGroup,getActivity());
        mGiftManager.addGiftBean(mGiftListBean.getGift_list());
        // manage runs after the gifts are added, so the pages are built from the full list.
        mGiftManager.manage();
        mGiftManager.setOnGiftItemClickedListener(new GiftPagesManager.OnGiftItemClickedListener() {
            @Override
            public void onGiftClicked(DialogGiftBean giftBean) {
                // Gift taps are forwarded only while a listener is set.
                if(mGiftListener != null)
                    mGiftListener.onGiftClicked(giftBean);
            }
        });

        // Tapping the balance area calls onWalletClicked instead of a gift callback.
        mCaiBiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGiftListener != null)
                    mGiftListener.onWalletClicked();
            }
        });
    }

    /**
     * Replaces the shown balance text. It works only after onCreateView, which binds mCaiBiText.
     */
    public void setCoin(String str){
        mCaiBiText.setText(str);
    }

    public void setGiftListBean(GiftListBean giftListBean) {
        mGiftListBean = giftListBean;
    }

    /**
     * The host receives the chosen gift, or a tap on the balance area.
     */
    public interface OnGiftItemClickedListener{
        void onGiftClicked(DialogGiftBean giftBean);
        void onWalletClicked();
    }
}
