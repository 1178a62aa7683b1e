/*
 * Runs the app's main screen, which has a bottom bar of four tab fragments and a title bar that
 * setTitle reconfigures for each tab. switchFragment keeps every fragment in one container: it
 * hides the current fragment, then either adds the target or shows it again. The order tab has a
 * date filter and a sort order, each chosen in a popup; the choice is kept in fields that other
 * code reads through getters, and each change refreshes the first OrderFragment. loadData and
 * login fire a batch of presenter requests whose callbacks store results in the ContextUtils
 * singleton, cache them and post EventBus events, which mainEvent handles on the main thread by
 * status code. initView fills the lists that initParameter creates, so the two must run in that
 * order; event 1027 reruns initParameter, initView and loadData.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quatebex.greendao.gen.AppDBUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.MainModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.TabEntity;
import com.quarario.apacha.mvp.module.bean.UnJiesuan;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.presenter.MainPresenter;
import com.quarario.apacha.mvp.ui.fragment.ImFragment;
import com.quarario.apacha.mvp.ui.fragment.JiedanFragment;
import com.quarario.apacha.mvp.ui.fragment.MyFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderFragment;
import com.quarario.apacha.mvp.ui.fragment.OrderMainFragment;
import com.quarario.apacha.mvp.ui.fragment.PushFragment;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.OrderUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.SoundPlayUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.DoubleDatePickerDialog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation supplies the content layout, and the type arguments tie the inherited presenter,
 * used below as mPersenter, to MainModule.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_main
)
public class MainActivity extends BaseAppActivity<MainPresenter, MainModule> {

    /**
     * These views are injected by ButterKnife from activity_main, so the tab and title code that
     * touches them must run after binding.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_appbarLayout)
    RelativeLayout title_appbarLayout;
    @BindView(R.id.jiedan_tab_img)
    AppCompatImageView jiedan_img;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    /**
     * A second tab strip with two text-only entries; every branch of setTitle sets it to GONE.
     */
    @BindView(R.id.order_title)
    CommonTabLayout orderTitle;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.city)
    TextView city;

    /*
    * 共用的Fragment
    * */
    private ArrayList<Fragment> mFragments = null;
    /**
     * The tab labels come from R.array.main_tab. The loop in initView uses their count to index
     * both icon arrays, which hold four entries each, so the string array must not have more than
     * four items.
     */
    private String[] mTitles;
    /**
     * mTabEntities is filled in initView from mTitles. mOrderTitles holds the two fixed sub-tab
     * entries added in initParameter.
     */
    private ArrayList<CustomTabEntity> mTabEntities, mOrderTitles;
    /**
     * Holds two OrderFragment instances whose indexes match the orderTitle sub-tabs. Index 0 is
     * the fragment that getOrderFragment returns and that every date or sort change refreshes.
     */
    private ArrayList<Fragment> mOrderFragments;
    /**
     * Unselected icons, parallel by index to mTitles and mIconSelectIds; index 0 is the order tab.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.menu_order, R.mipmap.menu_orderreceiving, R.mipmap.menu_message,
            R.mipmap.menu_me};
    private int[] mIconSelectIds = {
            R.mipmap.menu_order_active, R.mipmap.menu_orderreceiving_active, R.mipmap.menu_message_active,
            R.mipmap.menu_me_active};

    /**
     * The fragment now visible in the container. It is null before the first switch, which lets
     * switchFragment add a fragment without hiding anything.
     */
    private Fragment mTempFragment = null;
    /**
     * login sets isLogin to true. showErrorMsg clears it after posting one empty Shop under event
     * 1008 when the shop lookup fails.
     */
    private boolean isFabVisibility, isLogin;

    /**
     * The what code of handler messages that carry a push alias string in obj; the delayed retry
     * in mAliasCallback reuses it.
     */
    private final int MSG_SET_ALIAS = 4;

    /**
     * The tab shown at start-up. Event 1027 resets it to 1, so a rebuilt screen also opens on the
     * second tab.
     */
    private int tabIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {
        mTabEntities = new ArrayList<>();
        mOrderTitles = new ArrayList<CustomTabEntity>();
        mOrderFragments = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Registration is paired with unregister in onDestroy and in event 1027. The 1027 path
        // unregisters before calling this method again, because EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
        mTitles = mResources.getStringArray(R.array.main_tab);
        // Both sub-tab entries pass 0 for both icons, so they show only text; their order matches
        // mOrderFragments.
        mOrderTitles.add(new TabEntity("收到", 0, 0));
        mOrderTitles.add(new TabEntity("发出", 0, 0));
    }

    @Override
    public void initView() {
        // This must run before the listener and the initial switch below, since both index
        // mFragments by tab position.
        initFragemt();
        // Each entry pairs a title with the icons at the same index; for example, i = 0 yields
        // menu_order_active when selected and menu_order otherwise.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (ContextUtils.getIntace().getUser() != null
                        && ContextUtils.getIntace().getStrore() != null
                        && ContextUtils.getIntace().getStrore().getId() != 0) {
                    setTitle(position);
                } else {
                    setTitle(position);
                }
                // The title is set before the fragment is swapped, so the bar is already
                // configured for the new tab when its fragment appears.
                switchFragment(mFragments.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The fragment, the tab highlight and the title are each set here explicitly. With
        // tabIndex at 1 this opens JiedanFragment.
        switchFragment(mFragments.get(tabIndex));
        tabLayout.setCurrentTab(tabIndex);
        setTitle(tabIndex);
        jiedan_img.setBackgroundResource(R.mipmap.icon_new_jiedan_tab_true);
        initOrderFragmentTitle();
        initVersion();
        // setAlias only queues a message on the main-thread handler. handleMessage therefore runs
        // after initView returns, which is after the push SDK is initialised on the next line.
        setAlias();
        JPushInterface.init(getApplicationContext());
        fab.setOnClickListener(view -> ((PushFragment) mFragments.get(1)).onFresh());

        // The analytics profile is signed in only when a user is already known; login through
        // event 1000 does not repeat this step.
        if (ContextUtils.getIntace().getUser() != null) {
            MobclickAgent.onProfileSignIn(String.valueOf(ContextUtils.getIntace().getUser().getId()));
        }
        MobclickAgent.enableEncrypt(true);

    }

    @Override
    public void loadData() {
        // Without a connection, no request is sent and only an error toast appears; msgHttp also
        // does nothing when no user is stored.
        if (NetWorkUtil.isConnected(mContext))
            msgHttp();
        else
            ToastAppUtils.error(mContext, "网络未连接");
    }

    /**
     * Builds the two sub-tab fragments. Selecting a sub-tab passes the fragment at the same index
     * to OrderMainFragment.setTabFragment with false as the last argument.
     */
    private void initOrderFragmentTitle() {
        mOrderFragments.add(new OrderFragment()); //收到
        mOrderFragments.add(new OrderFragment()); //发出
        orderTitle.setTabData(mOrderTitles);
        orderTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((OrderMainFragment) mFragments.get(0)).setTabFragment(position, mOrderFragments.get(position), false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Returns the first OrderFragment. Arguments are attached only while that fragment is not yet
     * added, since a support Fragment rejects setArguments once it is active. I_ORDER_TITLE_STATUS
     * is always 512. I_TAB is 3 when both flags are true, -1 when only isSwitch is true, and
     * absent when isSwitch is false; for example, (false, true) gives -1.
     */
    public Fragment getOrderFragment(boolean isJiesuan, boolean isSwitch) {
        if (mOrderFragments.get(0).isAdded()) {
            return mOrderFragments.get(0);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Constance.I_ORDER_TITLE_STATUS, 512);
        if (isSwitch) {
            if (isJiesuan) {
                bundle.putInt(Constance.I_TAB, 3);
            } else
                bundle.putInt(Constance.I_TAB, -1);
        }
        mOrderFragments.get(0).setArguments(bundle);
        return mOrderFragments.get(0);
    }

    @Override
    public void setTitle(int position) {
        // The status bar colour is reset with false for every position before the per-tab layout
        // is applied.
        chageStatusBarColor(false);
        // On the order tab the title works as the date-filter button, and the sort and search
        // icons are shown; the other tabs hide both icons.
        if (position == 0) {
            title_appbarLayout.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            // The label of the stored date filter ("全部时间" until one is picked).
            updateTitle();
            // The up arrow marks a closed popup. showDateSelectDialog swaps in the down arrow, and
            // its dismiss listener puts the up arrow back.
            Drawable drawable = getResources().getDrawable(R.mipmap.order_nav_select02_up);
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    showDateSelectDialog();
                }
            });
            orderTitle.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            city.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            // The city label is shown only when this user's stored shop id is non-zero and
            // SHOP_SPY equals 1; stroe writes both values under keys suffixed with the user id.
            // Missing keys read as the default 0 and fail the check. "杭州" is shown when no store
            // object is held.
            if (ContextUtils.getIntace().getUser() != null) {
                int shopId = (int) SPUtils.getSharedPreferences(mContext, Constance.SHOP_ID + ContextUtils.getIntace().getUser().getId(), 0);
                int shopSpy = (int) SPUtils.getSharedPreferences(mContext, Constance.SHOP_SPY + ContextUtils.getIntace().getUser().getId(), 0);
                if (shopId != 0 && shopSpy == 1) {
                    fab.setVisibility(View.GONE);
                    city.setVisibility(View.VISIBLE);
                    Shop shop = ContextUtils.getIntace().getStrore();
                    cityName(shop != null ? ProvinceCityCountyUtil.getRegionNameById(shop.getCity(), mContext) : "杭州");
                }
            }
            title_appbarLayout.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText("订单池");
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            title.setOnClickListener(null);
            orderTitle.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
        } else if (position == 2) {
            chageStatusBarColor(false);
            fab.setVisibility(View.GONE);
            title_appbarLayout.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText("消息");
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            title.setOnClickListener(null);
            select.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
            orderTitle.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            city.setVisibility(View.GONE);
        } else if (position == 3) {
            // Tab 3 hides the whole app bar, so the title text set here is not visible.
            title_appbarLayout.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            city.setVisibility(View.GONE);
            title.setText("订单");
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            title.setOnClickListener(null);
            orderTitle.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
            search.setVisibility(View.GONE);
        }
    }

    /**
     * Maps selectTime to a label. The keys must equal the tags of the date popup's option views,
     * and any unmatched value, including "all", falls through to the last branch.
     */
    public void updateTitle() {
        if (TextUtils.equals(selectTime, "today")) {
            title.setText("今天配送");
        } else if (TextUtils.equals(selectTime, "tomorrow")) {
            title.setText("明天配送");
        } else if (TextUtils.equals(selectTime, "nearly_3")) {
            title.setText("近3天配送");
        } else if (TextUtils.equals(selectTime, "nearly_7")) {
            title.setText("近7天配送");
        } else if (TextUtils.equals(selectTime, "define")) {
            title.setText("自定义");
        } else {
            title.setText("全部时间");
        }
    }

    /**
     * Expose the current filter state. startDate and endDate stay null until a dated option is
     * picked, and choosing "all" changes only selectTime.
     */
    public String getSelectTimeSort() {
        return selectTimeSort;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * The sort starts at "-deadline" and the date filter at "all". showCount limits error toasts:
     * showErrorMsg toasts while it is 0 or 1, so after a reset by msgHttp, stroe or login at most
     * two toasts appear (0→1, 1→2, then none).
     */
    private String selectTimeSort = "-deadline", selectTime = "all", startDate, endDate;
    private int showCount = 0;

    /**
     * Builds a new popup on every call, anchored under the app bar, and dims the window to half
     * opacity until the popup is dismissed.
     */
    private void showDateSelectDialog() {
        Drawable dropDown = getResources().getDrawable(R.mipmap.order_nav_select02_down);
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDown, null);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_date_select, null);
        PopupWindow popupWindow = new PopupWindow(MainActivity.this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        VdsAgent.showAsDropDown(popupWindow, title_appbarLayout);
        setBackgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable dropUp = getResources().getDrawable(R.mipmap.order_nav_select02_up);
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, dropUp, null);
                setBackgroundAlpha(1f);
                // Rebuilds the label from selectTime. The "define" option does not change
                // selectTime before the dismiss, so the label first reverts to the previous
                // choice; it becomes "自定义" only if the picker later returns a range.
                updateTitle();
            }
        });
        // The six option TextViews carry String tags that are compared with selectTime to mark the
        // current choice. Each click listener is attached to the option's parent, so the whole row
        // responds to a tap.
        List<View> views = new ArrayList<>();
        views.add(view.findViewById(R.id.all));
        views.add(view.findViewById(R.id.today));
        views.add(view.findViewById(R.id.tomorrow));
        views.add(view.findViewById(R.id.nearly_3));
        views.add(view.findViewById(R.id.nearly_7));
        views.add(view.findViewById(R.id.define));
        for (View v : views) {
            String tag = (String) v.getTag();
            if (TextUtils.equals(selectTime, tag)) {
                TextView tv = (TextView) v;
                Drawable select = getResources().getDrawable(R.mipmap.ic_selected);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, select, null);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                TextView tv = (TextView) v;
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv.setTextColor(getResources().getColor(R.color.black_text));
            }
            ((View) v.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The OrderUtils argument pairs are (0,0) for today, (1,1) for tomorrow, (0,2)
                    // for nearly_3 and (0,6) for nearly_7. The two multi-day ranges start at
                    // offset 0 and end 2 or 6 steps later.
                    if (TextUtils.equals(tag, "today")) {
                        startDate = OrderUtils.getStartDate(0);
                        endDate = OrderUtils.getEndDate(0);
                        title.setText("今天配送");
                    } else if (TextUtils.equals(tag, "tomorrow")) {
                        startDate = OrderUtils.getStartDate(1);
                        endDate = OrderUtils.getEndDate(1);
                        title.setText("明天配送");
                    } else if (TextUtils.equals(tag, "nearly_3")) {
                        startDate = OrderUtils.getStartDate(0);
                        endDate = OrderUtils.getEndDate(2);
                        title.setText("近3天配送");
                    } else if (TextUtils.equals(tag, "nearly_7")) {
                        startDate = OrderUtils.getStartDate(0);
                        endDate = OrderUtils.getEndDate(6);
                        title.setText("近7天配送");
                    } else if (TextUtils.equals(tag, "define")) {
                        // The custom range is committed only inside the picker callback. That
                        // callback pads the day strings into whole-day bounds, turning a picked
                        // day d into "d 00:00:00" and "d 23:59:59", then stores the tag and
                        // refreshes the first OrderFragment. The picker opens preset to today.
                        DoubleDatePickerDialog doubleDatePickerDialog =
                                new DoubleDatePickerDialog(MainActivity.this, new DoubleDatePickerDialog.ResultHandler() {
                                    @Override
                                    public void handle(String startDate, String endDate) {
                                        title.setText("自定义");
                                        MainActivity.this.startDate = startDate + " 00:00:00";
                                        MainActivity.this.endDate = endDate + " 23:59:59";
                                        selectTime = tag;
                                        ((OrderFragment) mOrderFragments.get(0)).refresh();
                                    }
                                }, "2000-01-01", "2050-12-31");
                        doubleDatePickerDialog.show("2000-01-01");
                        doubleDatePickerDialog.setSelectedTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    } else {
                        title.setText("全部时间");
                    }
                    // Every option except "define" commits its tag and refreshes immediately;
                    // "define" waits for its picker callback, covered above.
                    if (!TextUtils.equals(tag, "define")) {
                        selectTime = tag;
                        ((OrderFragment) mOrderFragments.get(0)).refresh();
                    }
                    // Dismissing runs the listener above, which restores the window alpha and the
                    // arrow and re-derives the title from the updated selectTime.
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Sort popup anchored under the select icon. Its background is a default ColorDrawable, which
     * is transparent, in contrast to the white background of the date popup.
     */
    private void showTimeSelectDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_time_sort_select, null);
        PopupWindow popupWindow = new PopupWindow(MainActivity.this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        VdsAgent.showAsDropDown(popupWindow, select);
        setBackgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        List<View> views = new ArrayList<>();
        views.add(view.findViewById(R.id.deadline_positive));
        views.add(view.findViewById(R.id.deadline_negative));
        views.add(view.findViewById(R.id.ordering_positive));
        views.add(view.findViewById(R.id.ordering_negative));
        // Four options. The one whose tag equals selectTimeSort is highlighted, and a click stores
        // that tag as the new sort and refreshes the first OrderFragment. Here the listener is set
        // on the option view itself, not on its parent.
        for (View v : views) {
            if (TextUtils.equals(selectTimeSort, (CharSequence) v.getTag())) {
                TextView tv = (TextView) v;
                Drawable select = getResources().getDrawable(R.mipmap.ic_selected);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, select, null);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                TextView tv = (TextView) v;
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv.setTextColor(getResources().getColor(R.color.black_text));
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    selectTimeSort = (String) v.getTag();
                    ((OrderFragment) mOrderFragments.get(0)).refresh();
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Changes the alpha of the whole activity window. The popups pass 0.5 to dim the screen behind
     * them and 1 on dismiss to restore it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Stores the flag and makes the city label follow it; the floating button is set to GONE in
     * both cases.
     */
    public void fabVisibility(boolean fabVisibility) {
        isFabVisibility = fabVisibility;
        fab.setVisibility(View.GONE);
        city.setVisibility(isFabVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The order of adds fixes the tab positions: 0 OrderMainFragment, 1 JiedanFragment, 2
     * ImFragment, 3 MyFragment. Other code casts get(0) to OrderMainFragment and opens tab 1 by
     * index, so this order must stay.
     */
    private void initFragemt() {
        mFragments.add(new OrderMainFragment());
        mFragments.add(new JiedanFragment());
        mFragments.add(new ImFragment());
        mFragments.add(new MyFragment());
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides the current fragment, if
     * there is one, and adds the target on its first use or shows it again later, so every tab
     * keeps its state while hidden. commitAllowingStateLoss lets the switch run even after the
     * state has been saved, at the cost of the change being lost on restore.
     */
    private void switchFragment(Fragment targetFragment) {
        if (targetFragment != mTempFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!targetFragment.isAdded()) {
                if (mTempFragment == null) {
                    transaction.add(R.id.contair, targetFragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(mTempFragment)
                            .add(R.id.contair, targetFragment).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(mTempFragment)
                        .show(targetFragment).commitAllowingStateLoss();
            }
            mTempFragment = targetFragment;
        }
    }

    @Override
    protected void finishActivity() {
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly. It asks for confirmation first, then clears the
        // shared ContextUtils state and reports the process end to analytics before AppManager
        // exits the app.
        DialogUtils.dialogTwo(mContext, getString(R.string.exit), dialog -> {
            ContextUtils.cxt = null;
            ContextUtils.clcerObj();
            MobclickAgent.onKillProcess(MainActivity.this);
            AppManager.getAppManager().AppExit(mContext);
        });
    }

    /**
     * Repeats the start-up sequence for tab 1: fragment, tab highlight, title and the tab image.
     */
    public void gotoJiedan() {
        switchFragment(mFragments.get(1));
        tabLayout.setCurrentTab(1);
        setTitle(1);
        jiedan_img.setBackgroundResource(R.mipmap.icon_new_jiedan_tab_true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and dispatches on the event code. For example, orderNumber posts
     * 1015 with false, and the 1015 case acts only on true, so that post does not start a second
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MessageEvent event) {
        switch (event.getMsgStatus()) {
            case 1000:
                Object obj = event.getObj();
                // The payload must be a User; the inner user is stored before login runs, so the
                // requests login starts can read it from ContextUtils.
                if (obj instanceof User) {
                    ContextUtils.getIntace().setUser(((User) obj).getUser());
                    login((User) obj);
                }
                break;
            case 1001:
                tabIntent();
                break;
            case 1002:
                message();
                break;
            case 1011:
                // The city is read from the stored shop, not from the event payload, so the empty
                // Shop posted by applyShop just re-renders the current value.
                Shop shop = ContextUtils.getIntace().getStrore();
                cityName(shop != null ? ProvinceCityCountyUtil.getRegionNameById(shop.getCity(), mContext) : "杭州");
                break;
            case 1013:
                // Also posted by userHeadupdata after a successful upload. This case requires a
                // stored user, because getUser() is dereferenced directly.
                personal("" + ContextUtils.getIntace().getUser().getId());
                break;
            case 1004:
                orderNumber(false);
                break;
            case 1005:
                pushorderCls();
                break;
            case CityPickerActivity.EVENT_CITY:
                Object o = event.getObj();
                if (o instanceof String) {
                    // The picked city is saved under "sp_city" plus the user id before it is
                    // shown, so a user must be stored.
                    SPUtils.putSharedPreferences(mContext, "sp_city" + ContextUtils.getIntace().getUser().getId(), o);
                    cityName((String) o);
                }
                break;
            case 1025:
                gotoJiedan();
                break;
            case 1015:
                Object object = event.getObj();
                if (object instanceof Boolean) {
                    // Only a true payload reloads the unsettled data, the store and the personal
                    // info; a false payload or a missing user changes nothing.
                    if ((boolean) object) {
                        if (ContextUtils.getIntace().getUser() != null) {
                            unJieSuan();
                            stroe(String.valueOf(ContextUtils.getIntace().getUser().getId()));
                            personal(ContextUtils.getIntace().getUser() == null ? "0" : ContextUtils.getIntace().getUser().getId() + "");
                        }
                    }
                }
                break;
            case 1027:
                // Full reset. The unregister must come first because initParameter registers
                // again. All tab fragments are removed in one transaction, and mTempFragment is
                // set to null so the next switch adds a fragment without hiding one.
                EventBus.getDefault().unregister(this);
                if (mTabEntities != null) {
                    mTabEntities.clear();
                    mTabEntities = null;
                }
                if (mOrderTitles != null) {
                    mOrderTitles.clear();
                    mOrderTitles = null;
                }
                if (mOrderFragments != null) {
                    mOrderFragments.clear();
                    mOrderFragments = null;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : mFragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
                if (mFragments != null) {
                    mFragments.clear();
                    mFragments = null;
                }
                mTempFragment = null;
                tabIndex = 1;
                isFabVisibility = false;
                isLogin = false;
                showCount = 0;
                // The rebuild repeats the start-up order: initParameter creates the lists,
                // initView fills them and shows tab 1, and loadData fetches fresh data.
                initParameter();
                initView();
                loadData();
                break;
            case 1029:
                // The payload must be an Integer; 0 means no sound, and any other value is passed
                // to SoundPlayUtils.
                int sound = (int) event.getObj();
                if (sound != 0)
                    SoundPlayUtils.play(sound);
                break;
        }
    }

    /**
     * Fetches the profile, stores it in ContextUtils and the database, and then posts it under
     * event 1009 for listeners.
     */
    public void personal(String login_id) {
        mPersenter._info(login_id, personal -> {
            ContextUtils.getIntace().setPersonal(personal);
            AppDBUtils.savePersonal(personal);
            EventBus.getDefault().post(new MessageEvent<Personal>(1009, personal));
        });
    }


    public void stroe(String login_id) {
        // Resets the toast budget. The callback writes the shop id and SHOP_SPY under
        // user-suffixed keys that setTitle(1) reads back. SHOP_MSG keeps the server message only
        // when the id is 0 and the message is non-empty; for example, id 0 with message "m" stores
        // "m", and id 7 stores "". It then posts 1011 and 1008 and saves the shop to the database.
        showCount = 0;
        mPersenter._isStroe(login_id, "1", shop -> {
            ContextUtils.getIntace().setStrore(shop);
            SPUtils.putSharedPreferences(mContext, Constance.SHOP_ID + login_id, shop.getId());
            SPUtils.putSharedPreferences(mContext, Constance.SHOP_SPY + login_id, shop.getSponsion());
            if (shop.getId() == 0 && !TextUtils.isEmpty(shop.getMsg()))
                SPUtils.putSharedPreferences(mContext, Constance.SHOP_MSG + login_id, shop.getMsg());
            else
                SPUtils.putSharedPreferences(mContext, Constance.SHOP_MSG + login_id, "");
            EventBus.getDefault().post(new MessageEvent<>(1011, shop));
            EventBus.getDefault().post(new MessageEvent<>(1008, shop));
            AppDBUtils.saveShop(shop);
        });
    }

    /**
     * Caches the application results as JSON under CASH_SHOP plus the user id. It then posts 1011
     * with an empty Shop, which only makes the city label re-read the stored shop.
     */
    private void applyShop(String userId) {
        mPersenter.applyShop(userId, results -> {
            ContextUtils.getIntace().setApplyShopBeen(results.getResults());
            ContextUtils.getIntace().getaCache().put(Constance.CASH_SHOP + ContextUtils.getIntace().getUser().getId(),
                    JosnUtils.tojson(results.getResults()));
            EventBus.getDefault().post(new MessageEvent<>(1011, new Shop()));
        });
    }

    /**
     * Starts the same request batch as login, but it does not set isLogin or change the title.
     * Without a stored user, nothing is sent.
     */
    public void msgHttp() {
        showCount = 0;
        if (ContextUtils.getIntace().getUser() != null) {
            stroe(String.valueOf(ContextUtils.getIntace().getUser().getId()));
            personal(String.valueOf(ContextUtils.getIntace().getUser().getId()));
            startHttp();
            message();
            httpBank();
            unJieSuan();
            applyShop(String.valueOf(ContextUtils.getIntace().getUser().getId()));
        }
    }

    /**
     * The generic bank list is fetched only while the held list is empty, so getmBankList must not
     * return null, and it is cached for 60 * 60 * 24 * 10 = 864000 time units. The user's own bank
     * list is fetched every time, and the cash history is requested only when exactly two entries
     * come back.
     */
    private void httpBank() {
        if (ContextUtils.getIntace().getmBankList().size() == 0) {
            mPersenter.banklist(bankBeans -> {
                ContextUtils.getIntace().setmBankList(bankBeans.getResults());
                ContextUtils.getIntace().getaCache().put(Constance.BANK + ContextUtils.getIntace().getUser().getId(),
                        JosnUtils.tojson(bankBeans.getResults()), 60 * 60 * 24 * 10);
            });
        }
        mPersenter.MyBanklist(myBanks -> {
            ContextUtils.getIntace().setMyBankLists(myBanks.getResults());
            ContextUtils.getIntace().getaCache().put(Constance.MYBANK + ContextUtils.getIntace().getUser().getId(), JosnUtils.tojson(myBanks.getResults()));
            if (ContextUtils.getIntace().getMyBankLists() != null && ContextUtils.getIntace().getMyBankLists().size() == 2) {
                mPersenter.caseList(String.valueOf(ContextUtils.getIntace().getUser().getId()), 1, moneyHistories -> {
                    ContextUtils.getIntace().setMoenyHistories(moneyHistories.getResults());
                    ContextUtils.getIntace().getaCache().put(Constance.CASH_HISTORY + ContextUtils.getIntace().getUser().getId(),
                            JosnUtils.tojson(moneyHistories.getResults()));
                });
            }
        });
    }

    @Override
    public void showErrorMsg(int code, String msg) {
        // Event 1012 is posted for every error before any filtering takes place.
        EventBus.getDefault().post(new MessageEvent(1012));
        // A "店铺信息不存在" error shows no toast. Right after login it posts one empty Shop under 1008
        // and clears isLogin, so later occurrences post nothing. The two connection messages never
        // toast, and any other message toasts within the showCount budget.
        if (StringUtils.isEquals("店铺信息不存在", msg)) {
            if (isLogin) {
                EventBus.getDefault().post(new MessageEvent<Shop>(1008, new Shop()));
                isLogin = false;
            }
        } else if (!StringUtils.isEquals("网络未连接", msg) && !StringUtils.isEquals("连接超时", msg) && showCount <= 1) {
            showCount++;
            ToastAppUtils.error(mContext, msg);
        }
    }

    /**
     * The city button opens the city picker; the EVENT_CITY case in mainEvent stores and shows a
     * picked city string.
     */
    @OnClick({R.id.search, R.id.select, R.id.city})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.select:
                showTimeSelectDialog();
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchOrderActivity.class));
                break;
            case R.id.city:
                startActivity(new Intent(this, CityPickerActivity.class));
                break;
        }
    }

    public void cityName(String cityName) {
        city.setText(cityName);
    }

    /**
     * On success, the store's picture is set to the local file path, so a store object must
     * already be held in ContextUtils.
     */
    public void shopHeadupdata(File file) {
        LoadDialogUtils.startProgressDialog(mContext);
        mPersenter.shopHeadUpdata(file, bankBean -> {
            ContextUtils.getIntace().getStrore().setFlorist_pic(file.getAbsolutePath());
            ToastAppUtils.success(mContext, "头像修改成功,请等待审核");
        });
    }

    public void userHeadupdata(File file) {
        LoadDialogUtils.startProgressDialog(mContext);
        mPersenter.userHeadUpdata(file, bankBean -> {
            // Posting 1013 makes mainEvent reload the profile from the server; the local portrait
            // path is set right after the post.
            EventBus.getDefault().post(new MessageEvent(1013, true));
            ContextUtils.getIntace().getPersonal().setPortrait(file.getAbsolutePath());
            ToastAppUtils.success(mContext, getString(R.string.to_sucess));
        });
    }

    /**
     * When OrderMainFragment is already added, its toJiesuan method is called directly with the
     * first OrderFragment. Otherwise the request travels as I_TAB = false in its arguments, which
     * can be set only before the fragment is first added.
     */
    public void toJiesuan() {
        if (mFragments.get(0).isAdded()) {
            switchFragment(mFragments.get(0));
            tabLayout.setCurrentTab(0);
            setTitle(0);
            ((OrderMainFragment) mFragments.get(0)).toJiesuan(0, mOrderFragments.get(0), true);
            orderTitle.setCurrentTab(0);
        } else {
            OrderMainFragment orderMainFragment = (OrderMainFragment) mFragments.get(0);
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constance.I_TAB, false);

            orderMainFragment.setArguments(bundle);
            switchFragment(orderMainFragment);
            tabLayout.setCurrentTab(0);
            setTitle(0);
        }
    }

    /**
     * Same shape as toJiesuan, but it calls setTabFragment when the fragment is added and stores
     * I_TAB = true before the first add.
     */
    public void tabIntent() {
        if (mFragments.get(0).isAdded()) {
            switchFragment(mFragments.get(0));
            tabLayout.setCurrentTab(0);
            setTitle(0);
            ((OrderMainFragment) mFragments.get(0)).setTabFragment(0, mOrderFragments.get(0), true);
            orderTitle.setCurrentTab(0);
        } else {
            OrderMainFragment orderMainFragment = (OrderMainFragment) mFragments.get(0);
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constance.I_TAB, true);
            orderMainFragment.setArguments(bundle);
            switchFragment(orderMainFragment);
            tabLayout.setCurrentTab(0);
            setTitle(0);
        }
    }


    /**
     * Sets isLogin so that a missing-shop error right after login posts an empty Shop. All ids
     * come from the nested user object. Afterwards, the order tab's title is refreshed only when
     * the user has a non-zero store id, and a visible PushFragment gets the city label and the tab
     * 1 title.
     */
    public void login(User user) {
        showCount = 0;
        isLogin = true;
        stroe(String.valueOf(user.getUser().getId()));
        personal(String.valueOf(user.getUser().getId()));
        startHttp();
        message();
        httpBank();
        unJieSuan();
        applyShop(String.valueOf(user.getUser().getId()));
        if (mTempFragment instanceof OrderMainFragment) {
            if (user.getUser().getStore_id() != 0)
                setTitle(0);
        } else if (mTempFragment instanceof PushFragment) {
            fabVisibility(true);
            setTitle(1);
        }
    }

    /**
     * Two message requests for page 1 with second arguments 2 and 3. Only the first count is
     * broadcast, under 1010; the second is only stored.
     */
    public void message() {
        mPersenter.getMessage(1, 2, messages -> {
            ContextUtils.getIntace().message_count = messages.getCount();
            EventBus.getDefault().post(new MessageEvent<>(1010, ContextUtils.getIntace().message_count));
        });
        mPersenter.getMessage(1, 3, messages -> {
            ContextUtils.getIntace().message_order_count = messages.getCount();
        });
    }

    /**
     * Acts only when the argument is false; a null Boolean would fail on unboxing. Unlike stroe,
     * this path caches the shop JSON under STRORE and posts 1011 only, without writing the
     * preference keys or posting 1008.
     */
    public void orderNumber(Boolean isLogin) {
        if (!isLogin) {
            EventBus.getDefault().post(new MessageEvent<Boolean>(1015, false));
            personal(String.valueOf(ContextUtils.getIntace().getUser().getId()));
            mPersenter._isStroe(String.valueOf(ContextUtils.getIntace().getUser().getId()), "1", shop -> {
                ContextUtils.getIntace().setStrore(shop);
                ContextUtils.getIntace().getaCache().put(Constance.STRORE + ContextUtils.getIntace().getUser().getId(),
                        JosnUtils.tojson(shop));
                EventBus.getDefault().post(new MessageEvent<>(1011, shop));
            });
        }
    }

    /**
     * Stores the two order counts in ContextUtils before posting 1016 with no payload, so
     * listeners must read the counts from there.
     */
    private void startHttp() {
        mPersenter.getOrderNumber("2", order -> {
            ContextUtils.getIntace().shou_pengsong = order.getPeisong();
            ContextUtils.getIntace().shou_queren = order.getQueren();
            EventBus.getDefault().post(new MessageEvent(1016));
        });
    }

    /**
     * After a successful registration, the alias is cached for 60 * 60 * 10 = 36000 units, and
     * setAlias skips re-registering while that entry holds. Code 6002 with a live connection
     * schedules a retry after 60 * 1000 = 60000 ms; other codes are dropped.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    ContextUtils.getIntace().getaCache().put("alias", alias, 60 * 60 * 10);
                    break;
                case 6002:
                    if (NetWorkUtil.isConnected(getApplicationContext())) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 60 * 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread's looper; each MSG_SET_ALIAS message registers its obj as the alias with
     * null tags.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SET_ALIAS) {
                JPushInterface.setAliasAndTags(
                        getApplicationContext(),
                        (String) msg.obj,
                        null,
                        mAliasCallback);
            }
        }
    };

    /**
     * Does nothing without a user, or when the cached alias already equals the user id; otherwise
     * it queues an immediate registration.
     */
    private void setAlias() {
        if (ContextUtils.getIntace().getUser() == null)
            return;
        String alias = ContextUtils.getIntace().getaCache().getAsString("alias");
        if (alias != null && alias.equals(String.valueOf(ContextUtils.getIntace().getUser().getId())))
            return;
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ContextUtils.getIntace().getUser().getId() + ""));
    }

    /**
     * Moves to tab 1 unless the bar holds exactly one tab; initView gives it as many tabs as
     * main_tab has titles.
     */
    public void pushorderCls() {
        AppManager.getAppManager().saveActivity(MainActivity.class);
        if (tabLayout.getTabCount() != 1) {
            tabLayout.setCurrentTab(1);
            switchFragment(mFragments.get(1));
            setTitle(1);
        }
    }

    /**
     * Stores the unsettled summary, caches it as JSON under UNJIESUAN plus the user id, and posts
     * it under 1028.
     */
    public void unJieSuan() {
        mPersenter.unJieSuan(jieSuan -> {
            ContextUtils.getIntace().setUnJiesuan(jieSuan);
            ContextUtils.getIntace().getaCache().put(Constance.UNJIESUAN + ContextUtils.getIntace().getUser().getId(),
                    JosnUtils.tojson(jieSuan));
            EventBus.getDefault().post(new MessageEvent<UnJiesuan>(1028, jieSuan));
        });
    }

    /**
     * Sets up crash reporting with the channel read from the manifest meta-data key given here;
     * false turns off the SDK's debug mode.
     */
    private void initVersion() {
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(AppUtils.getAppMetaData(this, "BaiduMobAd_CHANNEL"));

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }
}
