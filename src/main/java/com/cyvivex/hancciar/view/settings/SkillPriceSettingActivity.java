/*
 * Edits one call price, voice or video depending on the priceType extra, and submits it. onCreate
 * picks the title and the setting key from priceType, with 0 meaning voice and any other value
 * video, then fills the input with oldPrice when it is above 0. On confirm the text is parsed as a
 * BigDecimal and sent in plain notation. Success returns RESULT_OK and closes the screen.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.math.BigDecimal;

public class SkillPriceSettingActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPriceInput;
    private Button mConfirmButton;
    /**
     * Key sent with the price, voice_price or video_price, chosen from priceType in onCreate.
     */
    private String   setType;
    private int      skillId;
    private String  mPrice;
    private int         priceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_price_setting);
        setDefaultTitle();
        priceType = getIntent().getIntExtra("priceType", 0);
        if (priceType == 0) {
            setTitleName("语音价格设置");
            setType = "voice_price";
        }else {
            setTitleName("视频价格设置");
            setType = "video_price";
        }
        skillId = getIntent().getIntExtra("skillId", 0);
        mPrice = getIntent().getStringExtra("price");
        initView();

        // The input is prefilled only for a positive oldPrice, so 0 or a missing extra leaves it
        // empty.
        int oldPrice = getIntent().getIntExtra("oldPrice", 0);
        if (oldPrice > 0) {
            mPriceInput.setText(String.valueOf(oldPrice));
        }
    }

    private void initView() {
        mPriceInput = (EditText) findViewById(R.id.skill_price_setting_input);
        mConfirmButton = (Button) findViewById(R.id.skill_price_setting_button_confirm);
        mConfirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, since this activity is set as the click listener only on the
        // confirm button.
        if (v == mConfirmButton) {
            setSkillPrice();
        }
    }

    private void setSkillPrice() {
        if (TextUtils.isEmpty(mPriceInput.getText().toString())){
            MaleToast.showMessage(this, "请输入正确金额");
            return;
        }

        // Parsing through BigDecimal turns away text that is not a number, and toPlainString drops
        // exponent notation; example: input 1E2 is sent as 100.
        BigDecimal bd;
        try {
            bd = new BigDecimal(mPriceInput.getText().toString());
        } catch (NumberFormatException e) {
            MaleToast.showMessage(this, "请输入正确金额");
            return;
        }
        SettingManager.setSkillPriceNew(this, setType, bd.toPlainString(), new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity activity, String object, String message) {
                // The settings screen in this package starts this activity without asking for a
                // result and reloads prices in its own onResume.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(BaseActivity activity, Throwable ex) {
                Toast.makeText(activity, "设置出错了", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
