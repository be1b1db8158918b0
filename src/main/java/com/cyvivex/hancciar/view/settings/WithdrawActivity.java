/*
 * Withdrawal screen where the user picks a payout type (bank card or Alipay) and an amount from a
 * server-supplied grid. getWithdrawInfo loads the limits, balance and amount list, then starts
 * getBankInfo. changeWithDrawType shows the rate and bound account for the selected type, using
 * withdrawInfoBean and bankBean, which both requests fill in. withdraw() checks the chosen amount
 * against the balance and sends it with a flag for the bank type. The bind screens reload
 * everything when they return RESULT_OK.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.adapter.RechargeAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.im.uikit.common.util.string.StringUtil;
import com.cyvivex.hancciar.model.settings.BankInfoBean;
import com.cyvivex.hancciar.model.settings.RechargeBean;
import com.cyvivex.hancciar.model.settings.WithdrawInfoBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_BIND_ACCOUNT = 211;
    private TextView tv_coin_records,tv_coin_detail;
    private TextView coinLabel;
    private TextView bindBtn,accountLabel;
    private RecyclerView recyclerView;
    private View mAmountView;
    private int withDrawMoney = 0;
    private RechargeAdapter mRechargeAdapter;
    private List<RechargeBean> mRechargeList = new ArrayList<>();
    /**
     * Balance in money units. The label shows it multiplied by 100 as coins.
     */
    private double mIncome_money;
    private int mMin_money;
    private Button mConfirmButton;
    /**
     * Index into mRechargeList. It follows the adapter's selection and is reset to 0 whenever the
     * list is reloaded.
     */
    private int mSelectedGoodPosition = 0;
    private RelativeLayout bankBtn, aliBtn;
    private ImageView iv_recharge_sure1, iv_recharge_sure2;
    private WithdrawInfoBean withdrawInfoBean;
    private BankInfoBean bankBean;
    private TextView rateLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        hideTitleBar();
        initView();
        getWithdrawInfo();
    }

    /**
     * Keeps exactly one of the two type buttons selected. changeWithDrawType, withdraw() and the
     * bind button all read which one it is.
     */
    void typeChange(View v){
        aliBtn.setSelected(false);
        bankBtn.setSelected(false);

        v.setSelected(true);
        bankBtn.setBackgroundResource(v==bankBtn?R.drawable.shape_rechargeitem_selected_background
                :R.drawable.shape_rechargeitem_normal_background);
        aliBtn.setBackgroundResource(v==aliBtn?R.drawable.shape_rechargeitem_selected_background
                :R.drawable.shape_rechargeitem_normal_background);

        iv_recharge_sure1.setVisibility(v==bankBtn? View.VISIBLE:View.GONE);
        iv_recharge_sure2.setVisibility(v==aliBtn? View.VISIBLE:View.GONE);
        // Redraws the rate and account for the new type. Before the withdraw info has loaded this
        // returns without changing the labels.
        changeWithDrawType();
    }

    private void initView() {
        TextView tv_back=findViewById(R.id.tv_back);
        bankBtn = findViewById(R.id.bankBtn);
        aliBtn = findViewById(R.id.aliBtn);
        iv_recharge_sure1=findViewById(R.id.iv_recharge_sure1);
        iv_recharge_sure2=findViewById(R.id.iv_recharge_sure2);
        rateLabel=findViewById(R.id.rateLabel);
        // Bank card is the default type, so the first render shows the bank rate and card.
        bankBtn.setSelected(true);
        aliBtn.setSelected(false);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_coin_records=findViewById(R.id.tv_coin_records);
        tv_coin_detail=findViewById(R.id.tv_coin_detail);
        tv_coin_records.setOnClickListener(this);
        tv_coin_detail.setOnClickListener(this);

        bankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeChange(v);
            }
        });
        aliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeChange(v);
            }
        });

        coinLabel = findViewById(R.id.coinLabel);
        bindBtn = findViewById(R.id.bindBtn);
        accountLabel = findViewById(R.id.accountLabel);
        mAmountView = findViewById(R.id.withdraw_amount_layout);
        recyclerView = findViewById(R.id.recyclerView);
        mConfirmButton = findViewById(R.id.withdraw_confirm_button);
        mConfirmButton.setOnClickListener(this);
        // Stays disabled until getWithdrawInfo finds a balance at or above the minimum.
        mConfirmButton.setEnabled(false);
        mAmountView.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        // Three columns, with vertical scrolling turned off in the grid itself.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                }
        );
        mRechargeAdapter = new RechargeAdapter(this);
        // The list is empty here. getWithdrawInfo fills it later and then calls
        // notifyDataSetChanged.
        mRechargeAdapter.setRechargeList(mRechargeList);
        mRechargeAdapter.mSelectedPosition = 0;
        mRechargeAdapter.setType(2);
        mRechargeAdapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                mRechargeAdapter.setSelectedPosition(position);
                mRechargeAdapter.notifyDataSetChanged();
                // withdraw() reads the amount at this position.
                mSelectedGoodPosition = position;
            }
        });
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(mRechargeAdapter);
    }

    /**
     * Started only from getWithdrawInfo's success callback, so withdrawInfoBean is already set
     * when this redraws the labels.
     */
    private void getBankInfo(){
        SettingManager.bank(this, new HttpUiCallBack<BankInfoBean>() {
            @Override
            public void onSuccess(BaseActivity caller, BankInfoBean result, String msg) {
                bankBean = result;

                changeWithDrawType();
            }

            @Override
            public void onFailure(BaseActivity caller, String msg) {
                MaleToast.showMessage(caller,msg);
            }

            @Override
            public void onException(BaseActivity caller, Throwable e) {
                MaleToast.showMessage(caller,"获取银行卡信息失败");
            }
        });
    }

    void changeWithDrawType(){
        // Nothing is drawn until the withdraw info exists. The later call from getBankInfo then
        // does the first render.
        if(withdrawInfoBean==null)
            return;

        if(aliBtn.isSelected()) {
            rateLabel.setText(withdrawInfoBean.getWithdraw_alipay_rate());

            // Both branches give the same result. A non-empty Alipay account is shown with the
            // modify text, and a null or empty one gets the bind prompt, whatever the status
            // value.
            if(withdrawInfoBean.getAlipay_status() == 0 || withdrawInfoBean.getAlipay_account() == null || "".equals(withdrawInfoBean.getAlipay_account())){
                if(!TextUtils.isEmpty(withdrawInfoBean.getAlipay_account())) {
                    accountLabel.setText(withdrawInfoBean.getAlipay_account());
                    accountLabel.setTextColor(Color.parseColor("#333333"));
                    bindBtn.setText("去修改");
                }else {
                    bindBtn.setText("去绑定");
                    accountLabel.setText("你还未绑定支付宝");
                }
            }else {
                bindBtn.setText("去修改");
                accountLabel.setText(withdrawInfoBean.getAlipay_account());
                accountLabel.setTextColor(Color.parseColor("#333333"));
            }
        }else {
            rateLabel.setText(withdrawInfoBean.getWithdraw_bank_rate());

            // bankBean is still null if the bank request failed, so that case also shows the bind
            // prompt.
            if(bankBean==null || TextUtils.isEmpty(bankBean.getCard_account())){
                bindBtn.setText("去绑定");
                accountLabel.setText("你还未绑定银行卡");
            }else {
                bindBtn.setText("去修改");
                accountLabel.setTextColor(Color.parseColor("#333333"));
                // The card number goes through StringUtil.handleBankCard before it is shown.
                accountLabel.setText(StringUtil.handleBankCard(bankBean.getCard_account()));
            }
        }
    }

    private void getWithdrawInfo() {
        SettingManager.getWithdrawInfo(this, new HttpUiCallBack<WithdrawInfoBean>() {

            @Override
            public void onSuccess(BaseActivity caller, WithdrawInfoBean result, String msg) {
                withdrawInfoBean = result;

                // The bank request runs while this callback carries on. The field assignment above
                // must come first, because changeWithDrawType returns early without it.
                getBankInfo();


                mMin_money = result.getMin_money();
                mIncome_money = result.getIncome_money();
                // The cast cuts off any fraction. For example, an income of 3.75 gives 375 coins.
                int coin = (int) (mIncome_money * 100);
                coinLabel.setText(String.valueOf(coin));
                // For example, a minimum of 10 and an income of 3.75 disables the confirm button.
                if (mIncome_money < mMin_money) {
                    withDrawMoney = 0;
                    mConfirmButton.setEnabled(false);
                } else {
                    withDrawMoney = mMin_money;
                    mConfirmButton.setEnabled(true);
                }
                List<Integer> list = result.getList();
                mRechargeList.clear();
                // Selection goes back to the first item because the list is replaced. A stale
                // position could point past the end of a shorter list.
                mSelectedGoodPosition = 0;
                mRechargeAdapter.setSelectedPosition(0);
                // Each server integer becomes one grid item. Its id is the amount that withdraw()
                // sends.
                for (Integer i : list) {
                    RechargeBean rechargeBean = new RechargeBean();
                    rechargeBean.setId(i);
                    rechargeBean.setPrice(String.valueOf(i));
                    rechargeBean.setAmount(i);
                    rechargeBean.setName("");
                    rechargeBean.setRemark("");
                    rechargeBean.setReward(0);
                    rechargeBean.setFirst_rechange_reward(0);
                    mRechargeList.add(rechargeBean);
                }
                mRechargeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity caller, String msg) {
                MaleToast.showMessage(caller,msg);
            }

            @Override
            public void onException(BaseActivity caller, Throwable e) {
                MaleToast.showMessage(caller,"获取提现信息失败");
            }
        });
    }

    private void withdraw() {
        // With no amounts loaded there is nothing to select, so the click does nothing.
        if (mRechargeList.size() == 0) {
            return;
        }
        int withdraw = mRechargeList.get(mSelectedGoodPosition).getId();
        // Compares the balance in money units against the chosen amount. For example, a balance of
        // 3.75 against 10 shows the low-balance message.
        if (mIncome_money < withdraw) {
            MaleToast.showMessage(this, "你的提现余额不足,请重新选择");
            return;
        }
        // The amount goes as text, and the flag is true for bank card and false for Alipay.
        SettingManager.withdraw(this, "" + withdraw,bankBtn.isSelected(), new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity caller, String result, String msg) {
                MaleToast.showMessage(WithdrawActivity.this, "提现成功");
                WithdrawActivity.this.finish();
            }

            @Override
            public void onFailure(BaseActivity caller, String msg) {
                MaleToast.showMessage(WithdrawActivity.this, msg);
            }

            @Override
            public void onException(BaseActivity caller, Throwable e) {
                MaleToast.showMessage(WithdrawActivity.this, "提现失败");
            }
        });
    }

    @Override
    public void onClick(View v){
        if(bindBtn == v){
            // The bind screen depends on the selected type, but both use the same request code, so
            // either one returning RESULT_OK reloads the screen.
            if(aliBtn.isSelected()){
                Intent intent = new Intent(this,BindAliActivity.class);
                startActivityForResult(intent, REQUEST_BIND_ACCOUNT);
            }else {
                Intent intent = new Intent(this, BindBankActivity.class);
                startActivityForResult(intent, REQUEST_BIND_ACCOUNT);
            }
        }else if (mConfirmButton == v) {
            withdraw();
        }else if (tv_coin_records==v){//提现记录
            Intent intent=new Intent(this,BillActivity.class);
            // "type" 3 is what this screen passes to BillActivity for withdrawal records. The bill
            // detail below passes no type.
            intent.putExtra("type",3);
            startActivity(intent);
        }else if (tv_coin_detail==v){//账单明细
            Intent intent=new Intent(this,BillActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading repeats the whole chain: info, bank data, amount list and a selection reset to
        // the first item.
        if(requestCode == REQUEST_BIND_ACCOUNT && resultCode == RESULT_OK){
            getWithdrawInfo();
        }
    }
}
