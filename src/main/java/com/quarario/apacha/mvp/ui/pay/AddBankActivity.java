/*
 * Collects the details for binding a new bank card and submits them through BankPresenter.addBank.
 * The issuing bank is set in one of two ways. The user can pick it from a list built from the
 * shared bank list, or it is matched from a prefix lookup once exactly six digits are typed into
 * the card-number field. The region comes from an address dialog. Each of these paths, and the
 * text watchers on the name and branch fields, calls getRegEnabled, which keeps the submit button
 * disabled until every field and both selection flags are set. The holder name is prefilled from a
 * cached real-name record, which is fetched first when none is cached.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.AssetsBankInfo;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(contentViewId = R.layout.activity_addbank,
        toolbarTitle = R.string.addbank)
public class AddBankActivity extends BaseAppActivity<BankPresenter, BankModule> {

    /**
     * Short names in the same order as the bank list in ContextUtils, so an index chosen in
     * showBank maps straight back to that list.
     */
    private List<String> banklist;
    /**
     * city and province hold region ids as strings; spiner_name and bankId describe the chosen
     * bank and go into the addBank request.
     */
    private String city, province, spiner_name, bankId;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.spinner)
    AppCompatTextView spinner;

    @BindView(R.id.bank_name)
    EditText bankName;
    @BindView(R.id.bank_number)
    EditText bankNumber;
    @BindView(R.id.bank_type)
    TextView bankType;
    @BindView(R.id.bank_place)
    EditText bankPlace;
    @BindView(R.id.bank_next)
    Button bankNext;
    /**
     * isSpinner is set once a bank is chosen and isBankType once a region is chosen; neither is
     * ever reset to false, so a later failed prefix lookup keeps the earlier bank.
     */
    private boolean isSpinner, isBankType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    public void initParameter() {
        banklist = new ArrayList<>();
        for (Bank bank : ContextUtils.getIntace().getmBankList())
            banklist.add(bank.getSname());
    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        // Starts disabled; only getRegEnabled turns it on.
        bankNext.setEnabled(false);

        bankName.addTextChangedListener(new EditViewAddOnTextListnener(s -> getRegEnabled()));

        bankPlace.addTextChangedListener(new EditViewAddOnTextListnener(s -> getRegEnabled()));

        // Once the first six digits (the card prefix) are typed, look up the issuing bank
        bankNumber.addTextChangedListener(new EditViewAddOnTextListnener(s -> {
            // The lookup runs only at exactly six characters, so typing further digits keeps the
            // bank matched at that point, and a lookup with an empty result leaves the spinner as
            // it was.
            if (s.length() == 6) {
                String result = AssetsBankInfo.getNameOfBank(mContext, AppUtils.getStringToLong(s.toString(), 0));
                if (!StringUtils.isEmpty(result)) {
                    for (Bank bank : ContextUtils.getIntace().getmBankList()) {
                        // The loop does not stop at a match, so when the lookup text contains
                        // several short names, the last matching entry in the bank list decides
                        // the bank.
                        if (result.contains(bank.getSname())) {
                            spiner_name = bank.getSname();
                            bankId = bank.getId() + "";
                            isSpinner = true;
                            spinner.setText(spiner_name);
                        }
                    }
                }
            }
            // Runs on every change, not only at six characters, so clearing the number disables
            // the button again.
            getRegEnabled();
        }));
    }

    @Override
    public void loadData() {
        // With a cached record the name is filled at once; otherwise a progress dialog is shown
        // while loadAuthName fetches it.
        if (ContextUtils.getIntace().getAuthName() == null) {
            LoadDialogUtils.startProgressDialog(mContext);
            loadAuthName();
        } else {
            bankName.setText(ContextUtils.getIntace().getAuthName().getFloristname());
        }
    }

    private void loadAuthName() {
        mPersenter._apply(String.valueOf(ContextUtils.getIntace().getUser().getId()), "4", bean -> {
            // An empty result leaves the name field blank.
            if ("[]".equals(bean.getResults()) || bean.getResults().size() == 0) return;
            int len = bean.getResults().size();
            for (int i = 0; i < len; i++) {
                int status = bean.getResults().get(i).getStatus();
                // Only the first record with status 1 is used. It is stored in memory and as JSON
                // in the cache under AUTHNAME plus the user id, so the next visit finds it without
                // a request.
                if (status == 1) {
                    AuthName result = bean.getResults().get(i);
                    ContextUtils.getIntace().setAuthName(result);
                    ContextUtils.getIntace().getaCache().put(Constance.AUTHNAME + ContextUtils.getIntace().getUser().getId(), JosnUtils.tojson(result));
                    bankName.setText(result.getFloristname());
                    return;
                }
            }
        });
    }

    @Override
    protected void finishActivity() {
        // Closing via the toolbar goes through the normal back handling.
        onBackPressed();
    }


    protected void getRegEnabled() {
        // Example: with a bank chosen but no region picked, isBankType is false, so the button
        // stays disabled even with all three text fields filled.
        boolean regEnabled = (isSpinner && isBankType && !TextUtils.isEmpty(bankName.getText()) && !TextUtils.isEmpty(bankPlace.getText()) && !TextUtils.isEmpty(bankNumber.getText()));
        if (regEnabled) {
            bankNext.setEnabled(true);
        } else {
            bankNext.setEnabled(false);
        }
    }

    @OnClick({R.id.chioce_bank, R.id.bank_type, R.id.bank_next, R.id.spinner})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.spinner:
                showBank(getText(spinner));
                break;
            case R.id.bank_type:
            // The region text and the choose row both open the same region dialog.
            case R.id.chioce_bank:
                showCity();
                break;
            case R.id.bank_next:
                // The progress dialog starts before the request; account type and app group are
                // sent as empty strings.
                LoadDialogUtils.startProgressDialog(mContext);
                Map<String, String> map = new HashMap<>();
                map.put("bankaccountname", getText(bankName));
                map.put("bankaccountnumber", getText(bankNumber));
                map.put("bankaccounttype", "");
                map.put("bankappgroup", "");
                map.put("bankid", bankId);
                map.put("cardname", spiner_name);
                // "city" and "province" take the region ids looked up in showCity.
                map.put("city", city);
                map.put("province", province);
                map.put("kaihuhang", getText(bankPlace));
                // userid carries the user name and uniqueid the numeric user id.
                map.put("userid", ContextUtils.getIntace().getUser().getUser_name());
                map.put("uniqueid", ContextUtils.getIntace().getUser().getId() + "");
                mPersenter.addBank(map, bankbean -> {
                    ToastAppUtils.info(mContext, "绑定成功");
                    // When cards already exist, event 1022 tells an open BankListActivity to
                    // reload. For the first card, the returned card becomes the whole saved list,
                    // in memory and in the cache, and the cash screen opens. The activity finishes
                    // either way.
                    if (ContextUtils.getIntace().getMyBankLists().size() != 0) {
                        EventBus.getDefault().post(new MessageEvent(1022));
                    } else {
                        List<MyBank> mybanks = new ArrayList<>();
                        mybanks.add(bankbean);
                        ContextUtils.getIntace().getaCache().put(Constance.MYBANK + ContextUtils.getIntace().getUser().getId(), JosnUtils.tojson(mybanks));
                        ContextUtils.getIntace().setMyBankLists(mybanks);
                        startActivity(new Intent(mContext, CashActivity.class));
                    }
                    finish();
                });
                break;
        }

    }


    private void showBank(String bank) {
        // The current spinner text selects the preset item; indexOf gives -1 when that text is not
        // a bank short name, for example before any choice.
        DialogUtils.singleChoice(mContext, banklist.indexOf(bank), banklist, which -> {
            // which indexes both banklist and the shared list because initParameter built them in
            // the same order.
            spiner_name = ContextUtils.getIntace().getmBankList().get(which).getSname();
            bankId = ContextUtils.getIntace().getmBankList().get(which).getId() + "";
            isSpinner = true;
            spinner.setText(spiner_name);
            getRegEnabled();
        });
    }


    private void showCity() {
        // area[1] (the city) is the label; area[0] and area[1] are looked up as region ids.
        DialogUtils.addrChoice(mContext, 0, 0, 0, area -> {
            province = String.valueOf(ProvinceCityCountyUtil.getRegionById(area[0], mContext));
            city = String.valueOf(ProvinceCityCountyUtil.getCityIdByName(area[1], mContext));
            bankType.setText(area[1]);
            isBankType = true;
            getRegEnabled();
        });
    }

}
