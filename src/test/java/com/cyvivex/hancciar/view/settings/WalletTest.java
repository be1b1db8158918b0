/*
 * Exercises the wallet of a signed-in user under Robolectric: balances after a paid recharge, the
 * bill list and its filter, and withdrawing income to a bank card or an Alipay account. Money
 * state is set on the server through the User fields and WalletHandlers, and each screen is then
 * checked against it. tap and rows are helpers for RecyclerView and LoadMoreListView rows.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.PayBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.User;
import standin.server.handlers.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, the bill list with its filter, withdrawing income to a bound bank card or Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The server record for the signed-in user; tests set its income directly and read it back
     * after a withdrawal.
     */
    private User me;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        me = AppTestSupport.newUser("secret1");
        AppTestSupport.signIn(me);
    }

    /** Clicks the row at position of a list once it is laid out. */
    static void tap(RecyclerView list, int position) {
        // Scrolling makes the row bound; findViewHolderForAdapterPosition returns null until
        // layout reaches it.
        list.scrollToPosition(position);
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }


    /** Rows of a LoadMoreListView, without its footer. */
    static int rows(ListView list) {
        // The adapter count includes the footer, so an adapter of 3 with one footer gives 2 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void walletShowsBalancesAndItsBillsFilterByCategory() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        HttpAnswer<PayBean> order = new HttpAnswer<>();
        // A recharge order is created through the app's own call; await blocks until the HTTP
        // answer arrives.
        SettingManager.payToRecharge(wallet, "alipay", "1", 0, order);
        order.await();
        // The last order is marked paid so it counts as a recharge, and with the gift bill below
        // this makes exactly two bills.
        WalletHandlers.markPaid(WalletHandlers.lastOrder(me));
        me.income = 1200;
        WalletHandlers.bill(me, 4, 1200, "收到礼物");

        wallet.findViewById(R.id.wallet_recharge_button).performClick();
        AppTestSupport.next(wallet, CaibeiRechargeActivity.class);
        // Returning RESULT_OK from the recharge screen makes the wallet reload its balances.
        shadowOf(wallet).receiveResult(new Intent(wallet, CaibeiRechargeActivity.class), Activity.RESULT_OK, null);
        TextView coins = wallet.findViewById(R.id.wallet_charge_amount);
        AppTestSupport.waitFor(() -> "660".equals(coins.getText().toString()));
        assertEquals("1200", ((TextView) wallet.findViewById(R.id.wallet_income_amount)).getText().toString());
        wallet.findViewById(R.id.wallet_exchange_button).performClick();
        AppTestSupport.next(wallet, ExchangeActivity.class);

        // The title bar's right text opens the bill list.
        wallet.getCustomTitle().findViewById(R.id.right_text).performClick();
        BillActivity bills = AppTestSupport.next(wallet, BillActivity.class);
        ListView list = bills.findViewById(R.id.bill_list);
        AppTestSupport.waitFor(() -> rows(list) == 2);
        bills.findViewById(R.id.right_text).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值账单").performClick();
        // The recharge filter leaves only the paid recharge, one of the two bills.
        AppTestSupport.waitFor(() -> rows(list) == 1);
        // getView with a null convertView builds the first row so its name can be read.
        assertEquals("充值6元", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bill_name)).getText().toString());
    }

    @Test
    public void withdrawNeedsTheMinimumAndABoundCardAndTakesTheIncome() {
        // An income of 500 leaves the confirm button disabled while no card is bound.
        me.income = 500;
        WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        View confirm = page.findViewById(R.id.withdraw_confirm_button);
        TextView account = page.findViewById(R.id.accountLabel);
        AppTestSupport.waitFor(() -> "你还未绑定银行卡".equals(account.getText().toString()));
        assertEquals("500", ((TextView) page.findViewById(R.id.coinLabel)).getText().toString());
        assertFalse(confirm.isEnabled());

        // Income is raised before binding so the page shows the new figure when it reloads after
        // the bind.
        me.income = 3000;
        page.findViewById(R.id.bindBtn).performClick();
        BindBankActivity bind = AppTestSupport.next(page, BindBankActivity.class);
        // The bind screen is ready once its tip label has loaded.
        AppTestSupport.waitFor(() -> ((TextView) bind.findViewById(R.id.tipLabel)).length() > 0);
        ((EditText) bind.findViewById(R.id.bind_account_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.phoneField)).setText("13900000000");
        ((EditText) bind.findViewById(R.id.bankNameField)).setText("招商银行");
        ((EditText) bind.findViewById(R.id.idField)).setText("110101199001011234");
        ((EditText) bind.findViewById(R.id.bind_account_account)).setText("6225 8812 3456 7890");
        bind.findViewById(R.id.bind_account_confirm_button).performClick();
        AppTestSupport.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not return results by itself; RESULT_OK makes the page reload the bound
        // account.
        shadowOf(page).receiveResult(new Intent(page, BindBankActivity.class), Activity.RESULT_OK, null);
        // Only the last four digits of the card number are shown.
        AppTestSupport.waitFor(() -> "**** **** **** 7890".equals(account.getText().toString()));
        assertTrue(confirm.isEnabled());

        RecyclerView amounts = page.findViewById(R.id.recyclerView);
        // The amount at position 1 exceeds the income of 3000, so confirming only raises a toast.
        tap(amounts, 1);
        confirm.performClick();
        assertEquals("你的提现余额不足,请重新选择", ShadowToast.getTextOfLatestToast());
        tap(amounts, 0);
        confirm.performClick();
        AppTestSupport.waitFor(page::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // 3000 - 2000 = 1000, the amount at position 0, is taken from the income.
        assertEquals(2000, me.income);
    }

    @Test
    public void withdrawToAlipayAsksToBindItFirst() {
        me.income = 1500;
        WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView account = page.findViewById(R.id.accountLabel);
        View ali = page.findViewById(R.id.aliBtn);
        assertNotNull(AppTestSupport.withText(ali, "支付宝"));
        AppTestSupport.tap(ali);
        AppTestSupport.waitFor(() -> "你还未绑定支付宝".equals(account.getText().toString()));
        // With Alipay chosen but not bound, confirming only asks the user to bind first.
        page.findViewById(R.id.withdraw_confirm_button).performClick();
        AppTestSupport.waitFor(() -> "请先绑定支付宝".equals(ShadowToast.getTextOfLatestToast()));

        AppTestSupport.tap(page.findViewById(R.id.bindBtn));
        BindAliActivity bind = AppTestSupport.next(page, BindAliActivity.class);
        ((EditText) bind.findViewById(R.id.bind_account_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.bind_account_account)).setText("zhangsan@example.com");
        bind.findViewById(R.id.bind_account_confirm_button).performClick();
        // With the phone and ID fields still empty, the bind is refused and the screen stays open.
        assertEquals("请完善账户信息", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.phoneField)).setText("13900000000");
        ((EditText) bind.findViewById(R.id.idField)).setText("110101199001011234");
        bind.findViewById(R.id.bind_account_confirm_button).performClick();
        AppTestSupport.waitFor(bind::isFinishing);
        shadowOf(page).receiveResult(new Intent(page, BindAliActivity.class), Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> "zhangsan@example.com".equals(account.getText().toString()));
        page.findViewById(R.id.withdraw_confirm_button).performClick();
        AppTestSupport.waitFor(page::isFinishing);
        // 1500 - 500 = 1000 is withdrawn with the amount already selected.
        assertEquals(500, me.income);

        // A newly built bind screen is filled with the saved phone number.
        BindAliActivity again = Robolectric.buildActivity(BindAliActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "13900000000".equals(((EditText) again.findViewById(R.id.phoneField)).getText().toString()));
    }
}
