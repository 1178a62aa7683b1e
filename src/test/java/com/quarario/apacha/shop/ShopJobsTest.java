/*
 * Runs the shop-opening flows end to end under Robolectric. Each test registers an account on a
 * fresh BackendServer and moves it through its setup steps with direct backend calls, then starts
 * MainActivity logged in and taps through the screens. Every screen opened by a tap is taken
 * through follow() into the opened list, which tearDown destroys. Results are checked in the UI
 * (the wizard's fragment, toasts, texts) and on the backend's member, seller, status and SMS
 * endpoints. Conditions that only come true later, such as network replies or SMS delivery, are
 * waited for with await before anything is asserted.
 */
package com.quarario.apacha.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarario.apacha.AppTestRunner;
import com.quarario.apacha.AppTestSupport;
import com.quarario.apacha.R;
import com.quarario.apacha.TestAccounts;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.ui.activity.*;
import com.quarario.apacha.mvp.ui.activity.shop.ShopManageActivity;
import com.quarario.apacha.mvp.ui.fragment.identity.*;
import com.quarario.apacha.mvp.ui.pay.PayActivity;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

import static com.quarario.apacha.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop-opening jobs as a user runs them from the app's start against the backend stand-in:
 * the wizard step by step (agreement, phone by SMS code, real name through the zmxy return,
 * deposit or free plan, shop data with photos, the map radius when editing), the deposit, the
 * paid plan and joining, and the purchase entry.
 */
@RunWith(AppTestRunner.class)
public class ShopJobsTest {

    /**
     * The pay password that account() sets in step 2; deposits, plans and joining are paid with
     * it.
     */
    private static final String PAY = "135790";
    /**
     * Every controller that follow() or returnFromZmxy creates; tearDown destroys whichever of
     * them are still alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private BackendServer server;
    private User user;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Controllers already destroyed through close() are skipped, so none is destroyed
            // twice.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // AUTH_STATUS is static and outlives the activities, so it is reset to keep one test's
        // wizard state out of the next.
        ApplyShopActivity.AUTH_STATUS = 0;
        AppTestSupport.stopServer(server);
    }

    /** Job 1, first steps: "申请开店" opens the agreement (index 0), then the phone check by SMS code. */
    @Test
    public void agreementThenPhoneCheckBySmsCode() {
        // With no steps done, the wizard opens at index 0, the agreement page.
        account("19912340001", 0);
        MainActivity main = start(3);
        ApplyShopActivity wizard = open(main, R.id.login_un_shop);
        assertEquals(0, wizard.getIntent().getIntExtra(Constance.IMAGE_INDEX, -1));
        assertTrue(page(wizard) instanceof ReadHajiFragemnt);
        click(wizard, R.id.agreement);
        click(wizard, R.id.next_step);
        // The first tap leaves the agreement unticked, so next is refused with this toast; the
        // second tap ticks it and the wizard moves on.
        assertEquals("请先阅读并同意入驻协议", toast());
        click(wizard, R.id.agreement);
        click(wizard, R.id.next_step);
        assertTrue(page(wizard) instanceof PhoneAuthFragment);
        // The phone field comes prefilled with the registered number.
        assertEquals("19912340001", text(wizard, R.id.login_account));
        click(wizard, R.id.reg_send);
        // The code is out and the gateway's answer (its "ok" toast) is in: no late toast follows the ones below.
        await(() -> smsCode("19912340001") != null && ShadowToast.showedToast("ok"));
        // A voice code for a number the gateway refuses: its failure text.
        type(wizard, R.id.login_account, "1991234");
        TextView voice = (TextView) wizard.findViewById(R.id.send_voice);
        ((Spanned) voice.getText()).getSpans(0, voice.length(), ClickableSpan.class)[0].onClick(voice);
        await(() -> "语音验证码发送失败".equals(toast()));
        type(wizard, R.id.login_account, "19912340001");
        String code = smsCode("19912340001");
        // Picks a code that differs from the real one: "111111" when the real code happens to be
        // "000000", otherwise "000000".
        type(wizard, R.id.login_password, code.equals("000000") ? "111111" : "000000");
        click(wizard, R.id.next_step);
        assertEquals("验证码错误", toast());
        // The wrong code leaves imobileflag at 0 on the server; only the right one sets it to 1.
        assertEquals(0, extend().get("imobileflag").getAsInt());
        type(wizard, R.id.login_password, code);
        click(wizard, R.id.next_step);
        await(() -> page(wizard) instanceof UserCardFragment);
        assertEquals(1, extend().get("imobileflag").getAsInt());
    }

