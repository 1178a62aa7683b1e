/*
 * Looks up the views of MyFragment's layout by id from the given root view and stores them in the
 * fragment's fields. Taps on the clickable views all go to the fragment's single
 * onViewClicked(View) handler, which can tell them apart by the view passed in. The constructor
 * does all the binding at once, and unbind() reverses it by clearing the fragment's fields,
 * detaching every click listener it set and dropping its own references. Each binding is meant to
 * be unbound exactly once, because a second unbind() throws.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quarario.apacha.R;

/**
 * T only needs the fields and the onViewClicked(View) method that MyFragment declares, so a
 * subclass of MyFragment can be bound with this class too.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared last in unbind(); a null value here is how unbind()
     * detects that it is being called a second time.
     */
    protected T target;

    /**
     * Each clickable view is also kept in a private field because unbind() must remove its
     * listener, and the views from mySettingView onward have no fragment field to reach them
     * through.
     */
    private View myMsgView;
    private View myHeadView;
    private View myMsgPromptView;
    private View loginUnShopView;
    private View yesterdayView;
    private View todayView;
    private View tomorrowView;
    private View mySettingView;
    private View arcLayoutView;
    private View llBalanceView;
    private View llJiesuanView;
    private View llBaoView;
    private View myCashView;
    private View flowerAuctionView;
    private View onlineFeedbackView;
    private View distributionManagementView;
    private View customerServiceHotlineView;

    /**
     * Must run on the main thread, since it attaches listeners to views. Each required lookup
     * throws if its id is missing from source or the view has another type, and the description
     * string names the field or method in that error. A layout that drops one of these ids
     * therefore fails here instead of later with a null field.
     */
    @UiThread
    public MyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The single local view variable is reused for every clickable lookup: it is cast into the
        // fragment field, remembered in a private field, and then given its listener.
        view = Utils.findRequiredView(source, R.id.my_msg, "field 'myMsg' and method 'onViewClicked'");
        target.myMsg = Utils.castView(view, R.id.my_msg, "field 'myMsg'", AppCompatImageView.class);
        myMsgView = view;
        // After a tap, DebouncingOnClickListener ignores further taps on this or any other
        // debounced view until the main thread runs the re-enable step it posts. A quick double
        // tap is therefore handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the target passed to the constructor, so until unbind()
                // removes it the view keeps the fragment reachable.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_head, "field 'myHead' and method 'onViewClicked'");
        target.myHead = Utils.castView(view, R.id.my_head, "field 'myHead'", SimpleDraweeView.class);
        myHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and cast in one step and get no listener or private
        // reference, so unbind() only nulls their fragment field.
        target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", AppCompatTextView.class);
        // The field dianpuPrompt is bound from the huadian id, not from an id that matches the
        // field name.
        target.dianpuPrompt = Utils.findRequiredViewAsType(source, R.id.huadian, "field 'dianpuPrompt'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.my_msg_prompt, "field 'myMsgPrompt' and method 'onViewClicked'");
        target.myMsgPrompt = Utils.castView(view, R.id.my_msg_prompt, "field 'myMsgPrompt'", AppCompatTextView.class);
        myMsgPromptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.go_open_tv = Utils.findRequiredViewAsType(source, R.id.go_open_tv, "field 'go_open_tv'", AppCompatTextView.class);
        target.reson = Utils.findRequiredViewAsType(source, R.id.reson, "field 'reson'", AppCompatTextView.class);
        target.myShopFlag = Utils.findRequiredViewAsType(source, R.id.my_shop_flag, "field 'myShopFlag'", AppCompatTextView.class);
        target.myShopBao = Utils.findRequiredViewAsType(source, R.id.my_shop_bao, "field 'myShopBao'", AppCompatImageView.class);
        target.myShopYou = Utils.findRequiredViewAsType(source, R.id.my_shop_you, "field 'myShopYou'", AppCompatImageView.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", AppCompatTextView.class);
        target.jiesuan = Utils.findRequiredViewAsType(source, R.id.jiesuan, "field 'jiesuan'", AppCompatTextView.class);
        target.bao = Utils.findRequiredViewAsType(source, R.id.bao, "field 'bao'", AppCompatTextView.class);
        target.baoTitle = Utils.findRequiredViewAsType(source, R.id.bao_title, "field 'baoTitle'", AppCompatTextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", AppCompatTextView.class);
        target.logining = Utils.findRequiredViewAsType(source, R.id.logining, "field 'logining'", RelativeLayout.class);
        target.myLogin = Utils.findRequiredViewAsType(source, R.id.my_login, "field 'myLogin'", AppCompatTextView.class);
        target.loginOpenShop = Utils.findRequiredViewAsType(source, R.id.login_open_shop, "field 'loginOpenShop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.login_un_shop, "field 'loginUnShop' and method 'onViewClicked'");
        target.loginUnShop = Utils.castView(view, R.id.login_un_shop, "field 'loginUnShop'", RelativeLayout.class);
        loginUnShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.yesterday, "field 'yesterday' and method 'onViewClicked'");
        target.yesterday = Utils.castView(view, R.id.yesterday, "field 'yesterday'", TextView.class);
        yesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'onViewClicked'");
        target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
        todayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tomorrow, "field 'tomorrow' and method 'onViewClicked'");
        target.tomorrow = Utils.castView(view, R.id.tomorrow, "field 'tomorrow'", TextView.class);
        tomorrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dai_peisong = Utils.findRequiredViewAsType(source, R.id.dai_peisong, "field 'dai_peisong'", AppCompatTextView.class);
        target.yi_qianshou = Utils.findRequiredViewAsType(source, R.id.yi_qianshou, "field 'yi_qianshou'", AppCompatTextView.class);
        target.tuikuan_zhong = Utils.findRequiredViewAsType(source, R.id.tuikuan_zhong, "field 'tuikuan_zhong'", AppCompatTextView.class);
        // From here on the views are bound only for their clicks: the description names just the
        // method, and the fragment gets no field, so it can react to these taps but cannot reach
        // these views.
        view = Utils.findRequiredView(source, R.id.my_setting, "method 'onViewClicked'");
        mySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.arc_layout, "method 'onViewClicked'");
        arcLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
        llBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jiesuan, "method 'onViewClicked'");
        llJiesuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bao, "method 'onViewClicked'");
        llBaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_cash, "method 'onViewClicked'");
        myCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flower_auction, "method 'onViewClicked'");
        flowerAuctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.online_feedback, "method 'onViewClicked'");
        onlineFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.distribution_management, "method 'onViewClicked'");
        distributionManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_service_hotline, "method 'onViewClicked'");
        customerServiceHotlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Marked CallSuper, so an override must still call this method, or the fields and listeners
     * cleared here stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated call throws here, because this.target is only nulled at the very end of a
        // completed unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields stops the fragment from holding views after its view hierarchy is
        // gone; fragment code that runs after this sees null and must check for it.
        target.myMsg = null;
        target.myHead = null;
        target.myName = null;
        target.dianpuPrompt = null;
        target.myMsgPrompt = null;
        target.go_open_tv = null;
        target.reson = null;
        target.myShopFlag = null;
        target.myShopBao = null;
        target.myShopYou = null;
        target.account = null;
        target.jiesuan = null;
        target.bao = null;
        target.baoTitle = null;
        target.version = null;
        target.logining = null;
        target.myLogin = null;
        target.loginOpenShop = null;
        target.loginUnShop = null;
        target.refreshLayout = null;
        target.yesterday = null;
        target.today = null;
        target.tomorrow = null;
        target.dai_peisong = null;
        target.yi_qianshou = null;
        target.tuikuan_zhong = null;

        // Removing each listener breaks the view-to-fragment link made by the anonymous listeners,
        // and dropping the private reference stops this binding from keeping the view alive.
        myMsgView.setOnClickListener(null);
        myMsgView = null;
        myHeadView.setOnClickListener(null);
        myHeadView = null;
        myMsgPromptView.setOnClickListener(null);
        myMsgPromptView = null;
        loginUnShopView.setOnClickListener(null);
        loginUnShopView = null;
        yesterdayView.setOnClickListener(null);
        yesterdayView = null;
        todayView.setOnClickListener(null);
        todayView = null;
        tomorrowView.setOnClickListener(null);
        tomorrowView = null;
        mySettingView.setOnClickListener(null);
        mySettingView = null;
        arcLayoutView.setOnClickListener(null);
        arcLayoutView = null;
        llBalanceView.setOnClickListener(null);
        llBalanceView = null;
        llJiesuanView.setOnClickListener(null);
        llJiesuanView = null;
        llBaoView.setOnClickListener(null);
        llBaoView = null;
        myCashView.setOnClickListener(null);
        myCashView = null;
        flowerAuctionView.setOnClickListener(null);
        flowerAuctionView = null;
        onlineFeedbackView.setOnClickListener(null);
        onlineFeedbackView = null;
        distributionManagementView.setOnClickListener(null);
        distributionManagementView = null;
        customerServiceHotlineView.setOnClickListener(null);
        customerServiceHotlineView = null;

        // Cleared last, so the null check at the top of unbind() passes only for a binding that
        // has not been undone yet.
        this.target = null;
    }
}
