/*
 * Shows a dialog about unlocking a contact's WeChat. It fills in a fixed label, and when the gift
 * coins already given are below the WeChat price, it says how many more coins' worth of gifts are
 * needed. The OK button only closes it.
 */
package com.cyvivex.hancciar.view.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.databinding.DialogConfirmwxaccountBinding;
import com.cyvivex.hancciar.model.main.ContactBean;

/**
 * 解锁微信  支付金额不够 提示
 */
public class ConfirmWXAccountDialog extends Dialog {

    private ContactBean.WechatBean bean;

    public ConfirmWXAccountDialog(Context context, ContactBean.WechatBean bean) {
        super(context, R.style.SelectiveDialog);
        this.bean=bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogConfirmwxaccountBinding binding = DialogConfirmwxaccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.priceLabel.setText("解锁微信");
        try {
            // The price arrives as a string. If it does not parse, the catch below leaves the tip
            // text as the layout defines it. Example: price "100" with 30 gift coins shows 70,
            // while 100 or more coins leave the tip unchanged.
            int price=Integer.parseInt(bean.getWechat_price());
            if (bean.getGiftCoin()<price){
             binding.priceTiplabel.setText(String.format("再送%d金币礼物即可解锁微信",price-bean.getGiftCoin()));
            }
        } catch (NumberFormatException ignored) {
        }
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // The dialog takes three quarters of the display width, so a 1080 px wide screen gives 810
        // px.
        lp.width= d.getWidth()* 3 / 4;
        getWindow().setAttributes(lp);
    }
}
