/*
 * Shows the price a user charges to unlock their WeChat contact and lets them change it. The
 * current settings come in the "bean" intent extra and fill the price field. While the next
 * allowed change time is still in the future, the field and the save button are locked. Saving
 * sends the typed text through SettingManager.setWechatPrice and closes the screen once the server
 * accepts it.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.databinding.ActivityWxpricesettingBinding;
import com.cyvivex.hancciar.model.settings.WXAccountStatusBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WXPriceSettingActivity extends BaseActivity {
    ActivityWxpricesettingBinding binding;
    WXAccountStatusBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is null when the caller put no "bean" extra, so the field starts empty and
        // nothing is locked.
        bean = getIntent().getParcelableExtra("bean");
        binding = ActivityWxpricesettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setDefaultTitle();
        setTitleName("解锁微信价格");

        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        if(bean!=null){
            binding.priceField.setText(bean.getPrice());

            if(!TextUtils.isEmpty(bean.getUp_price_time())){
                // The pattern must match the server's time text exactly. A parse failure is only
                // printed, which leaves the field editable.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = dateFormat.parse(bean.getUp_price_time());
                    // The lock needs both a future change time and an existing price. For example,
                    // a price of "20" with a change time an hour ahead locks the screen, while an
                    // empty price never does.
                    if(System.currentTimeMillis() < date.getTime() && !TextUtils.isEmpty(bean.getPrice())){
                        // Turning off clicks on the button blocks submit() while locked, and the
                        // lower alpha shows that state.
                        binding.saveBtn.setClickable(false);
                        binding.priceField.setEnabled(false);
                        binding.saveBtn.setAlpha(0.6f);
                        binding.limitLabel.setText(bean.getUp_price_time()+"后可修改");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the field text as typed, not the parsed number. Empty, non-integer or negative
     * input only shows the prompt toast.
     */
    void submit(){
        String price = binding.priceField.getText().toString();
        int val = 0;
        try {
            val = Integer.parseInt(price);
        }catch (NumberFormatException e){
            val = -1;
        }
        if(val>=0 && !price.trim().isEmpty()){
            SettingManager.setWechatPrice(this,price, new HttpUiCallBack<Object>() {
                @Override
                public void onSuccess(BaseActivity caller, Object result, String msg) {
                    MaleToast.showMessage(caller,"设置成功");
                    // The screen closes only on success. A failure or exception keeps it open with
                    // the message shown, so the user can try again.
                    WXPriceSettingActivity.this.finish();
                }

                @Override
                public void onFailure(BaseActivity caller, String msg) {
                    MaleToast.showMessage(caller,msg);
                }

                @Override
                public void onException(BaseActivity caller, Throwable e) {
                    MaleToast.showMessage(caller,""+e.getLocalizedMessage());
                }
            });
        } else
            MaleToast.showMessage(this,"请输入微信价格");
    }
}