    /**
     * Job 2: the real-name check opens the zmxy page; its return link comes back into the wizard
     * by the scheme, which asks for the result and goes on; the free plan leads to the shop data.
     */
    @Test
    public void realNameReturnsThroughTheSchemeIntoTheWizard() {
        // Step 1 marks the phone as verified, so the wizard starts on the identity card page.
        account("13912340002", 1);
        MainActivity main = start(3);
        ApplyShopActivity wizard = open(main, R.id.login_un_shop);
        assertTrue(page(wizard) instanceof UserCardFragment);
        type(wizard, R.id.username, "张三");
        // A 17-digit number is refused before any request, with the 18-digit hint.
        type(wizard, R.id.userId, "11010119900101123");
        click(wizard, R.id.submit);
        assertEquals("请输入18位身份证号码", toast());
        type(wizard, R.id.userId, "110101199001011234");
        click(wizard, R.id.submit);
        ApplyShopActivity again = returnFromZmxy(wizard);
        // In the wizard flow the return keeps the progress strip visible; the identity-change flow
        // hides it.
        assertEquals(View.VISIBLE, again.findViewById(R.id.progress_layout).getVisibility());
        // Two answers move the wizard, in either order: the verification's result and the status.
        await(() -> page(again) instanceof BaoZhengJinFragment && again.getApplyStatusBean() != null);
        // The passed check sets ipic4 to 1, and an apply_type 4 record with status 1 holds the
        // typed name.
        assertEquals(1, extend().get("ipic4").getAsInt());
        JsonObject name = json(get("/members/apply/?apply_type=4")).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("张三", name.get("floristname").getAsString());
        assertEquals(1, name.get("status").getAsInt());
        click(again, R.id.mianfei);
        // Choosing the free plan turns the button into the submit text, and tapping it goes
        // straight to the shop data page.
        assertEquals("确定提交", text(again, R.id.next));
        click(again, R.id.next);
        assertTrue(page(again) instanceof ShopAuthFragment);
    }

    /**
     * Job 2, changing the verified identity (ShopManage → 实名认证 → 修改): the return hides the
     * progress strip and, once passed, leaves the wizard.
     */
    @Test
    public void changedIdentityReturnsAndLeaves() {
        // Step 2 gives a verified identity and a pay password; the shop has no deposit.
        account("13912340009", 2);
        shop(false, "");
        MainActivity main = start(3);
        // MainActivity shows the shop's name only after fetching it, so the wait guarantees the
        // shop is known before the manager opens.
        await(() -> "西湖花店".equals(text(main, R.id.my_name)));
        ShopManageActivity manage = open(main, R.id.arc_layout);
        // The third row (index 2) of the shop_info SettingView is the identity entry.
        AppTestSupport.click(((ViewGroup) manage.findViewById(R.id.shop_info)).getChildAt(2));
        SponsionActivity card = follow(manage);
        click(card, R.id.modify_id);
        // The SMS dialog is taken at once; the code is typed into it only after the gateway has
        // recorded it.
        Dialog sms = ShadowDialog.getLatestDialog();
        await(() -> smsCode("13912340009") != null && ShadowToast.showedToast("ok"));
        ((TextView) sms.findViewById(R.id.code_edit)).setText(smsCode("13912340009"));
        AppTestSupport.click(sms.findViewById(R.id.confir));
        type(card, R.id.username, "李四");
        type(card, R.id.userId, "330106199202021235");
        click(card, R.id.submit);
        ApplyShopActivity back = returnFromZmxy(card);
        // This return path hides the progress strip, and the wizard finishes by itself after the
        // success toast.
        assertEquals(View.GONE, back.findViewById(R.id.progress_layout).getVisibility());
        await(back::isFinishing);
        assertEquals("认证成功", toast());
    }

