/*
 * Drives the wallet screens end to end under Robolectric, starting from MainActivity's fourth tab.
 * Before each test, setUp starts a fresh BackendServer, registers a user, confirms the real name,
 * sets a pay password, credits 1500.00 over HTTP and only then stores the login. Screens are
 * reached through open and follow, which record every ActivityController in opened. tearDown
 * pauses, stops and destroys those controllers, and resume looks them up there. Assertions compare
 * screen text with the server's own records, fetched by get and read with results and field. The
 * pick and payPassword helpers act on the most recent dialog, so each must run right after the tap
 * that shows it.
 */
package com.quarario.apacha.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static com.quarario.apacha.AppTestSupport.await;
import static com.quarario.apacha.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet jobs from the app's start (the Me tab), logged in as a user with real name, pay password
 * and 1500.00 in the balance (put there by the stand-in's admin credit): balance and history, bank
 * cards, withdrawal with fee or voucher, and the top-up that the payment stand-in leaves unpaid.
 */
@RunWith(AppTestRunner.class)
public class WalletJobsTest {

    private static final String PHONE = "13912345678";
    /**
     * The server checks the confirm dialog of CashActivity against this value;
     * withdrawWithFeeAndRefusals types a different one to get the server's refusal.
     */
    private static final String PAY_PASSWORD = "135790";

    private BackendServer server;
    private User user;
    private int uid;
    /**
     * Every controller reached through follow, in opening order. tearDown shuts them all down, and
     * resume searches here for an activity's controller.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = TestAccounts.register(server, PHONE, "abc12345");
        uid = user.getUser().getId();
        // Real name (zmxy, as its provider would confirm it), pay password and money, seeded through HTTP.
        String start = get("/zmxy/?cert_name=%E5%BC%A0%E4%B8%89&cert_no=110101199001011234"); // 张三
        get("/zmxy/return.php?biz_no=" + json(start).get("biz_no").getAsString());
        // The pay password goes in as the form field password on base_edit, with the user's token.
        TestAccounts.call(server, "POST", "/mextend/base_edit/", user.getToken(), TestAccounts.form("password", PAY_PASSWORD));
        // Base balance for every test; balanceAndPagedHistory expects 1,610.00, which is this plus
        // eleven credits of 10.00.
        credit("1500.00");
        // The login is stored after all seeding, so the app's first loads already see the name,
        // the pay password and the balance.
        TestAccounts.storeLogin(RuntimeEnvironment.getApplication(), server, user);
    }

    @After
    public void tearDown() {
        // Activities are shut down before the server stops.
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
        AppTestSupport.stopServer(server);
    }

    /** Balance from the Me tab; recharges paged by 10; the withdrawals page. */
    @Test
    public void balanceAndPagedHistory() {
        // Eleven extra credits plus the 1500.00 from setUp make twelve recharges, two more than
        // the first page of 10, so a second page must load.
        for (int i = 0; i < 11; i++) {
            credit("10.00");
        }
        MainActivity main = openMeTab();
        BalanceActivity balance = (BalanceActivity) open(main, R.id.ll_balance);
        // 1500.00 + 11 × 10.00 = 1610.00, shown with a thousands separator.
        assertEquals("1,610.00", text(balance, R.id.balance));
        MoenyHistoryActivity history = (MoenyHistoryActivity) open(balance, R.id.right_title);
        MoenyHistoryFragment recharges = page(history, 1);
        await(() -> count(recharges.mRecyclerView) == 10);
        // Rows come newest first: row 0 is one of the 10.00 credits, and the 1500.00 credit from
        // setUp ends up last, at index 11 after the second page.
        View row = row(recharges.mRecyclerView, 0);
        assertEquals("后台充值", text(row, R.id.moeny_name));
        assertEquals("+10.00", text(row, R.id.moeny_addorsub));
        // the next page comes when the list is pulled past its end
        recharges.mRrefreshLayout.beginLoadingMore();
        await(() -> count(recharges.mRecyclerView) == 12);
        assertEquals("+1500.00", text(row(recharges.mRecyclerView, 11), R.id.moeny_addorsub));
        // no withdrawal yet (withdrawWithFeeAndRefusals lists one)
        click(history.findViewById(R.id.record_receive));
        MoenyHistoryFragment withdrawals = page(history, 0);
        // The empty page shows err_text instead of rows, so the test waits for that view to exist
        // before reading it.
        await(() -> withdrawals.getView().findViewById(R.id.err_text) != null);
        assertEquals("暂无数据", text(withdrawals.getView(), R.id.err_text));
    }

    /**
     * The first card from the Me tab's "提现": bank from the backend's list, province/city from the
     * region data; the withdrawal screen then holds it. A second card from the card list, then picked.
     */
    @Test
    public void addCardsAndPickOne() {
        MainActivity main = openMeTab();
        // With no card bound yet, the Me tab's withdrawal entry starts AddBankActivity rather than
        // CashActivity.
        AddBankActivity add = (AddBankActivity) open(main, R.id.my_cash);
        // The holder name comes from the real-name record seeded in setUp, so waiting for it also
        // waits for the screen's first load.
        await(() -> "张三".equals(text(add, R.id.bank_name)));
        fillCard(add, 0, 0, 0, "6222020000001111", "朝阳支行");   // 中国工商银行, 北京 北京
        click(add.findViewById(R.id.bank_next));
        await(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding the first card finishes AddBankActivity and starts the withdrawal screen; follow
        // picks up that started Intent.
        CashActivity cash = (CashActivity) follow(add);
        assertEquals(View.VISIBLE, cash.findViewById(R.id.bank_you).getVisibility());
        assertEquals("张三 尾号1111 储蓄卡", text(cash, R.id.bank_name));
        assertEquals("中国工商银行", text(cash, R.id.bank_time));
        // The server stores region codes, not names, for the picked province and city, next to the
        // typed branch.
        assertEquals("110000 110100 朝阳支行", field(myCards(), 0, "province", "city", "kaihuhang"));

        BankListActivity list = (BankListActivity) open(cash, R.id.addBank);
        await(() -> count(list.findViewById(R.id.bank_recycleview)) == 1);
        // The list's right title opens a second AddBankActivity, this time from the card list.
        AddBankActivity second = (AddBankActivity) open(list, R.id.right_title);
        fillCard(second, 1, 3, 0, "6228480000002222", "杭州文三路支行");  // 中国农业银行, 浙江 杭州
        click(second.findViewById(R.id.bank_next));
        // The list reloads itself once the second card is bound, while second finishes without
        // starting another screen, unlike the first binding.
        await(() -> count(list.findViewById(R.id.bank_recycleview)) == 2);
        assertTrue(second.isFinishing());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        assertEquals("330000 330100", field(myCards(), 1, "province", "city"));

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.bank_recycleview);
        assertEquals("**** **** **** 2222", text(row(rows, 1), R.id.bank_number));
        // Tapping the row hands that card back to the still-open CashActivity and finishes the
        // list.
        click(row(rows, 1).findViewById(R.id.bank_contenx));
        assertTrue(list.isFinishing());
        assertEquals("张三 尾号2222 储蓄卡", text(cash, R.id.bank_name));
        assertEquals("中国农业银行", text(cash, R.id.bank_time));
    }

    /**
     * With two cards, the withdrawal screen holds the card of the last withdrawal, also on the
     * first start after the login (the cards come with the start's own answer).
     */
    @Test
    public void withdrawalHoldsTheLastUsedCard() {
        // Both cards are bound over HTTP. The withdrawal below uses the second card, so the screen
        // must prefer the last-used card over list order.
        addCardByHttp("6222020000001111");
        addCardByHttp("6228480000002222");
        TestAccounts.call(server, "POST", "/finance/wireout/", user.getToken(), TestAccounts.form("uniqueid",
                String.valueOf(uid), "amount", "100", "bankaccountnumber", "6228480000002222", "nfee", "5"));
        // The app starts only after the withdrawal exists, so its first answer already carries the
        // last-used card.
        MainActivity main = openMeTab();
        CashActivity cash = (CashActivity) open(main, R.id.my_cash);
        assertEquals("张三 尾号2222 储蓄卡", text(cash, R.id.bank_name));
    }

    /**
     * Withdraw with the 5.00 fee from the balance screen; the code refuses amounts not over 5 or
     * over the balance, the server a wrong pay password; then the balance and history follow.
     */
    @Test
    public void withdrawWithFeeAndRefusals() {
        addCardByHttp("6222020000001111");
        MainActivity main = openMeTab();
        BalanceActivity balance = (BalanceActivity) open(main, R.id.ll_balance);
        CashActivity cash = (CashActivity) open(balance, R.id.cash);
        assertEquals("张三 尾号1111 储蓄卡", text(cash, R.id.bank_name));
        assertEquals("可提现金额：1500.00", text(cash, R.id.balance));

        // 5 is refused because the amount must be above 5, the fee.
        withdraw(cash, "5");
        assertEquals("提现必须大于5元", ShadowToast.getTextOfLatestToast());
        // 1500.01 is one cent over the balance.
        withdraw(cash, "1500.01");
        assertEquals("提现必须小于余额", ShadowToast.getTextOfLatestToast());
        // 100 passes both checks. The balance line switches to show the 5.00 fee, and the
        // pay-password dialog that payPassword fills is expected to be open.
        withdraw(cash, "100");
        assertEquals("提现手续费￥5.00", text(cash, R.id.balance));
        // The server refuses a wrong password: the screen stays open and no withdrawal is
        // recorded.
        payPassword("000000");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cash.isFinishing());
        assertEquals(0, withdrawals().size());

        // Tapping again brings up a fresh dialog, which payPassword finds as the latest.
        withdraw(cash, "100");
        payPassword(PAY_PASSWORD);
        await(cash::isFinishing);
        CashSuccessActivity done = (CashSuccessActivity) follow(cash);
        assertEquals("张三 尾号1111", text(done, R.id.bank_msg));
        assertEquals("￥100.00", text(done, R.id.cash_money));
        assertEquals("￥5.00", text(done, R.id.cash_nfree));
        // The server records the amount and the fee separately, both with two decimals.
        assertEquals("100.00 5.00", field(withdrawals(), 0, "amount", "nfee"));

        click(done.findViewById(R.id.complete));
        // BalanceActivity is paused and resumed so it redraws. 1500.00 − 100.00 = 1,400.00: the
        // balance drops by the amount only, with no further subtraction for the fee.
        resume(balance);
        assertEquals("1,400.00", text(balance, R.id.balance));
        // event 1013 makes MainActivity load the user's data again: the server's balance
        await(() -> "1400.00".equals(ContextUtils.getIntace().getPersonal().getExtend().getNmoney()));
        MoenyHistoryActivity history = (MoenyHistoryActivity) open(balance, R.id.right_title);
        click(history.findViewById(R.id.record_receive));
        MoenyHistoryFragment withdrawals = page(history, 0);
        await(() -> count(withdrawals.mRecyclerView) == 1);
        View row = row(withdrawals.mRecyclerView, 0);
        assertEquals("提现申请 张三(1111) -100.00", text(row, R.id.moeny_name) + " " + text(row, R.id.moeny_realname)
                + " " + text(row, R.id.moeny_addorsub));
    }

    /**
     * From 1000.00 on, a shop gets a free-withdrawal voucher: taken, chosen, then dropped when the
     * amount changes (the fee is due again); chosen again, the withdrawal is fee-free and uses it.
     * The server's daily limit of three withdrawals is shown and closes the screen.
     */
    @Test
    public void withdrawWithVoucher() {
        addCardByHttp("6222020000001111");
        // Registers a shop for the user through a JSON POST; the voucher offer that follows
        // depends on the user having a store.
        postJson("/sellers/", "{\"uniqueid\":\"" + uid + "\",\"floristname\":\"西湖花店\",\"florist_touchman\":\"张三\","
                + "\"free_radius\":5,\"mobile\":\"" + PHONE + "\",\"province\":\"330000\",\"city\":\"330100\","
                + "\"town\":\"330106\",\"address\":\"文三路1号\"}");
        MainActivity main = openMeTab();
        // Waits until the app holds the store with a non-zero id before the withdrawal screen is
        // opened.
        await(() -> ContextUtils.getIntace().getStrore() != null
                && ContextUtils.getIntace().getStrore().getId() != 0);
        CashActivity cash = (CashActivity) open(main, R.id.my_cash);

        ((TextView) cash.findViewById(R.id.money_cash)).setText("1000");
        // Typing 1000 reaches the voucher threshold, so the all_cash button offers to get a
        // voucher.
        assertEquals("获取提现免费券", text(cash, R.id.all_cash));
        click(cash.findViewById(R.id.all_cash));
        // Once the voucher is taken, the same button turns into the voucher chooser.
        await(() -> "选择提现免费券".equals(text(cash, R.id.all_cash)));
        click(cash.findViewById(R.id.all_cash));
        pick(0);
        // The voucher code the server issued, used to check both the button label and the
        // withdrawal record.
        String code = field(vouchers(), 0, "code");
        assertEquals("提现免费券" + code, text(cash, R.id.all_cash));
        // With a voucher chosen, the fee shown drops to 0.00.
        assertEquals("提现手续费￥0.00", text(cash, R.id.balance));

        // a smaller amount: no voucher any more, the fee is charged and the voucher stays unused
        withdraw(cash, "100");
        // Changing the amount to 100 drops the chosen voucher, so the 5.00 fee is due again.
        assertEquals("提现手续费￥5.00", text(cash, R.id.balance));
        payPassword(PAY_PASSWORD);
        await(cash::isFinishing);
        assertEquals("￥5.00", text(follow(cash), R.id.cash_nfree));
        assertEquals("5.00", field(withdrawals(), 0, "nfee"));
        // dead_status 0 on the server means the voucher was not used by this withdrawal.
        assertEquals("0", field(vouchers(), 0, "dead_status"));

        // Reopened from main, which is still open; the first CashActivity has already finished.
        CashActivity again = (CashActivity) open(main, R.id.my_cash);
        // the user types once the screen has its vouchers (asked for on each opening)
        AppTestSupport.awaitAnswers("/finance/wireout_free/?", 2);
        ((TextView) again.findViewById(R.id.money_cash)).setText("1000");
        // The voucher chooser appears once the vouchers have arrived for this opening.
        await(() -> "选择提现免费券".equals(text(again, R.id.all_cash)));
        click(again.findViewById(R.id.all_cash));
        pick(0);
        // null keeps the 1000 already typed and only taps the withdrawal button.
        withdraw(again, null);
        payPassword(PAY_PASSWORD);
        await(again::isFinishing);
        assertEquals("￥0.00", text(follow(again), R.id.cash_nfree));
        // The fee-free withdrawal stores fee 0.00 together with the voucher code.
        assertEquals("0.00 " + code, field(withdrawals(), 0, "nfee", "code"));
        // dead_status turns to 1 once the voucher has been used.
        assertEquals("1", field(vouchers(), 0, "dead_status"));
        // 1500.00 − 100.00 − 1000.00 = 400.00, shown on the Me tab once the user data is loaded
        // again.
        await(() -> "400.00".equals(text(main, R.id.account)));

        // a third withdrawal today (made elsewhere); the server refuses a fourth and the screen closes
        TestAccounts.call(server, "POST", "/finance/wireout/", user.getToken(), TestAccounts.form("uniqueid",
                String.valueOf(uid), "amount", "100", "bankaccountnumber", "6222020000001111", "nfee", "5"));
        // With the HTTP withdrawal there are now three today, so the server refuses this fourth
        // one after the password. The screen closes, and the server's count stays at 3.
        CashActivity fourth = (CashActivity) open(main, R.id.my_cash);
        withdraw(fourth, "50");
        payPassword(PAY_PASSWORD);
        await(fourth::isFinishing);
        assertEquals("今日提现次数已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(3, withdrawals().size());
    }

    /**
     * Top-up from the balance screen: PayActivity makes the recharge deal at the server and hands it
     * to the payment stand-in, which answers unpaid: the screen says so and stays, the balance does
     * not change, and the recharge history shows the deal as failed.
     */
    @Test
    public void topUpStaysUnpaid() {
        MainActivity main = openMeTab();
        BalanceActivity balance = (BalanceActivity) open(main, R.id.ll_balance);
        PayActivity pay = (PayActivity) open(balance, R.id.pay);
        ((TextView) pay.findViewById(R.id.money)).setText("200");
        // PayActivity's pay button shares the id R.id.pay with the balance screen's top-up entry.
        click(pay.findViewById(R.id.pay));
        await(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
        assertFalse(balance.isFinishing());
        // The newest recharge deal holds the typed amount as 200.00 and istatus 0.
        assertEquals("200.00 0 29", field(results(get("/finance/wirein/?uniqueid=" + uid + "&ordering=-id&page=1")),
                0, "amount", "istatus", "pay_order"));
        // The member's server-side balance is untouched by the unpaid deal.
        assertEquals("1500.00", json(get("/members/" + uid + "/info/")).getAsJsonObject("extend").get("nmoney").getAsString());

        // Leaves PayActivity so the history is opened from the balance screen, which is still
        // running.
        pay.onBackPressed();
        MoenyHistoryActivity history = (MoenyHistoryActivity) open(balance, R.id.right_title);
        MoenyHistoryFragment recharges = page(history, 1);
        // Two recharges: the failed deal on top, then the 1500.00 credit from setUp.
        await(() -> count(recharges.mRecyclerView) == 2);
        View row = row(recharges.mRecyclerView, 0);
        assertEquals("支付宝", text(row, R.id.moeny_name));
        assertEquals("充值失败", text(row, R.id.moeny_realname));
        // On this failed row, the realname field is visible and carries the failure text.
        assertTrue(row.findViewById(R.id.moeny_realname).isShown());
    }

    /**
     * Starts the app, opens tab index 3 and waits for the logged-in view and a non-empty cached
     * bank list in ContextUtils. Tests rely on this before they open any wallet screen from main.
     */
    private MainActivity openMeTab() {
        MainActivity main = AppTestSupport.startApp();
        click(((CommonTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(3));
        await(() -> main.findViewById(R.id.logining).getVisibility() == View.VISIBLE
                && !ContextUtils.getIntace().getmBankList().isEmpty());
        // the member data, cards and banks the start asks for
        AppTestSupport.awaitAnswers("", 1);
        return main;
    }

    /** Taps the view and opens the activity the tap started. */
    private Activity open(Activity from, int id) {
        click(from.findViewById(id));
        // The tap must start an activity; follow then builds it and records its controller.
        return follow(from);
    }

    /**
     * Builds the activity that from last started, through AppTestSupport, and keeps its controller
     * in opened for resume and tearDown.
     */
    private Activity follow(Activity from) {
        ActivityController<? extends Activity> c = AppTestSupport.follow(from);
        opened.add(c);
        return c.get();
    }

    /**
     * Only controllers in opened are found; an activity not opened through follow is left as it
     * is.
     */
    private void resume(Activity activity) {
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
    }

    /** Bank by index in the backend's list (chosen last), province/city by index in the region data. */
    private static void fillCard(AddBankActivity add, int bank, int province, int city, String number, String branch) {
        // The region picker comes first: pick turns three wheels, province, city and a third wheel
        // set to 0.
        click(add.findViewById(R.id.bank_type));
        pick(province, city, 0);
        ((TextView) add.findViewById(R.id.bank_number)).setText(number);
        ((TextView) add.findViewById(R.id.bank_place)).setText(branch);
        // The bank spinner is filled last, by its index in the backend's list.
        click(add.findViewById(R.id.spinner));
        pick(bank);
        // Stops the test here if any field left the next button disabled.
        assertTrue(add.findViewById(R.id.bank_next).isEnabled());
    }

    /** Turns the wheels of the open picker as a user would, then taps "完成". */
    private static void pick(int... values) {
        // Acts on the most recent dialog, so it must come right after the tap that opened the
        // picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // The view tree is flattened depth first, so wheels are matched to values in layout order.
        collect(picker.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View v : views) {
            // Wheels beyond the number of values are left unchanged.
            if (v instanceof NumberPicker && wheel < values.length) {
                NumberPicker p = (NumberPicker) v;
                int old = p.getValue();
                p.setValue(values[wheel++]);
                // NumberPicker.setValue does not notify the listener, so it is called by hand with
                // the old and new values, letting dependent wheels such as the city refresh.
                if (shadowOf(p).getOnValueChangeListener() != null) {
                    shadowOf(p).getOnValueChangeListener().onValueChange(p, old, p.getValue());
                }
            }
        }
        for (View v : views) {
            // Every view whose text is 完成 is clicked, confirming the picker.
            if (v instanceof TextView && "完成".contentEquals(((TextView) v).getText())) {
                click(v);
            }
        }
    }

    /**
     * Adds each parent before its children, recursively.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Types the amount (null: keeps it) and taps "提现". */
    private static void withdraw(CashActivity cash, String amount) {
        // null keeps whatever amount the field already holds.
        if (amount != null) {
            ((TextView) cash.findViewById(R.id.money_cash)).setText(amount);
        }
        click(cash.findViewById(R.id.btn_cash));
    }

    /** Types into the pay-password dialog and confirms. */
    private static void payPassword(String password) {
        // The latest dialog must be the pay-password dialog opened by the preceding withdraw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.code_edit)).setText(password);
        click(dialog.findViewById(R.id.confir));
    }

    /** The history page of that status (1 recharges, 0 withdrawals), once shown. */
    private static MoenyHistoryFragment page(MoenyHistoryActivity activity, int status) {
        // Runs pending main-looper work first so the pager's fragments are attached before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their I_TITLE_STATUS argument, not by their position in the
            // fragment manager.
            if (f instanceof MoenyHistoryFragment && f.getArguments().getInt(Constance.I_TITLE_STATUS) == status) {
                return (MoenyHistoryFragment) f;
            }
        }
        throw new AssertionError("no history page " + status);
    }

    /** Rows in the list (-1 while it is not in place). */
    private static int count(View list) {
        // Returns -1 for a missing view or adapter, so await conditions can compare counts while
        // the list is still loading.
        RecyclerView.Adapter<?> a = list == null ? null : ((RecyclerView) list).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first because RecyclerView binds only rows it lays out, and
        // findViewHolderForAdapterPosition returns null for the others.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- the stand-in's HTTP, for setup and for checking what the server holds ----

    private void credit(String amount) {
        // The admin credit call is sent without a token.
        TestAccounts.call(server, "POST", "/admin/credit/", null,
                TestAccounts.form("uniqueid", String.valueOf(uid), "amount", amount));
    }

    /**
     * Binds a card with fixed bank id 1, region codes and branch; only the card number varies
     * between calls.
     */
    private void addCardByHttp(String number) {
        TestAccounts.call(server, "POST", "/members/card/", user.getToken(), TestAccounts.form(
                "bankaccountname", "张三", "bankaccountnumber", number, "bankid", "1", "cardname", "中国工商银行",
                "province", "320000", "city", "320100", "kaihuhang", "南京新街口支行",
                "userid", user.getUser().getUser_name(), "uniqueid", String.valueOf(uid)));
    }

    private JsonArray myCards() {
        return results(get("/members/card/"));
    }

    private JsonArray withdrawals() {
        // ordering=-id puts the newest withdrawal at index 0; only the first page is read.
        return results(get("/finance/wireout/?uniqueid=" + uid + "&ordering=-id&page=1"));
    }

    private JsonArray vouchers() {
        // All of the user's vouchers, read by field at index 0 in the voucher tests.
        return results(get("/finance/wireout_free/?uniqueid=" + uid));
    }

    private String get(String path) {
        // Every GET carries the logged-in user's token.
        return TestAccounts.call(server, "GET", path, user.getToken(), null);
    }

    private void postJson(String path, String body) {
        TestAccounts.call(server, "POST", path, user.getToken(), body);
    }

    private static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static JsonArray results(String page) {
        return json(page).getAsJsonArray("results");
    }

    /** The fields of the i-th record, joined by spaces. */
    private static String field(JsonArray records, int i, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            b.append(b.length() > 0 ? " " : "").append(records.get(i).getAsJsonObject().get(k).getAsString());
        }
        return b.toString();
    }
}
