/*
 * Lists the user's saved bank cards and lets one be picked. loadData asks the presenter for the
 * cards, and onSuccess swaps the placeholder layout for the list and installs a fresh adapter.
 * Each row resolves its bank through getBank, which memoises lookups in the shared bank list by
 * id. A tap on a row posts event 1023 carrying that card and closes the screen, and the card
 * passed in as the mybank extra is drawn as selected. The screen stays on the event bus from
 * initParameter to onDestroy and reloads on event 1022, which AddBankActivity posts after binding
 * a card while others exist.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(contentViewId = R.layout.activity_bank,
        toolbarTitle = R.string.my_bank)
public class BankListActivity extends BaseAppActivity<BankPresenter, BankModule> {

    @BindView(R.id.bank_recycleview)
    RecyclerView bankRecycleview;
    /**
     * Backing list for the adapter, refilled in place on each load.
     */
    private List<MyBank> list;
    /**
     * The currently chosen card from the mybank extra, or null when none was passed; the row with
     * the same id shows the selected icon.
     */
    private MyBank myBank;
    /**
     * Cache from bank id to Bank; only hits are stored, so an unknown id is searched for on every
     * call.
     */
    private Map<Integer, Bank> map = new HashMap<>();
    @BindView(R.id.line)
    View line;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right_icon)
    AppCompatImageView rightIcon;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }


    @Override
    public void initParameter() {
        myBank = (MyBank) getIntent().getSerializableExtra("mybank");
        // Registration here pairs with the unregister in onDestroy; bankEvent only receives events
        // while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        line.setVisibility(View.VISIBLE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("+");
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        rightTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        list = new ArrayList<>();
        newViewLayout(bankRecycleview);
        bankRecycleview.setHasFixedSize(true);
        bankRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The empty placeholder stays until the first successful load.
        showLayout(R.layout.view_no_start);

    }

    @Override
    public void loadData() {
        mPersenter.MyBanklist(bean -> onSuccess(bean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bankEvent(MessageEvent event){
        // Other event codes, including the 1023 this screen posts, are ignored.
        if (event.getMsgStatus()==1022){
            LoadDialogUtils.startProgressDialog(mContext);
            loadData();
        }
    }

    @Override
    protected void finishActivity() {
        finish();
    }

    public void onSuccess(ListResultBean<MyBank> bean) {
        // Each load replaces the whole list and the adapter, so no partial update is needed.
        if (!isMainView()) showLayout(bankRecycleview);
        list.clear();
        list.addAll(bean.getResults());
        bankRecycleview.setAdapter(new BankListAdapter(this, list, R.layout.adapter_bank));
    }


    @OnClick(R.id.right_title)
    public void onViewClicked() {
        startActivity(new Intent(this, AddBankActivity.class));
    }

    // Masks the card number, keeping only the last four digits
    private String card(String s) {
        // Assumes at least four characters; for example 1234567890123456 becomes **** **** ****
        // 3456.
        StringBuffer buffer = new StringBuffer();
        buffer.append("****").append(" ").append("****").append(" ").append("****")
                .append(" ").append(s.substring(s.length() - 4, s.length()));
        return buffer.toString();
    }

    /**
     * An unparsable bankid arrives as -1 and normally gets null back.
     */
    public Bank getBank(int bankId) {
        // A hit returns straight from the map; on a miss the shared bank list is scanned and a
        // found bank is cached.
        if (map.get(bankId) != null) return map.get(bankId);
        for (Bank bank : ContextUtils.getIntace().getmBankList()) {
            if (bank.getId() == bankId) {
                map.put(bankId,bank);
                return bank;
            }
        }
        return null;
    }
    private class BankListAdapter extends CommonAdapter<MyBank> {

        public BankListAdapter(Context context, List<MyBank> datas, int layoutId) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, MyBank bankbean, int position) {
            // Rows whose bank id is not found in the shared list are left unbound.
            Bank bank = getBank(AppUtils.getStringToInt(bankbean.getBankid(),-1));
            if (bank!=null) {
                // The file name of the logo path, without its extension, names a mipmap. For
                // example, a logo ending in /abc.png looks up the resource abc, and getIdentifier
                // returns 0 when no such resource exists.
                String name = bank.getBank_logo().substring(bank.getBank_logo().lastIndexOf("/") + 1, bank.getBank_logo().lastIndexOf("."));
                int imgRes = getResources().getIdentifier(name, "mipmap", getPackageName());
                // The first line shows the account name, the last four digits and the account
                // type, or a default label when the type is empty; like card, it expects at least
                // four digits.
                holder.setText(R.id.bank_type, bankbean.getBankaccountname() + " 尾号" + bankbean.getBankaccountnumber().substring(bankbean.getBankaccountnumber().length() - 4, bankbean.getBankaccountnumber().length())+" "
                        + (TextUtils.isEmpty(bankbean.getBankaccounttype()) ? "储蓄卡" : bankbean.getBankaccounttype()))
                        .setText(R.id.bank_number, card(bankbean.getBankaccountnumber()))
                        .setBackgroundRes(R.id.bank_img, imgRes)
                        .setText(R.id.bank_name, bank != null ?bank.getSname():"")
                        .setBackgroundRes(R.id.select, myBank != null && myBank.getId()==bankbean.getId()? R.mipmap.order_qianshou_selected : R.mipmap.order_qianshou_select)
                        .setOnClickListener(R.id.bank_contenx, v -> {
                            // The chosen card goes out in event 1023 to the event bus subscribers.
                            EventBus.getDefault().post(new MessageEvent(1023, bankbean));
                            finish();
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