    /**
     * Job 1, last steps: the deposit (a low balance sends to top up; once credited, a wrong then
     * the right pay password), then the shop data with both photos; the status follows.
     */
    @Test
    public void depositThenShopDataCompleteTheApplication() {
        account("13912340003", 2);
        MainActivity main = start(3);
        ApplyShopActivity low = open(main, R.id.login_un_shop);
        // Phone and real name are already done, so the entry asks for step 3, the deposit.
        assertEquals(3, low.getIntent().getIntExtra(Constance.IMAGE_INDEX, -1));
        assertEquals("0.00", text(low, R.id.account_money));
        click(low, R.id.next);
        // With a 0.00 balance, tapping next shows the low-balance toast and starts PayActivity
        // rather than asking for a password.
        assertEquals("您的账户余额不足，请充值", toast());
        assertEquals(PayActivity.class.getName(), shadowOf(low).getNextStartedActivity().getComponent().getClassName());
        // Closed early so the later tap on the entry starts a new wizard; tearDown skips it
        // because it is already destroyed.
        close(low);
        credit("1500");
        pullToRefresh(main);
        // The refresh updates the balance stored in ContextUtils; the wizard reads its balance
        // from there.
        await(() -> "1500.00".equals(ContextUtils.getIntace().getPersonal().getExtend().getNmoney()));
        click(main, R.id.login_un_shop);
        // No shop stored: the entry asks for step 0; the server's status (2) moves on to the deposit,
        // also when it comes while the user has left the app.
        ActivityController<ApplyShopActivity> away = Robolectric.buildActivity(ApplyShopActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().postCreate(null).resume().pause().stop();
        opened.add(away);
        ApplyShopActivity wizard = away.get();
        // The status comes in while the activity is stopped; restarting it must still land on the
        // deposit page.
        await(() -> wizard.getApplyStatusBean() != null);
        away.start().resume().visible();
        await(() -> page(wizard) instanceof BaoZhengJinFragment);
        assertEquals("1500.00", text(wizard, R.id.account_money));
        click(wizard, R.id.next);
        payPassword("000000");
        // A wrong pay password shows the error toast and leaves the button on its confirm text, so
        // the deposit can be tried again.
        await(() -> "支付密码错误".equals(toast()));
        assertEquals("确认缴纳保证金", text(wizard, R.id.next));
        click(wizard, R.id.next);
        payPassword(PAY);
        await(() -> "下一步".equals(text(wizard, R.id.next)));
        // The deposit is 1000: the 1500 credited earlier minus 1000 leaves 500.
        assertEquals("500.00", extend().get("nmoney").getAsString());
        click(wizard, R.id.next);
        assertTrue(page(wizard) instanceof ShopAuthFragment);

        type(wizard, R.id.stroe_name, "花语小店");
        type(wizard, R.id.stroe_realname, "张三");
        type(wizard, R.id.stroe_phone, "19912340003");
        type(wizard, R.id.stroe_QQ, "123456");
        click(wizard, R.id.stroe_place);
        // a city that shares its province's name: the city's own id, not the province's
        int p = ProvinceCityCountyUtil.provinces.indexOf("上海");
        int c = ProvinceCityCountyUtil.citys.get(p).indexOf("上海");
        pick(p, c, ProvinceCityCountyUtil.towns.get(p).get(c).indexOf("徐汇"));
        type(wizard, R.id.detail_place, "文三路1号");
        type(wizard, R.id.yy_number, "91330100");
        click(wizard, R.id.date_limit);
        // The date dialog is the newest one; both pickers are set before its confirm is tapped.
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.start_date_picker)).updateDate(2020, 0, 1);
        ((DatePicker) dates.findViewById(R.id.end_date_picker)).updateDate(2040, 0, 1);
        AppTestSupport.click(dates.findViewById(R.id.date_confirm));
        type(wizard, R.id.mangan_systom, "自有系统");
        type(wizard, R.id.shop_max, "120");
        type(wizard, R.id.shop_max_people, "6");
        click(wizard, R.id.choice_peisong_type);
        // Boxes one and three give the delivery value "1#3"; box two on the next dialog gives
        // purchase channel "2".
        choose(R.id.one, R.id.three);
        click(wizard, R.id.choice_jinhuo_type);
        choose(R.id.two);
        // Submit stays disabled until both photo boxes hold a picture; one photo is not enough.
        assertFalse(wizard.findViewById(R.id.sumbit).isEnabled());
        photo(wizard, R.id.shop_img);
        assertFalse(wizard.findViewById(R.id.sumbit).isEnabled());
        photo(wizard, R.id.shop_img_zheng);
        assertTrue(wizard.findViewById(R.id.sumbit).isEnabled());
        click(wizard, R.id.sumbit);
        await(wizard::isFinishing);
        assertEquals("店铺申请成功,请等待审核", toast());

