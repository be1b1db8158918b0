/*
 * Wallet screen that shows the user's coin balance and income balance, and links to recharge,
 * withdraw, exchange and the bill list. getWalletIndex fetches the account from the server through
 * SettingManager and writes the two values into two pairs of labels. The four money actions open
 * their screens with the same request code. When any of them returns, onActivityResult fetches the
 * balances again, so the labels reflect the change.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.WalletIndexBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class WalletActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Shared by the recharge, withdraw and exchange launches, so one check in onActivityResult
     * covers all of them.
     */
    public static final int REQUEST_RECHARGE= 110;

    private Button mRechargeButton, mExchangeButton, mWithdrawButton;
    private TextView mWalletRecharge, mWalletIncoming;

    private View mCaiBeiRechargeButton;
    private TextView mCaiBeiRecharge, mCaiBeiImcome;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        Title title = getCustomTitle();
        title.setTitleBackgroundResource(R.drawable.shape_backgound);
        title.dismissBottomLine();
        // Alpha 255 makes the title background fully opaque.
        title.findViewById(R.id.title_bg).getBackground().setAlpha(255);
        ImageView imageView = findViewById(R.id.left_image);
        imageView.setImageResource(R.drawable.ic_return_white);
        title.setTitleWhite("倾声钱包", "账单明细", null, new Title.OnFunctionalAreaClickListener(){
            @Override
            public void onLeftClick(View view){
                finish();
            }
            @Override
            public void onRightClick(View view){
                Intent intent =new Intent(WalletActivity.this, BillActivity.class);
                // "type" 0 is the value this screen passes to BillActivity for its bill list.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });

        initView();
        // Runs after initView because the success callback writes into the text views that
        // initView looks up.
        getWalletIndex();
    }

    private void initView() {
        mWalletRecharge = findViewById(R.id.wallet_charge_amount);
        mWalletIncoming = findViewById(R.id.wallet_income_amount);
        mRechargeButton = findViewById(R.id.wallet_recharge_button);
        mExchangeButton = findViewById(R.id.wallet_exchange_button);
        mWithdrawButton = findViewById(R.id.wallet_cash_button);
        mCaiBeiRecharge = findViewById(R.id.wallet_caibei_recharge);
        mCaiBeiImcome = findViewById(R.id.wallet_caibei_income);
        mCaiBeiRechargeButton = findViewById(R.id.wallet_caibei_recharge_layout);
        mRechargeButton.setOnClickListener(this);
        mExchangeButton.setOnClickListener(this);
        mWithdrawButton.setOnClickListener(this);
        mCaiBeiRechargeButton.setOnClickListener(this);
    }

    private void getWalletIndex() {
        SettingManager.getWalletIndex(this, new HttpUiCallBack<WalletIndexBean>() {
            @Override
            public void onSuccess(BaseActivity caller, WalletIndexBean result, String msg) {
                // Both pairs of labels get the same coin and income_coin values, so they always
                // agree.
                mWalletRecharge.setText(result.getAccount().getCoin() + "");
                mWalletIncoming.setText(result.getAccount().getIncome_coin() + "");
                mCaiBeiRecharge.setText(result.getAccount().getCoin() + "");
                mCaiBeiImcome.setText(result.getAccount().getIncome_coin() + "");
            }

            // Failures and exceptions are ignored, so the labels keep whatever they showed before:
            // the layout text or the last loaded values.
            @Override
            public void onFailure(BaseActivity caller, String msg) {
            }

            @Override
            public void onException(BaseActivity caller, Throwable e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by reference against the fields set in initView.
        // Both the recharge button and the recharge layout open the same recharge screen.
        if (v == mRechargeButton) {
            startActivityForResult(new Intent(this, CaibeiRechargeActivity.class), REQUEST_RECHARGE);
        } else if (v == mCaiBeiRechargeButton) {
            startActivityForResult(new Intent(this, CaibeiRechargeActivity.class), REQUEST_RECHARGE);
        } else if (v == mWithdrawButton) {
            startActivityForResult(new Intent(this, WithdrawActivity.class), REQUEST_RECHARGE);
        } else if (v == mExchangeButton) {
            startActivityForResult(new Intent(this, ExchangeActivity.class), REQUEST_RECHARGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so even a cancelled recharge, withdrawal or exchange
        // reloads the balances.
        if (requestCode == REQUEST_RECHARGE) {
            getWalletIndex();
        }
    }
}
