/*
 * Binds each SettingOptions value to one item_setting_option row of a settings menu. Each row gets
 * its icon, Chinese label and arrow, hint and switch visibility, plus what a tap on the whole row
 * opens. BaseQuickAdapter calls convert for each bound row, and convert switches on the option and
 * installs a fresh click listener on the row's ConstraintLayout. Most handlers first call
 * BaseApplication.showCertificationDialog and open their screen only when it returns false, but
 * CONTRACT skips that check. INCOME also reads the current user's gender from UserManager to
 * choose between two screens.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.settings.adapter.constant.SettingOptions;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.settings.BeautySettingActivity;
import com.cyvivex.hancciar.view.settings.BillActivity;
import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;
import com.cyvivex.hancciar.view.settings.GoddessPrivilegeActivity;
import com.cyvivex.hancciar.view.settings.MemberActivity;
import com.cyvivex.hancciar.view.settings.MyItemsActivity;
import com.cyvivex.hancciar.view.settings.SkillSettingActivity;
import com.cyvivex.hancciar.view.settings.SystemSettingActivity;
import com.cyvivex.hancciar.view.settings.UseCentreActivity;
import com.cyvivex.hancciar.view.settings.WXAccountActivity;
import com.cyvivex.hancciar.view.settings.WithdrawActivity;
import com.cyvivex.hancciar.view.settings.greeting.GreetingSettingActivity;

public class SettingCommonAdapter extends BaseQuickAdapter<SettingOptions, BaseViewHolder> {

    private static final String TAG = "SettingCommonAdapter";

    /**
     * Every intent here is started from this context, and it is also what showCertificationDialog
     * receives.
     */
    private Context mContext;
    private OnClickedListener mClickListener;

    public void setOnClickedListener(OnClickedListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * convert reads its six views from the layout passed to super, so all of their ids must exist
     * in item_setting_option.
     */
    public SettingCommonAdapter(Context context) {
        super(R.layout.item_setting_option);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SettingOptions options) {

        // Rows are recycled, so each case sets the logo, the label, the listener and all three
        // visibilities itself instead of relying on earlier state.
        ConstraintLayout cl = helper.getView(R.id.cl_set_common_item);
        ImageView logo = helper.getView(R.id.setting_option_logo);
        TextView name = helper.getView(R.id.setting_option_name);
        ImageView arrow = helper.getView(R.id.iv_option_arrow);
        TextView hint = helper.getView(R.id.tv_option_hint);
        // Every case hides this switch, and no case makes it visible.
        Switch switchBtn = helper.getView(R.id.st_option_switch);

        switch (options) {
            // MEMBER is the only option that shows the hint view. convert never sets the hint's
            // text, so it shows whatever the layout gives it.
            case MEMBER:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.drawable.ic_my_vip);
                name.setText("会员特权");
                // Setting a listener replaces the one from the row's previous bind, so a recycled
                // row never opens the old option's screen.
                cl.setOnClickListener(v -> {
                    // A true result stops the tap here. Only false goes on to open MemberActivity
                    // with index 1.
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        //会员充值
                        Intent intent = new Intent(mContext, MemberActivity.class);
                        intent.putExtra("index", 1);
                        mContext.startActivity(intent);
                    }

                });
                break;
            case CUSTOMER:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.drawable.ic_my_service);
                name.setText("在线客服");
                // Unlike the other rows, this one opens a chat session through NimUIKit instead of
                // starting an activity by intent.
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        // The peer account id is a fixed string, not taken from user data, so
                        // every user opens the same conversation.
                        String customAccid = "4";
                        NimUIKit.startP2PSession(mContext, customAccid);
                    }
                });
                break;
            case VIOLATION:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.ic_wd_weigui);
                name.setText("违规公布");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        // Opens the shared web view screen, which gets its page from the ClickUrl
                        // extra, set here to ConstUrl.FORBID_LIST.
                        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                        intent.putExtra("ClickUrl", ConstUrl.FORBID_LIST);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case GODDESSPRIVILEGE:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.ic_my_ntequan);
                name.setText("女神特权");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        // The intent carries no extras, so the certification check is the only
                        // condition on opening this screen.
                        Intent intent = new Intent(mContext, GoddessPrivilegeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case GUIDE:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.drawable.ic_my_guide);
                name.setText("用户指南");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        //用户指南
                        Intent intent = new Intent(mContext, UseCentreActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SETTING:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.ic_my_setting_new);
                name.setText("系统设置");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        Intent intent = new Intent(mContext, SystemSettingActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case BEAUTY:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.drawable.ic_my_beauty);
                name.setText("美颜设置");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        Intent intent = new Intent(mContext, BeautySettingActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Like most cases, this one sets switch, hint and arrow visibility, and so does
            // DETAIL.
            case INCOME:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.ic_wd_income);
                // UserManager.getUserInfo() must be non-null at bind time. Gender is read only
                // here, so a change appears only after the row is bound again. Gender 2 (the paying
                // side, as on the tab's income card) gets 金币充值, which opens
                // CaibeiRechargeActivity. Any other value gets 我的收益, which opens WithdrawActivity.
                if (UserManager.getUserInfo().getGender() != 2) {
                    name.setText("我的收益");
                    // Each gender branch installs its own listener, so a rebind updates the label
                    // and the destination together.
                    cl.setOnClickListener(v -> {
                        if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                            Intent intent = new Intent(mContext, WithdrawActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    name.setText("金币充值");
                    cl.setOnClickListener(v -> {
                        if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                            Intent intent = new Intent(mContext, CaibeiRechargeActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case CONTRACT:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.drawable.ic_my_certified);
                name.setText("价格设置");
                // This is the only handler without the certification check, so
                // SkillSettingActivity opens even when the other rows would stop at the dialog.
                cl.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, SkillSettingActivity.class);
                    mContext.startActivity(intent);

                });
                break;
            case DETAIL:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                // Uses the same ic_my_certified icon as CONTRACT. The tap passes type 0 as an int
                // extra to BillActivity.
                logo.setImageResource(R.drawable.ic_my_certified);
                name.setText("账单明细");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        Intent intent = new Intent(mContext, BillActivity.class);
                        intent.putExtra("type", 0);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case HELLOW:
                // HELLOW, ADDWECHAT and ITEMS follow the same pattern: hide the switch and hint,
                // show the arrow, check certification, then open one screen with no extras.
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.ic_wd_hellow_set);
                name.setText("招呼设置");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        Intent intent = new Intent(mContext, GreetingSettingActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case ADDWECHAT:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.ic_wd_addwechat);
                name.setText("微信设置");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        Intent intent = new Intent(mContext, WXAccountActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case ITEMS:
                switchBtn.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                logo.setImageResource(R.mipmap.ic_wd_items);
                name.setText("我的道具");
                cl.setOnClickListener(v -> {
                    if (!BaseApplication.getInstance().showCertificationDialog(mContext)) {
                        Intent intent = new Intent(mContext, MyItemsActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // An option without its own case changes nothing, so its row keeps whatever logo,
            // text, visibility and listener it was last bound with.
            default:

                break;
        }
    }

    public interface OnClickedListener {
        void onItemClick(int mainPosition, int settingPosition, ImageView switchImg);
    }
}