        JsonObject shop = shop();
        assertEquals("花语小店", shop.get("floristname").getAsString());
        // The expected codes show that the city keeps its own id and does not repeat the
        // province's.
        assertEquals("310000/310100/310104", shop.get("province").getAsString() + "/" + shop.get("city").getAsString()
                + "/" + shop.get("town").getAsString());
        // The chosen start date comes back in the first apply entry, and both entries have an
        // uploaded picture URL.
        assertEquals("2020-01-01", shop.getAsJsonArray("apply").get(0).getAsJsonObject().get("bengintime").getAsString());
        assertTrue(shop.getAsJsonArray("apply").get(0).getAsJsonObject().get("small_pic").getAsString().startsWith("http"));
        assertTrue(shop.getAsJsonArray("apply").get(1).getAsJsonObject().get("small_pic").getAsString().startsWith("http"));
        JsonObject ext = shop.getAsJsonObject("ext");
        assertEquals("120/6/1#3/2/自有系统", ext.get("store_area").getAsString() + "/" + ext.get("emp_num").getAsString()
                + "/" + ext.get("delivery_method").getAsString() + "/" + ext.get("purchase_channels").getAsString()
                + "/" + ext.get("store_name").getAsString());
        // After submission the status is 4, and the apply record waits for confirmation with
        // iconfirm 0.
        assertEquals(4, json(get("/sellers/apply_status")).get("status").getAsInt());
        assertEquals(0, json(get("/sellers/apply/")).getAsJsonArray("results").get(0).getAsJsonObject().get("iconfirm").getAsInt());
        await(() -> "花语小店".equals(text(main, R.id.my_name)));
    }

    /** Job 1's shop data as the code offers the map: editing the shop takes the radius picked on MapFreeActivity. */
    @Test
    public void shopEditTakesTheRadiusPickedOnTheMap() {
        account("13912340004", 2);
        // true credits 2500 and pays the 1000 deposit, leaving 1500; the shop is seeded with a
        // store area of 80 and delivery method "2".
        shop(true, "");
        MainActivity main = start(3);
        await(() -> "西湖花店".equals(text(main, R.id.my_name)));
        ShopManageActivity manage = open(main, R.id.arc_layout);
        // The fifth row (index 4) of shop_info opens the shop data; for this shop it is hosted in
        // SponsionActivity's framlayout.
        AppTestSupport.click(((ViewGroup) manage.findViewById(R.id.shop_info)).getChildAt(4));
        SponsionActivity edit = follow(manage);
        assertTrue(edit.getSupportFragmentManager().findFragmentById(R.id.framlayout) instanceof ShopAuthFragment);
        // The licence's dates show though it has no picture.
        assertEquals("2020-01-01", text(edit, R.id.cd_start));
        assertEquals("80", text(edit, R.id.shop_max));
        click(edit, R.id.distance_txt);
        MapFreeActivity map = follow(edit);
        // The map screen gets the shop's city and street address as extras.
        assertEquals("杭州", map.getIntent().getStringExtra("city"));
        assertEquals("文三路1号", map.getIntent().getStringExtra("address"));
        // AMap's address lookup cannot reach its servers here: the screen's own "no data" toast.
        await(() -> "对不起，没有搜索到相关数据！".equals(toast()));
        ((SeekBar) map.findViewById(R.id.seekbar)).setProgress(15);
        click(map, R.id.right_title);
        assertTrue(map.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // Robolectric does not deliver activity results on its own, so the map's result code and
        // Intent are handed back to the edit screen here.
        shadowOf(edit).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("15公里", text(edit, R.id.distance_txt));
        type(edit, R.id.shop_max, "120");
        click(edit, R.id.sumbit);
        await(edit::isFinishing);
        assertEquals("修改商铺成功,请等待审核", toast());
        JsonObject shop = shop();
        assertEquals("15", shop.get("radius").getAsString());
        assertEquals(120, shop.getAsJsonObject("ext").get("store_area").getAsInt());
        // Only the area and the radius were changed; the seeded delivery method "2" must survive
        // the edit.
        assertEquals("2", shop.getAsJsonObject("ext").get("delivery_method").getAsString());
    }

    /**
     * Job 1, a shop on a paid plan sent back to its data (ShopManage → 店铺信息 → step 4): a new
     * front photo with the stored licence is enough to submit.
     */
    @Test
    public void resubmissionTakesANewPhotoWithTheStoredOther() {
        account("13912340008", 2);
        // The extra field gives the shop a stored licence picture served by the test server.
        shop(false, ",\"yy_pic\":\"" + server.url() + "/files/licence.png\"");
        TestAccounts.call(server, "POST", "/sellers/plan/", user.getToken(), TestAccounts.form("password", PAY, "month", "1"));
        // The monthly plan is paid with the pay password and the shop is approved, so row index 4
        // opens the wizard instead of SponsionActivity.
        TestAccounts.call(server, "POST", "/admin/approve/", null, TestAccounts.form("uniqueid", String.valueOf(user.getUser().getId())));
        MainActivity main = start(3);
        await(() -> "西湖花店".equals(text(main, R.id.my_name)));
        ShopManageActivity manage = open(main, R.id.arc_layout);
        AppTestSupport.click(((ViewGroup) manage.findViewById(R.id.shop_info)).getChildAt(4));
        ApplyShopActivity wizard = follow(manage);
        await(() -> page(wizard) instanceof ShopAuthFragment && "西湖花店".equals(text(wizard, R.id.stroe_name)));
        // Submit is disabled while only the stored licence is present.
        assertFalse(wizard.findViewById(R.id.sumbit).isEnabled());
        // a picture without a file path (a cloud or documents provider) is not taken
        click(wizard, R.id.shop_img_zheng);
        // A picked picture without a file path is not accepted, so submit stays disabled.
        AppTestSupport.pickPictureWithoutPath(wizard);
        assertFalse(wizard.findViewById(R.id.sumbit).isEnabled());
        photo(wizard, R.id.shop_img_zheng);
        assertTrue(wizard.findViewById(R.id.sumbit).isEnabled());
    }

    /**
     * Job 3: the pool tab asks a shop without deposit to pay it (SponsionActivity); the Me tab
     * shows it; its page opens the help and quits it with a reason, once.
     */
    @Test
    public void depositPaidSeenAndQuitWithAReason() {
        account("13912340005", 2);
        shop(false, "");
        // Tab 1 is the pool tab, which shows a prompt under go_login.
        MainActivity main = start(1);
        // the deposit prompt replaces the no-shop one once MainActivity has the shop
        await(() -> main.getString(R.string.jiao_baozhengjin).equals(
                ((TextView) shown(main.getWindow().getDecorView(), R.id.go_login)).getText().toString()));
        AppTestSupport.click(shown(main.getWindow().getDecorView(), R.id.go_login));
        SponsionActivity pay = follow(main);
        assertEquals("确定缴纳", text(pay, R.id.next_step));
        click(pay, R.id.next_step);
        payPassword(PAY);
        await(pay::isFinishing);
        assertEquals("保证金缴纳成功", toast());
        // Paying the deposit takes 1000 of the 1500 balance, leaving 500.
        assertEquals("500.00", extend().get("nmoney").getAsString());

        tab(main, 3);
        pullToRefresh(main);
        // The Me tab shows the paid deposit with a thousands separator, so it reads "1,000.00".
        await(() -> "保证金".equals(text(main, R.id.bao_title)) && "1,000.00".equals(text(main, R.id.bao)));
        BaozhengjinActivity page = open(main, R.id.ll_bao);
        click(page, R.id.right_icon);
        assertTrue(follow(page) instanceof BaoZhengJinHelpActivity);
        click(page, R.id.exit);
        // The quit dialog may appear late, so the wait also requires its reason field to exist.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.reason) != null);
        Dialog quit = ShadowDialog.getLatestDialog();
        AppTestSupport.click(quit.findViewById(R.id.confirm));
        // Confirming with no reason shows a toast and keeps the dialog open.
        assertEquals("请输入退出理由", toast());
        ((TextView) quit.findViewById(R.id.reason)).setText("店铺转让");
        AppTestSupport.click(quit.findViewById(R.id.confirm));
        await(() -> "已退出保证金，保证金已退回余额".equals(toast()));
        // The refund brings the balance back to 500 + 1000 = 1500.
        assertEquals("1500.00", extend().get("nmoney").getAsString());
        click(page, R.id.exit);
        // A second quit only shows the no-deposit toast, so the deposit can be left only once.
        await(() -> "您还未缴纳保证金".equals(toast()));
    }

    /**
     * Job 4: a free shop ("实体花店") takes the paid plan for a quarter and sees the receipt; the
     * plan page shows its validity and joins the contract program; a plan over the balance sends
     * to top up.
     */
    @Test
    public void paidPlanThenJoiningFromThePlanPage() {
        account("13912340006", 2);
        shop(false, "");
        MainActivity main = start(3);
        // The free shop's Me tab shows the free-shop title; tapping ll_bao then opens
        // MianfeiActivity.
        await(() -> "实体花店".equals(text(main, R.id.bao_title)));
        MianfeiActivity free = open(main, R.id.ll_bao);
        click(free, R.id.fufei);
        FufeiContinueActivity plan = follow(free);
        click(plan, R.id.three_month);
        click(plan, R.id.pay);
        payPassword(PAY);
        // The receipt screen is started only after the payment reply, so the wait is on the next
        // started activity.
        await(() -> shadowOf(plan).peekNextStartedActivity() != null);
        FufeiSuccessActivity receipt = follow(plan);
        assertEquals("一季度", text(receipt, R.id.month));
        assertEquals("300.00", text(receipt, R.id.money));
        click(receipt, R.id.complete);
        assertTrue(receipt.isFinishing());
        // The quarter costs 300: 1500 - 300 = 1200.
        assertEquals("1200.00", extend().get("nmoney").getAsString());
        long gaoji = shop().get("gaoji").getAsLong();
        // gaoji holds the plan's end in epoch seconds; a quarter must reach more than 80 days past
        // now.
        assertTrue(gaoji > System.currentTimeMillis() / 1000 + 80 * 86400L);

        pullToRefresh(main);
        await(() -> "保证金".equals(text(main, R.id.bao_title)) && text(main, R.id.my_msg_prompt).startsWith("有效期至"));
        FufeiActivity paid = open(main, R.id.ll_bao);
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        // The validity runs from today to the gaoji day, both formatted as yyyy.MM.dd.
        assertEquals("有效期：" + day.format(new Date()) + "-" + day.format(new Date(gaoji * 1000L)), text(paid, R.id.date_limit));
        click(paid, R.id.join_chengbao);
        JoinChengbaoActivity join = follow(paid);
        click(join, R.id.join_chengbao);
        payPassword(PAY);
        await(() -> "保证金缴纳成功".equals(toast()));
        // Joining costs another 1000: 1200 - 1000 = 200.
        assertEquals("200.00", extend().get("nmoney").getAsString());

        pullToRefresh(main);
        // The refresh loads the 200 balance into the app, so the renewal below is checked against
        // it.
        await(() -> "200.00".equals(ContextUtils.getIntace().getPersonal().getExtend().getNmoney()));
        click(paid, R.id.xufei);
        FufeiContinueActivity renew = follow(paid);
        click(renew, R.id.one_year);
        click(renew, R.id.pay);
        // A one-year plan costs more than 200, so paying shows the low-balance toast and starts
        // PayActivity without a password dialog.
        assertEquals("您的账户余额不足，请充值", toast());
        assertEquals(PayActivity.class.getName(), shadowOf(renew).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 5: the Me tab's purchase and auction entries show the promo; a long press opens its link. */
    @Test
    public void purchaseEntryOpensThePromoLink() {
        account("13912340007", 0);
        MainActivity main = start(3);
        assertEquals("http://android.myapp.com/myapp/detail.htm?apkName=com.quarario.apacha",
                promoLink(open(main, R.id.distribution_management)));
        JinHuoActivity auction = open(main, R.id.flower_auction);
        // The auction entry passes I_STRORE as true; the purchase entry's promo link is checked
        // above it.
        assertTrue(auction.getIntent().getBooleanExtra(Constance.I_STRORE, false));
        assertEquals("http://www.flowershop.example/terminal/login", promoLink(auction));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Registers the user; steps 1: phone verified; 2: also real name and pay password set. */
    private void account(String phone, int steps) {
        user = TestAccounts.register(server, phone, "secret1");
        if (steps >= 1) {
            // Step 1 sets imobileflag directly on the server, as a verified phone would.
            post("/mextend/base_edit/", "imobileflag", "1");
        }
        if (steps >= 2) {
            // Step 2 starts a zmxy check with a URL-encoded name and an 18-digit number, then
            // calls the return with its biz_no to pass it.
            String biz = json(get("/zmxy/?cert_name=%E5%BC%A0%E4%B8%89&cert_no=110101199001011234")).get("biz_no").getAsString();
            get("/zmxy/return.php/?biz_no=" + biz);
            post("/mextend/base_edit/", "password", PAY);
        }
    }

    /** A shop in Hangzhou with its licence data and no photos (extra: more JSON fields), 1500 on the balance. */
    private void shop(boolean deposit, String extra) {
        // With a deposit, 2500 is credited and 1000 paid, so both variants end on a 1500 balance.
        credit(deposit ? "2500" : "1500");
        if (deposit) {
            post("/sellers/sponsion/sponsion_pay/", "password", PAY);
        }
        // The shop uses numeric region codes and the licence fields; extra is pasted in just
        // before the closing brace, so it must start with a comma.
        TestAccounts.call(server, "POST", "/sellers/", user.getToken(), "{\"floristname\":\"西湖花店\",\"florist_touchman\":\"李四\",\"mobile\":\"13912345678\","
                + "\"florist_im\":\"123456\",\"province\":\"330000\",\"city\":\"330100\",\"town\":\"330106\","
                + "\"address\":\"文三路1号\",\"free_radius\":10,\"docnum\":\"91330100\",\"begintime\":\"2020-01-01\","
                + "\"endtime\":\"2040-01-01\",\"store_area\":\"80\",\"emp_num\":\"5\",\"delivery_method\":\"2\","
                + "\"purchase_channels\":\"1#3\",\"store_name\":\"自有系统\"" + extra + "}");
    }

    /**
     * The verification page the app opened, as the browser shows it; its link back into the app
     * is resolved by the manifest and opens the wizard as Android would.
     */
    private ApplyShopActivity returnFromZmxy(Activity from) {
        // The wait is needed because the app starts the verification page only after its request
        // returns.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent verify = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, verify.getAction());
        // Only the path and query of the Intent's Uri are requested from the test server; the
        // first href in the page is the way back into the app.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(
                TestAccounts.call(server, "GET", verify.getData().getPath() + "?" + verify.getData().getQuery(), null, null));
        assertTrue(link.find());
        // BROWSABLE is added as a browser does, so the resolution below checks that the manifest
        // routes the link to ApplyShopActivity.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1))).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertEquals(ApplyShopActivity.class.getName(), target.activityInfo.name);
        ActivityController<ApplyShopActivity> c = Robolectric.buildActivity(ApplyShopActivity.class,
                back.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup();
        opened.add(c);
        return c.get();
    }

    private void credit(String amount) {
        // The admin credit call carries no user token and names the account by its uniqueid.
        TestAccounts.call(server, "POST", "/admin/credit/", null,
                TestAccounts.form("uniqueid", String.valueOf(user.getUser().getId()), "amount", amount));
    }

    private String get(String path) {
        return TestAccounts.call(server, "GET", path, user.getToken(), null);
    }

    private void post(String path, String key, String value) {
        TestAccounts.call(server, "POST", path, user.getToken(), TestAccounts.form(key, value));
    }

    private static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private JsonObject extend() {
        // The member info's extend object holds flags such as imobileflag and ipic4 and the
        // balance nmoney.
        return json(get("/members/" + user.getUser().getId() + "/info/")).getAsJsonObject("extend");
    }

    private JsonObject shop() {
        return json(get("/sellers/info/?uniqueid=" + user.getUser().getId() + "&itype=1&ext_query=1"));
    }

    /** The code in the newest text the SMS gateway got for the phone, or null. */
    private String smsCode(String phone) {
        String sent = TestAccounts.call(server, "GET", "/admin/sms/?mobile=" + phone, null, null);
        // find() takes the first six-digit code after the marker text in the gateway's reply; no
        // match gives null.
        Matcher m = Pattern.compile("验证码为(\\d{6})").matcher(sent);
        return m.find() ? m.group(1) : null;
    }

    /** Logged in as the user, the app started, on the tab (3: Me). */
    private MainActivity start(int tab) {
        // The login must be stored before startApp, so MainActivity starts logged in.
        TestAccounts.storeLogin(RuntimeEnvironment.getApplication(), server, user);
        MainActivity main = AppTestSupport.startApp();
        tab(main, tab);
        return main;
    }

    private static void tab(MainActivity main, int position) {
        // The tab is picked by its child index in CommonTabLayout.
        AppTestSupport.click(((CommonTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(position));
    }

    /** A user's pull on the Me tab's SwipeRefreshLayout. */
    private static void pullToRefresh(MainActivity main) {
        // Several tabs may hold a refreshLayout; only the shown one is pulled.
        AppTestSupport.pullToRefresh((SwipeRefreshLayout) shown(main.getWindow().getDecorView(), R.id.refreshLayout));
    }

    /** Taps the view and opens the screen it started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return follow(from);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from) {
        // The unchecked cast to T fails only when a caller expects a different activity class than
        // the one actually started.
        ActivityController<? extends Activity> c = AppTestSupport.follow(from);
        opened.add(c);
        return (T) c.get();
    }

    private void close(Activity activity) {
        for (ActivityController<?> c : opened) {
            // Every matching controller is destroyed but kept in opened; tearDown skips it because
            // it checks isDestroyed.
            if (c.get() == activity) {
                c.pause().stop().destroy();
            }
        }
    }

    private static Fragment page(FragmentActivity wizard) {
        // The wizard's current page is whatever fragment sits in apply_fragment.
        return wizard.getSupportFragmentManager().findFragmentById(R.id.apply_fragment);
    }

    private static void click(Activity activity, int id) {
        AppTestSupport.click(activity.findViewById(id));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Only the latest toast is returned, so an earlier toast can be overwritten before it is
        // checked.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the pay-password dialog and confirms. */
    private static void payPassword(String password) {
        // The pay-password dialog is expected to be the newest dialog when this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.code_edit)).setText(password);
        AppTestSupport.click(dialog.findViewById(R.id.confir));
    }

    /** Ticks the boxes of the open choice dialog and confirms. */
    private static void choose(int... boxes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int box : boxes) {
            ((CompoundButton) dialog.findViewById(box)).setChecked(true);
        }
        // comple is tapped after every box has been ticked, so the dialog reports them all at
        // once.
        AppTestSupport.click(dialog.findViewById(R.id.comple));
    }

    /** Turns the wheels of the open region picker and taps "完成". */
    private static void pick(int... values) {
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int wheel = 0;
        for (View v : views) {
            // Wheels are filled in view-tree order from values; extra wheels keep their value.
            if (v instanceof NumberPicker && wheel < values.length) {
                NumberPicker picker = (NumberPicker) v;
                int old = picker.getValue();
                picker.setValue(values[wheel++]);
                // NumberPicker.setValue does not notify the listener, so the change is passed on
                // by hand with the old and new values.
                if (shadowOf(picker).getOnValueChangeListener() != null) {
                    shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, picker.getValue());
                }
            }
        }
        for (View v : views) {
            // Every TextView reading "完成" is clicked, not only the first.
            if (v instanceof TextView && "完成".equals(((TextView) v).getText().toString())) {
                AppTestSupport.click(v);
            }
        }
    }

    private static void collect(View v, List<View> out) {
        // Pre-order: a parent is added before its children, so shown() returns the outermost match
        // first.
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The shown view with this id under root, or null. */
    private static View shown(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            // The first view with this id that is shown wins; hidden duplicates are skipped.
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Taps a photo box and answers the gallery pick as Android does: a content Uri whose DATA is a file. */
    private static void photo(Activity host, int box) {
        click(host, box);
        // The picked picture is named photo.png, and the Uri comes back to the host.
        AppTestSupport.pickPicture(host, "photo.png");
    }

    /** Long-presses the promo, taps the sheet's only item and answers the link the browser got. */
    private static String promoLink(Activity promo) {
        // The long press must be handled (return true), or the sheet would not open.
        assertTrue(promo.findViewById(R.id.img_click).performLongClick());
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof ListView) {
                ((ListView) v).performItemClick(v, 0, 0);
            }
        }
        Intent browser = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser Intent's data string is the promo link the callers compare.
        return browser.getDataString();
    }
}
