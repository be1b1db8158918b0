/*
 * Shows the current voice, video and WeChat unlock prices with on/off switches for voice and
 * video, and opens an editor for each price. onResume reloads both the WeChat account status and
 * the chat prices, so values saved in SkillPriceSettingActivity appear after returning. The price
 * fields filled by that load are what the editors receive as oldPrice. Switch changes are sent at
 * once through setStatus, but only when the user pressed the switch, so the setChecked calls made
 * by the load send nothing.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.live.device.DeviceManager;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.databinding.ActivitySkillSettingBinding;
import com.cyvivex.hancciar.model.settings.ChatPriceBean;
import com.cyvivex.hancciar.model.settings.WXAccountStatusBean;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class SkillSettingActivity extends BaseActivity {
   ActivitySkillSettingBinding binding;

    /**
     * Video price per minute from the last load; passed as oldPrice when the video price editor is
     * opened.
     */
    private int                 chatPrice = 0;
    //语音价格
    private int                 voicePrice = 0;
    /**
     * Last known switch states, 1 for on and 0 for off, set both by the load and by the switches.
     */
    private int                 open_video_status;
    private int                 open_voice_status;
    /**
     * Null until a load returns a non-empty price; the WeChat row opens its editor only when this
     * is set and its state is 2.
     */
    WXAccountStatusBean wxPriceBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySkillSettingBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setDefaultTitle();
        setTitleName("价格设置");

        // The WeChat row and its divider are hidden when the application market string matches the
        // literal checked here or the locally stored WECHAT_STATUS equals 0.
        if (DeviceManager.getInstance().getApplicationMarket().equals("oppo") || StrU.equals("0",NoClearSPUtils.getString(this,"WECHAT_STATUS"))) {
            binding.linWechatPrice.setVisibility(View.GONE);
            binding.wechatLine.setVisibility(View.GONE);
        }

        binding.linVoicePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SkillSettingActivity.this, SkillPriceSettingActivity.class);
                intent.putExtra("oldPrice", voicePrice);
                // priceType 0 makes the editor use the voice_price key, and 1 selects video_price.
                intent.putExtra("priceType", 0);
                startActivity(intent);
            }
        });


        binding.linVideoPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SkillSettingActivity.this, SkillPriceSettingActivity.class);
                intent.putExtra("oldPrice", chatPrice);
                intent.putExtra("priceType", 1);
                startActivity(intent);
            }
        });

        binding.linWechatPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing bean or a state other than 2 shows a toast instead of opening the
                // editor.
                if (wxPriceBean != null && wxPriceBean.getState() == 2) {
                    Intent intent = new Intent(SkillSettingActivity.this, WXPriceSettingActivity.class);
                    intent.putExtra("bean", wxPriceBean);
                    startActivity(intent);
                } else{
                    MaleToast.showMessage(SkillSettingActivity.this,"微信号通过审核后可设置");
                }
            }
        });

        binding.stVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed screens out changes made by setChecked in refresh, so only a user
                // toggle sends a request.
                if (buttonView.isPressed()){
                    if (isChecked){
                        open_voice_status=1;
                    }else{
                        open_voice_status=0;
                    }
                    // The state goes out through setSkillPriceNew as the price argument with the
                    // status name as the key; example: switching voice on sends open_voice_status
                    // with 1.
                    setStatus("open_voice_status",open_voice_status+"");
                }

            }
        });

        binding.stVideoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()){
                    if (isChecked){
                        open_video_status=1;
                    }else{
                        open_video_status=0;
                    }
                    setStatus("open_video_status",open_video_status+"");
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up prices saved in the editor screens once they close.
        refresh();
    }

    void refresh(){
        //微信
        SettingManager.wechatAndQQCheck(this, new HttpUiCallBack<WXAccountStatusBean>() {
            @Override
            public void onSuccess(BaseActivity activity, WXAccountStatusBean object, String message) {
                // wxPriceBean and the label change only when a price is present; an empty price
                // leaves any earlier bean in place.
                if (!TextUtils.isEmpty(object.getPrice())) {
                    wxPriceBean = object;
                    binding.tvWechatPrice.setText("解锁微信价格:" + object.getPrice() + "金币");
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable ex) {

            }
        });
        //价格设置
        SettingManager.priceSetting(this, new HttpUiCallBack<ChatPriceBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ChatPriceBean object, String message) {
                if (object != null) {
                    voicePrice = object.getVoice_price();
                    chatPrice = object.getVideo_price();
                    open_voice_status = object.getOpen_voice_status();
                    open_video_status = object.getOpen_video_status();
                    binding.tvVoicePrice.setText(voicePrice + "金币/分钟");
                    binding.tvVideoPrice.setText(chatPrice + "金币/分钟");
                    // The switches are set after the status fields; their listeners skip these
                    // changes because the switches are not pressed.
                    binding.stVoiceSwitch.setChecked(object.getOpen_voice_status()==1);
                    binding.stVideoSwitch.setChecked(object.getOpen_video_status()==1);

                }
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable ex) {

            }
        });
    }

    /**
     * Sends one switch state; success needs no UI change since the switch already shows the new
     * state, and failures only show a toast.
     */
    private void setStatus(String type, final String price) {
        SettingManager.setSkillPriceNew(SkillSettingActivity.this, type, price, new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity activity, String object, String message) {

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
