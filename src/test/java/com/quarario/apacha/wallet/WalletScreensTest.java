/*
 * Opens each wallet activity directly with Robolectric.buildActivity, using the Intents the app's
 * own callers build, rather than navigating from MainActivity. setUp leaves what those callers
 * normally would: a registered, logged-in user credited 1500.00, one bound card, and both the bank
 * list and the user's cards cached in ContextUtils' ACache under keys suffixed with the uid. The
 * first test passes Intents from screen to screen (the balance screen's history and pay Intents,
 * the cash screen's bank-list Intent) and destroys each controller before building the next. The
 * second test drives PayActivity's amount input and checks the recharge deal stored on the server.
 */
package com.quarario.apacha.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.fragment.MoenyHistoryFragment;
import com.quarario.apacha.mvp.ui.pay.AddBankActivity;
import com.quarario.apacha.mvp.ui.pay.BalanceActivity;
import com.quarario.apacha.mvp.ui.pay.BankListActivity;
import com.quarario.apacha.mvp.ui.pay.CashActivity;
import com.quarario.apacha.mvp.ui.pay.CashSuccessActivity;
import com.quarario.apacha.mvp.ui.pay.MoenyHistoryActivity;
import com.quarario.apacha.mvp.ui.pay.PayActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet screens (balance, money history, bank cards, withdrawal, receipt, top-up) open from
 * the Intents their callers build, for a logged-in user whose money and card live in the backend
 * stand-in.
 */
@RunWith(AppTestRunner.class)
public class WalletScreensTest {

    private static final String PHONE = "13912345678";
    /**
     * Its last four digits, 2222, appear in the masked list row and in the withdrawal screen's
     * card label.
     */
    private static final String CARD = "6222000011112222";

    private BackendServer server;
    private Context context;
    private User user;
    private int uid;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        user = TestAccounts.register(server, PHONE, "abc12345");
        uid = user.getUser().getId();
        // Money into the balance, as the service's other parts would put it.
        TestAccounts.call(server, "POST", "/admin/credit/", null,
                TestAccounts.form("uniqueid", String.valueOf(uid), "amount", "1500.00"));
        // The login is stored before the caches are filled; the cache keys need uid, which is
        // taken from the registered user.
        TestAccounts.storeLogin(context, server, user);

