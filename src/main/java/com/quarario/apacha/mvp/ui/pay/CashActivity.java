/*
 * Balance-withdrawal screen: the user types an amount, picks a bank card and optionally a fee-free
 * voucher, confirms with the pay password, and the presenter submits the withdrawal. Each text
 * change runs posDot and then getRegEnabled, which sets cashStatus. That state decides what the
 * all_cash link does and which fee the request carries. Vouchers reach resultBeans from loadData
 * or getFree. A chosen voucher fills nfree, nfree_code and freeId, and cash() sends them. The
 * selected card comes from initView or from a 1023 MessageEvent, both through setBankView.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.CashFree;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.mvp.ui.activity.UpdataPayPassActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomPayEditDialog;
import com.quarario.apacha.widget.CustomVersionDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(contentViewId = R.layout.activity_cash, toolbarTitle = R.string.balance_cash)
public class CashActivity extends BaseAppActivity<BankPresenter, BankModule> {

    @BindView(R.id.money_cash)
    EditText moneyCash;
    @BindView(R.id.all_cash)
    TextView allCash;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.btn_cash)
    Button btnCash;

    @BindView(R.id.addBank)
    RelativeLayout addBank;
    @BindView(R.id.no_bank)
    RelativeLayout noBank;
    @BindView(R.id.bank_img)
    ImageView bankImg;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_time)
    TextView bankTime;
    @BindView(R.id.bank_you)
    RelativeLayout bankYou;
    @BindView(R.id.right_icon)
    ImageView rightIcoon;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    /**
     * Set only by setBankView; the withdraw button refuses to continue while it is false.
     */
    private boolean isBank;//是否添加银行

    private MyBank myBank;


    /**
     * Fee value sent as nfee: 5 normally, 0 once a voucher is chosen, and reset to 5 on every
     * amount change.
     */
    private int nfree=5;
    private String nfree_code="";
    /**
     * Id of the chosen voucher, 0 when none; a non-zero value is passed to cash_free_put after a
     * successful withdrawal.
     */
    private int freeId=0;
    Double moeny=0.0;//提现金额
    /**
     * Balance parsed from the cached profile, 0.0 if parsing falls back to the default; the
     * withdraw button rejects amounts above it.
     */
    Double hintMoeny=0.0;//可提现金额


    private int cashStatus=0;//0全部提现，1手续费5元,2获取,3选择
    /**
     * Index of the last voucher picked, so the single-choice dialog reopens with it preselected.
     */
    private int cashIndex=0;
    /**
     * Cache from bank id to Bank, filled lazily by getBank so the global bank list is scanned once
     * per found id.
     */
    private Map<Integer,Bank> map=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate, then the activity is registered with
        // AppManager.
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    public void initParameter() {
        // cashResults must exist before showCashDialog clears it. The EventBus registration here
        // pairs with the unregister in onDestroy and is what lets cashEvent receive card changes.
        cashResults=new ArrayList<>();
        EventBus.getDefault().register(this);
    }


    @Override
    public void loadData() {
        LoadDialogUtils.startProgressDialog(mContext);
        // Fetches this user's withdrawal vouchers into resultBeans, which getRegEnabled uses to
        // choose between status 2 and 3. Until the callback runs, resultBeans is null, so a large
        // amount shows the get-voucher link.
        mPersenter.cash_free(ContextUtils.getIntace().getPersonal().getId()+"", SystemTime.transitionSecond(), bean -> {
            resultBeans=bean.getResults();
        });
    }

    @Override
    public void initView() {
        rightIcoon.setVisibility(View.VISIBLE);
        rightIcoon.setImageResource(R.mipmap.nav_help);

        mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);

        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        moneyCash.addTextChangedListener(new EditViewAddOnTextListnener(s -> {
            posDot(s);
            getRegEnabled();
        }));
        // Starts disabled; getRegEnabled enables it whenever the field is non-empty.
        btnCash.setEnabled(false);
        balance.setText("可提现金额："+ContextUtils.getIntace().getPersonal().getExtend().getNmoney());
        hintMoeny=AppUtils.getStringToDouble(ContextUtils.getIntace().getPersonal().getExtend().getNmoney(),0.0);
        // Default card: the only card; with several, the one whose account number matches the
        // first withdrawal history entry; the first card when there is no history. If several
        // exist and none matches, no card is shown and isBank stays false.
        if(ContextUtils.getIntace().getMyBankLists().size()==1){
            setBankView(ContextUtils.getIntace().getMyBankLists().get(0));
        }else if(ContextUtils.getIntace().getMyBankLists().size()>1){
            if(ContextUtils.getIntace().getMoenyHistories().size()!=0){
                for (MyBank mybank:ContextUtils.getIntace().getMyBankLists()) {
                    if(StringUtils.isEquals(mybank.getBankaccountnumber(),ContextUtils.getIntace().getMoenyHistories().get(0).getBankaccountnumber())){
                        setBankView(mybank);
                        break;
                    }
                }
            }else{
                setBankView(ContextUtils.getIntace().getMyBankLists().get(0));
            }
        }
    }
    /**
     * Normalises the amount as it is typed, and each setText re-fires the text watcher on the
     * corrected text. "12.345" has three digits after the dot (6-1-2=3) and becomes "12.34". "."
     * becomes "0." with the cursor after the dot. "05" becomes "0", while "0.5" is kept.
     */
    void posDot(CharSequence s){
        String text=s.toString();
        if(text.contains(".")){
            if(s.length()-1-text.indexOf(".")>2){
                s = s.toString().subSequence(0, text.indexOf(".") + 3);
                moneyCash.setText(s);
                moneyCash.setSelection(s.length());
            }
        }
        if(text.trim().substring(0).equals(".")){
            s= "0" + s;
            moneyCash.setText(s);
            moneyCash.setSelection(2);
        }
        if (text.startsWith("0")
                && text.trim().length() > 1) {
            if (!text.substring(1, 2).equals(".")) {
                moneyCash.setText(s.subSequence(0, 1));
                moneyCash.setSelection(1);
                return;
            }
        }
    }
    /**
     * Recomputes cashStatus from the amount. Empty gives 0 and the withdraw-all link. Under 1000,
     * no store, or store id 0 gives 1: fee 5 and the link hidden. Otherwise it gives 2 when no
     * vouchers are loaded and 3 when some are. For example, 1500 with a store and two vouchers
     * gives 3.
     */
    protected void getRegEnabled() {
        moeny=AppUtils.getStringToDouble(getText(moneyCash),0.0);
        //金额改变后，已选的提现免费券作废，需重新选择
        nfree=5;
        nfree_code="";
        freeId=0;
        if(!TextUtils.isEmpty(moneyCash.getText())){
            if(moeny<1000||ContextUtils.getIntace().getStrore()==null||ContextUtils.getIntace().getStrore().getId()==0){
                cashStatus=1;
                balance.setText("提现手续费￥5.00");
                allCash.setVisibility(View.GONE);
            }else{
                if(resultBeans==null||resultBeans.size()==0){
                    cashStatus=2;
                    balance.setText("提现手续费￥5.00");
                    allCash.setVisibility(View.VISIBLE);
                    allCash.setText("获取提现免费券");
                }else{
                    balance.setText("提现手续费￥5.00");
                    allCash.setVisibility(View.VISIBLE);
                    allCash.setText("选择提现免费券");
                    cashStatus=3;
                }
            }
        }else{
            cashStatus=0;
            balance.setText("可提现金额："+ContextUtils.getIntace().getPersonal().getExtend().getNmoney());
            allCash.setVisibility(View.VISIBLE);
            allCash.setText("全部提现");
        }
        if (!TextUtils.isEmpty(moneyCash.getText())) {
            btnCash.setEnabled(true);
        } else {
            btnCash.setEnabled(false);
        }
    }

    /**
     * Delivered on the main thread because it updates views; only status 1023 with a MyBank
     * payload changes the selected card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cashEvent(MessageEvent event){
        if(event.getMsgStatus()==1023){
            if(event.getObj() instanceof MyBank){
                setBankView((MyBank) event.getObj());
            }
        }
    }

    /**
     * Stores the card for cash() and swaps the no-card layout for the card layout. It then shows
     * the name, the last four characters of the account number, and the type, using a default
     * savings-card label when the type is empty. The account number needs at least four characters
     * for the substring.
     */
    private void setBankView(MyBank bank) {
        isBank=true;
        myBank=bank;
        noBank.setVisibility(View.GONE);
        bankYou.setVisibility(View.VISIBLE);
        bankName.setText(bank.getBankaccountname()+" "+"尾号"+bank.getBankaccountnumber().substring(bank.getBankaccountnumber().length()-4,bank.getBankaccountnumber().length())+" "+(TextUtils.isEmpty(bank.getBankaccounttype())?"储蓄卡":bank.getBankaccounttype()));
        bankTime.setText(bank.getCardname());

        Bank bank1=getBank(AppUtils.getStringToInt(bank.getBankid(),-1));
        if(bank1!=null){
            // The resource name is the part of bank_logo between the last "/" and the last ".", so
            // "x/y/logo_1.png" gives "logo_1". It is then looked up as a mipmap in this package.
            String mipmap= bank1.getBank_logo().substring(bank1.getBank_logo().lastIndexOf("/")+1, bank1.getBank_logo().lastIndexOf("."));
            int res = getResources().getIdentifier(mipmap, "mipmap", getPackageName());
            bankImg.setImageResource(res);
        }


    }


    /**
     * Returns the Bank with this id, or null when no entry in the global bank list matches. Misses
     * are not cached, so each miss rescans the list.
     */
    public Bank getBank(int id){
        if(map.get(id)!=null){
            return  map.get(id);
        }else{
            for (Bank bank:ContextUtils.getIntace().getmBankList()) {
                if(id==bank.getId()){
                    map.put(id,bank);
                    return  bank;
                }
            }
        }
        return null;
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Clicks on the card area, all_cash link, clear button, withdraw button and help icon all
     * arrive here, with VdsAgent.onClick called first.
     */
    @OnClick({R.id.addBank, R.id.all_cash, R.id.clear, R.id.btn_cash,R.id.right_icon})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.addBank:
                // With a card already selected, opens the card list with that card; otherwise
                // opens the add-card screen with a null extra.
                if(myBank!=null){
                    Intent intent=new Intent(this,BankListActivity.class);
                    intent.putExtra("mybank",myBank);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(this,AddBankActivity.class);
                    intent.putExtra("mybank",myBank);
                    startActivity(intent);
                }
                break;
            case R.id.all_cash:
                    // The action follows cashStatus. 0 fills the amount with the whole balance,
                    // capped at 20000. 2 requests a new voucher, and 3 opens the voucher chooser.
                    // 1 has no case, so the click does nothing.
                    switch (cashStatus){
                        case 0:
                            // Setting the text triggers the watcher, so moeny and cashStatus are
                            // recomputed from the filled value.
                            if(AppUtils.getStringToInt(ContextUtils.getIntace().getPersonal().getExtend().getNmoney(),0)>20000){
                                moneyCash.setText("20000");
                            }else{
                                moneyCash.setText(ContextUtils.getIntace().getPersonal().getExtend().getNmoney());
                            }
                            break;
                        case 2:
                            getFree();
                            break;
                        case 3:
                            showCashDialog();
                            break;
                    }
                break;
            case R.id.btn_cash://提现
                MobclickAgent.onEvent(this, HttpUtils.BTN_CASH, HttpUtils.LABEL);
                if(!isBank){
                    ToastAppUtils.info(this,"还未添加银行卡");
                    return;
                }
                // Checks run in order, showing a toast on the first failure: a card is present,
                // the amount is above 5, at most 20000, and at most the balance. So 5 is rejected,
                // 5.01 passes, and 20000 passes if the balance allows.
                if(moeny<=5){
                    ToastAppUtils.info(this,"提现必须大于5元");
                    return;
                }
                if(moeny>20000){
                    ToastAppUtils.info(this,"提现必须少于20000元");
                    return;
                }
                if(moeny>hintMoeny){
                    ToastAppUtils.info(this,"提现必须小于余额");
                    return;
                }
                    final CustomPayEditDialog dialog=new CustomPayEditDialog(mContext,true);
                    // The instanceof test routes Dialog subclasses through VdsAgent.showDialog;
                    // the same pattern is used for dialog2 below.
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((Dialog) dialog);
                    }
                    dialog.setResultListener(result -> {
                            // "-1" from the pay-password dialog opens the verification-code
                            // dialog, whose listener asks the presenter to send a code. Once the
                            // code is accepted, the pay-password update screen opens with
                            // I_PWD_PAY_LOGIN set to 0.
                            if(StringUtils.isEquals(result,"-1")){
                                final CustomVersionDialog dialog2=new CustomVersionDialog(mContext,2);
                                if (!(dialog2 instanceof Dialog)) {
                                    dialog2.show();
                                } else {
                                    VdsAgent.showDialog((Dialog) dialog2);
                                }
                                dialog2.setResultListener(params -> mPersenter.sendCode(params, code -> {
                                                if(code.getStatus()==0){
                                                    ToastAppUtils.success(mContext,code.getResult());
                                                }else{
                                                    ToastAppUtils.error(mContext,code.getResult());
                                                }
                                }));
                                dialog2.setCodeSucessResultListener(msg -> {
                                        Intent intent=new Intent(mContext, UpdataPayPassActivity.class);
                                        intent.putExtra(Constance.I_PWD_PAY_LOGIN,0);
                                        startActivity(intent);
                                });
                            }else{
                                // Any other result is treated as the entered password; cash() runs
                                // only in the presenter's success callback.
                                mPersenter.payPassowrd(result, bean -> cash());
                            }
                    });
                break;
            case R.id.clear:
                // Clearing the field re-runs getRegEnabled through the watcher, returning to
                // status 0 and disabling the button.
                moneyCash.setText(null);
                break;

            case R.id.right_icon:
                showCashPromptDialog();
                break;
        }
    }

    /**
     * Help dialog opened from the right icon; its close view dismisses it.
     */
    private void showCashPromptDialog(){
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_cash_prompt);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        VdsAgent.showDialog(dialog);
    }

    /**
     * Voucher codes shown in the chooser, rebuilt from resultBeans each time it opens so indexes
     * line up with resultBeans.
     */
    List<String> cashResults;
    /**
     * Vouchers from loadData, extended by getFree; null until loadData's callback runs.
     */
    List<CashFree> resultBeans;
    private void showCashDialog() {
        cashResults.clear();
        for (CashFree free:resultBeans) {
            cashResults.add(free.getCode());
        }
        // Choosing a voucher sets the fee to 0, records its code and id, and keeps status 3. Any
        // later amount change resets these through getRegEnabled.
        DialogUtils.singleChoice(mContext, cashIndex, cashResults, index -> {
                cashIndex=index;
                nfree=0;
                nfree_code=cashResults.get(cashIndex);
                freeId =resultBeans.get(cashIndex).getId();
                balance.setText("提现手续费￥0.00");
                allCash.setVisibility(View.VISIBLE);
                allCash.setText("提现免费券"+nfree_code);
                cashStatus=3;
        });
    }

    /**
     * Reached only from status 2, which requires a non-null store, so getStrore() is not null
     * here. Requests a voucher with a random code, expiring at the first of next month divided by
     * 1000. The returned voucher is appended and status moves to 3.
     */
    private void getFree() {
        Map<String, String> mp = new HashMap<>();
        mp.put("add_time", SystemTime.transitionSecond());
        mp.put("uniqueid", ContextUtils.getIntace().getPersonal().getId()+"");
        mp.put("userid", ContextUtils.getIntace().getPersonal().getUser_name());
        mp.put("floristname", ContextUtils.getIntace().getStrore().getFloristname());
        mp.put("expiry_time", SystemTime.timeSecondLong(SystemTime.getNextMonthFirst())/1000 + "");
        mp.put("code",getCode());
        mPersenter.get_free(mp, bean -> {
                if(resultBeans==null)
                    resultBeans=new ArrayList<>();
                resultBeans.add(bean);
                balance.setText("提现手续费￥5.00");
                allCash.setVisibility(View.VISIBLE);
                allCash.setText("选择提现免费券");
                cashStatus=3;
        });
    }
    /**
     * Builds "TX" followed by 10 characters drawn at random from digits and uppercase letters, 12
     * characters in all.
     */
    private String getCode(){
        String [] code = new String[36];
        code[0] = "1";
        code[1] = "2";
        code[2] = "3";
        code[3] = "4";
        code[4] = "5";
        code[5] = "6";
        code[6] = "7";
        code[7] = "8";
        code[8] = "9";
        code[9] = "0";
        code[10] = "A";
        code[11] = "B";
        code[12] = "C";
        code[13] = "D";
        code[14] = "E";
        code[15] = "F";
        code[16] = "G";
        code[17] = "H";
        code[18] = "I";
        code[19] = "J";
        code[20] = "K";
        code[21] = "L";
        code[22] = "M";
        code[23] = "N";
        code[24] = "O";
        code[25] = "P";
        code[26] = "Q";
        code[27] = "R";
        code[28] = "S";
        code[29] = "T";
        code[30] = "U";
        code[31] = "V";
        code[32] = "W";
        code[33] = "X";
        code[34] = "Y";
        code[35] = "Z";

        StringBuffer buffer = new StringBuffer();
        buffer.append("TX");
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            buffer.append(code[random.nextInt(36)]);
        }
        return buffer.toString();
    }
    /**
     * Submits the withdrawal with the selected card, typed amount, current balance as pass_money,
     * fee nfee and voucher code; date and paydate share one timestamp.
     */
    private void cash() {
        LoadDialogUtils.startProgressDialog(mContext);
        final String day= SystemTime.getCurrentLong(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("uniqueid", String.valueOf(ContextUtils.getIntace().getUser().getId()));
        map.put("amount", getText(moneyCash));
        map.put("date", day);
        map.put("userid", ContextUtils.getIntace().getUser().getUser_name());
        map.put("bankaccountname", myBank.getBankaccountname());
        map.put("bankaccountnumber",  myBank.getBankaccountnumber());
        map.put("province", myBank.getProvince());
        map.put("city", myBank.getCity());
        map.put("kaihuhang", myBank.getKaihuhang());
        map.put("bankid", myBank.getBankid());
        map.put("paydate", day);
        map.put("pass_money",ContextUtils.getIntace().getPersonal().getExtend().getNmoney());

        map.put("nfee", nfree+"");
        map.put("code", nfree_code);
        map.put("icip", NetWorkUtil.getIPAddress(mContext));
        map.put("ict", SystemTime.transitionSecond());
        mPersenter.cash(map, ban -> {
                // The chosen voucher is marked used only after the withdrawal succeeds, and the
                // result of that call is ignored.
                if(freeId !=0){
                    mPersenter.cash_free_put(freeId +"", bean -> {
                    });
                }
                // The cached balance becomes pass_money minus amount from the response, so 100 and
                // 30 give 70.
                ContextUtils.getIntace().getPersonal().getExtend().setNmoney(String.valueOf(ban.getPass_money()-ban.getAmount()));
                Intent intent = new Intent(CashActivity.this, CashSuccessActivity.class);
                intent.putExtra("bank_type", myBank.getBankaccounttype());
                intent.putExtra("bank_msg", myBank.getBankaccountname() + " " + "尾号" + myBank.getBankaccountnumber().substring(myBank.getBankaccountnumber().length() - 4, myBank.getBankaccountnumber().length()));
                intent.putExtra("cash_money", getText(moneyCash));
                intent.putExtra("cash_nfree", nfree);
                startActivity(intent);
                // Event 1013 is posted before finish() so subscribers elsewhere can react to the
                // completed withdrawal.
                EventBus.getDefault().post(new MessageEvent<Boolean>(1013, true));
                finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initParameter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showErrorMsg(int status, String msg) {
        super.showErrorMsg(status, msg);
        // When the server reports that the daily withdrawal limit is reached, the screen closes
        // through finishActivity, which calls onBackPressed.
        if (StringUtils.isEquals(msg, "今日提现次数已达上限")) {
            finishActivity();
        }
    }
}