        // The bank list, cached as MainActivity.httpBank caches it.
        JsonArray banks = results(TestAccounts.call(server, "GET", "/common/bank/?page_size=30", user.getToken(), null));
        // The first bank in the backend's list supplies the bankid and cardname of the bound card.
        JsonObject bank = banks.get(0).getAsJsonObject();
        // The key is Constance.BANK plus the uid, so the screens read this list for this user; the
        // last argument is 60 * 60 * 24 * 10.
        ContextUtils.getIntace().getaCache().put(Constance.BANK + uid, banks.toString(), 60 * 60 * 24 * 10);
        // A card bound through the stand-in's HTTP call with the fields AddBankActivity sends.
        TestAccounts.call(server, "POST", "/members/card/", user.getToken(), TestAccounts.form(
                "bankaccountname", "张三", "bankaccountnumber", CARD, "bankaccounttype", "", "bankappgroup", "",
                "bankid", bank.get("id").getAsString(), "cardname", bank.get("sname").getAsString(),
                "city", "北京市", "province", "110100", "kaihuhang", "朝阳支行",
                "userid", user.getUser().getUser_name(), "uniqueid", String.valueOf(uid)));
        // The user's cards, cached as MainActivity.httpBank caches them.
        ContextUtils.getIntace().getaCache().put(Constance.MYBANK + uid,
                results(TestAccounts.call(server, "GET", "/members/card/", user.getToken(), null)).toString());
    }

    @After
    public void tearDown() {
        // Controllers are destroyed inside each test, so only the server is left to stop here.
        AppTestSupport.stopServer(server);
    }

    private static JsonArray results(String page) {
        return new JsonParser().parse(page).getAsJsonObject().getAsJsonArray("results");
    }

    private static void click(View view) {
        // Idles the main looper after the click so posted work has run before the next assertion.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static TextView text(android.app.Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void eachWalletScreenOpensFromItsCallerLoggedIn() {
        // BalanceActivity, as MyFragment starts it: the stored balance with commas.
        ActivityController<BalanceActivity> balance = Robolectric.buildActivity(BalanceActivity.class,
                new Intent(context, BalanceActivity.class)).setup();
        assertEquals("我的余额", text(balance.get(), R.id.title).getText().toString());
        // The stored balance 1500.00 is shown with a thousands separator.
        assertEquals("1,500.00", text(balance.get(), R.id.balance).getText().toString());
        // Its "明细" opens the history screen; that Intent opens MoenyHistoryActivity.
        click(balance.get().findViewById(R.id.right_title));
        // getNextStartedActivity removes the Intent it returns, so each one is read right after
        // its click and kept for the later screens.
        Intent historyIntent = shadowOf(balance.get()).getNextStartedActivity();
        assertEquals(MoenyHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        click(balance.get().findViewById(R.id.pay));
        Intent payIntent = shadowOf(balance.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        balance.pause().stop().destroy();

        // MoenyHistoryActivity: the recharge page loads the credited money, the withdrawal page is empty.
        ActivityController<MoenyHistoryActivity> history = Robolectric.buildActivity(MoenyHistoryActivity.class,
                historyIntent).setup();
        // Status 1 is the recharge page; its view must already exist.
        final MoenyHistoryFragment recharge = historyPage(history.get(), 1);
        // The single recharge is the 1500.00 credit from setUp.
        AppTestSupport.await(() -> recharge.mRecyclerView.getAdapter() != null
                && recharge.mRecyclerView.getAdapter().getItemCount() == 1);
        assertTrue(recharge.mRecyclerView.isShown());
        View rechargeRow = row(recharge.mRecyclerView);
        assertEquals("后台充值", ((TextView) rechargeRow.findViewById(R.id.moeny_name)).getText().toString());
        assertEquals("+1500.00", ((TextView) rechargeRow.findViewById(R.id.moeny_addorsub)).getText().toString());
        // Switches to the withdrawal tab, whose page holds status 0.
        click(history.get().findViewById(R.id.record_receive));
        final MoenyHistoryFragment withdrawals = historyPage(history.get(), 0);
        AppTestSupport.await(() -> {
            TextView err = (TextView) withdrawals.getView().findViewById(R.id.err_text);
            return err != null && "暂无数据".equals(err.getText().toString());
        });
        history.pause().stop().destroy();

        // CashActivity, as MyFragment/BalanceActivity start it: the cached card and the balance.
        ActivityController<CashActivity> cash = Robolectric.buildActivity(CashActivity.class,
                new Intent(context, CashActivity.class)).setup();
        assertEquals("提现", text(cash.get(), R.id.title).getText().toString());
        // With a cached card, the card block is shown and the no-card block is hidden.
        assertEquals(View.VISIBLE, cash.get().findViewById(R.id.bank_you).getVisibility());
        assertEquals(View.GONE, cash.get().findViewById(R.id.no_bank).getVisibility());
        // The label is built from the cached card: holder, the last four digits of CARD, and the
        // card type.
        assertEquals("张三 尾号2222 储蓄卡", text(cash.get(), R.id.bank_name).getText().toString());
        assertEquals("可提现金额：1500.00", text(cash.get(), R.id.balance).getText().toString());
        // Drains pending work before the tap, so the screen's loads have settled.
        shadowOf(getMainLooper()).idle();
        // Its card row opens the bank list with the current card as "mybank".
        click(cash.get().findViewById(R.id.addBank));
        Intent bankIntent = shadowOf(cash.get()).getNextStartedActivity();
        assertEquals(BankListActivity.class.getName(), bankIntent.getComponent().getClassName());
        // The current card travels to the list as a serializable MyBank under the key mybank.
        assertTrue(bankIntent.getSerializableExtra("mybank") instanceof MyBank);
        cash.pause().stop().destroy();

        // BankListActivity: the user's card from the stand-in, masked.
        ActivityController<BankListActivity> bankList = Robolectric.buildActivity(BankListActivity.class,
                bankIntent).setup();
        // the list is put in place of the loading view when the cards arrive
        AppTestSupport.await(() -> bankList.get().findViewById(R.id.bank_recycleview) != null
                && ((RecyclerView) bankList.get().findViewById(R.id.bank_recycleview)).getAdapter() != null);
        final RecyclerView cards = (RecyclerView) bankList.get().findViewById(R.id.bank_recycleview);
        // One card: the one bound in setUp.
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(cards.isShown());
        View cardRow = row(cards);
        // All but the last four digits are masked in groups of four.
        assertEquals("**** **** **** 2222", ((TextView) cardRow.findViewById(R.id.bank_number)).getText().toString());
        // The row sends the card back to the withdrawal screen (event 1023) and closes the list.
        click(cardRow.findViewById(R.id.bank_contenx));
        // The title is still readable after finish, since the controller has not been destroyed
        // yet.
        assertTrue(bankList.get().isFinishing());
        assertEquals("我的银行卡", text(bankList.get(), R.id.title).getText().toString());
        bankList.pause().stop().destroy();

        // AddBankActivity, as BankListActivity's "+" starts it.
        ActivityController<AddBankActivity> addBank = Robolectric.buildActivity(AddBankActivity.class,
                new Intent(context, AddBankActivity.class)).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals("添加银行卡", text(addBank.get(), R.id.title).getText().toString());
        // The next button stays disabled while the form is empty.
        assertFalse(addBank.get().findViewById(R.id.bank_next).isEnabled());
        assertTrue(addBank.get().findViewById(R.id.bank_number).isShown());
        addBank.pause().stop().destroy();

        // CashSuccessActivity with the extras CashActivity puts after a withdrawal.
        Intent receipt = new Intent(context, CashSuccessActivity.class);
        // An empty bank_type still yields the savings-card label on the receipt.
        receipt.putExtra("bank_type", "");
        receipt.putExtra("bank_msg", "张三 尾号2222");
        receipt.putExtra("cash_money", "100");
        // cash_money is passed as the string 100 and cash_nfree as the int 5; both are shown with
        // the currency sign and two decimals.
        receipt.putExtra("cash_nfree", 5);
        ActivityController<CashSuccessActivity> success = Robolectric.buildActivity(CashSuccessActivity.class,
                receipt).setup();
        assertEquals("储蓄卡", text(success.get(), R.id.bank_type).getText().toString());
        assertEquals("张三 尾号2222", text(success.get(), R.id.bank_msg).getText().toString());
        assertEquals("￥100.00", text(success.get(), R.id.cash_money).getText().toString());
        assertEquals("￥5.00", text(success.get(), R.id.cash_nfree).getText().toString());
        click(success.get().findViewById(R.id.complete));
        assertTrue(success.get().isFinishing());
        success.pause().stop().destroy();

        // PayActivity, from BalanceActivity's Intent (the deposit, plan and recharge callers build
        // the same bare Intent).
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        assertEquals("余额充值", text(pay.get(), R.id.title).getText().toString());
        // The pay button stays disabled while no amount is entered.
        assertFalse(pay.get().findViewById(R.id.pay).isEnabled());
        pay.pause().stop().destroy();
    }

    /** The top-up goes through PayActivity's binding: a recharge deal is made, and stays unpaid. */
    @Test
    public void payAsksForARechargeDealThatStaysUnpaid() {
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(context, PayActivity.class)).setup();
        EditText money = (EditText) pay.get().findViewById(R.id.money);
        Button button = (Button) pay.get().findViewById(R.id.pay);
        // The input filter reduces 05 to 0, dropping the digit after a leading zero.
        money.setText("05");
        assertEquals("0", money.getText().toString());
        // A third decimal is cut off, not rounded: 100.456 becomes 100.45.
        money.setText("100.456");
        assertEquals("100.45", money.getText().toString());
        assertTrue(button.isEnabled());
        click(button);
        // String.valueOf turns a missing toast into "null", so the comparison never meets a null
        // value.
        AppTestSupport.await(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JsonArray deals = results(TestAccounts.call(server, "GET", "/finance/wirein/?uniqueid=" + uid + "&ordering=-id&page=1",
                user.getToken(), null));
        JsonObject deal = deals.get(0).getAsJsonObject();
        // The server stores the filtered amount, 100.45, as the deal's amount.
        assertEquals("100.45", deal.get("amount").getAsString());
        assertEquals(0, deal.get("istatus").getAsInt());
        assertEquals("24", deal.get("member_flag").getAsString());
        // The unpaid answer leaves PayActivity open.
        assertFalse(pay.get().isFinishing());
        pay.pause().stop().destroy();
    }

    /** The first row of a list, once laid out. */
    private static View row(RecyclerView list) {
        // Idles first so the adapter's rows are laid out before row 0 is looked up.
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** The history page of that status (1 recharges, 0 withdrawals). */
    private static MoenyHistoryFragment historyPage(MoenyHistoryActivity activity, int status) {
        // Lets the pager attach its fragments before they are searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoenyHistoryFragment
                    && f.getArguments().getInt(Constance.I_TITLE_STATUS) == status) {
                assertNotNull(f.getView());
                return (MoenyHistoryFragment) f;
            }
        }
        throw new AssertionError("no history page with status " + status);
    }
}
