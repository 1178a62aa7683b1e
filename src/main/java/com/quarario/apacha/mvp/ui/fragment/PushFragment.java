/*
 * Shows the seller's pool of pushed orders in a paged, pull-to-refresh list, or a prompt layout
 * instead when the user is signed out, the shop is unusable or its deposit has lapsed. initView
 * and onHiddenChanged choose between these through login and unShop. login calls setMainLayout
 * once; it builds the status spinner and the shared request map, loads page 1 and fetches the
 * three status counts. Every list request goes through initData with that map, whose page entry is
 * kept in step with mPageIndex by refreshStart, loadMoreIndex, the spinner, onFresh and the
 * two-argument onSucess. EventBus messages, registered in initParameter and dropped in
 * onDestroyView, trigger refreshes, city changes and late shop data.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppListFragment;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.mvp.module.PushModel;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.Push;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.SpinnerBean;
import com.quarario.apacha.mvp.presenter.PushPresenter;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.SponsionActivity;
import com.quarario.apacha.mvp.ui.activity.adapter.PushAdapter;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.widget.NiceSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_push)
public class PushFragment extends BaseAppListFragment<PushPresenter, PushModel> {

    /**
     * Status spinner; its three entries are built in setMainLayout and their counts are filled in
     * by onSuceessNumber, so it holds no data before the main layout is set up.
     */
    @BindView(R.id.spinner)
    NiceSpinner spinner;
    /**
     * Values order_status takes for spinner positions 1, 0 and 2 in that order; setListener does
     * the mapping.
     */
    private final int ORDER_JIEDAN = 256;
    private final int ORDER_BAOJIA = 512;
    private final int ORDER_YIBAOJIA = 768;
    /**
     * Spinner entries in fixed positions: 0, 1 and 2 receive the counts tagged 8, 7 and 9 in
     * onSuceessNumber. Null until setMainLayout runs.
     */
    List<SpinnerBean> dataset;

    @BindView(R.id.main_layout)
    LinearLayout main_layout;
    @BindView(R.id.list_layout)
    LinearLayout list_layout;

    /**
     * Created on the first non-empty page 1 result; until then paging and load-more checks fall
     * back to pushes.
     */
    private PushAdapter adapter;
    /**
     * Orders currently loaded. Null until setMainLayout runs, which the 1008 event handler uses to
     * tell whether the main layout has been built.
     */
    private List<Order> pushes;
    /**
     * Request parameters shared by every initData call: query_type stays "seller", page follows
     * mPageIndex, and client_ip is rewritten on each call.
     */
    private Map<String, String> map;
    /**
     * The spinner's choice; onFresh resets it to 0.
     */
    private int order_status = 0;//0:初始化状态，显示全部推送。
    /**
     * Set once setMainLayout has run; after that login skips setMainLayout, and loadData only
     * requests while it is true.
     */
    private boolean isLoad = false;
    @BindView(R.id.time_sort)
    ImageView timeSort;
    @BindView(R.id.distace_sort)
    ImageView distaceSort;

    /**
     * 0 means no city is chosen, and initNumber then sends no city parameter.
     */
    private int city_id = 0;
    private int shopId = 0;

    public PushFragment() {
    }

    /**
     * Location read from the cache in initParameter, 0 when absent; the distance sort does nothing
     * while either is 0, and both are handed to the adapter when it is created.
     */
    private double my_lat = 0, my_lng = 0;

    @Override
    public void initParameter() {
        // Registered here and unregistered in onDestroyView, so no events are delivered after the
        // view is destroyed.
        EventBus.getDefault().register(this);
        // Cached values are cast straight to double, so they must be stored as Double; a missing
        // key leaves that coordinate at 0.
        Object cachedLat = ContextUtils.getIntace().getaCache().getAsObject("my_lat");
        Object cachedLng = ContextUtils.getIntace().getaCache().getAsObject("my_lng");
        if (cachedLat != null) {
            my_lat = (double) cachedLat;
        }
        if (cachedLng != null) {
            my_lng = (double) cachedLng;
        }

    }


    @Override
    protected void initRecyclerList() {
        // Makes this fragment receive the refresh layout's pull and load-more callbacks.
        mRrefreshLayout.setDelegate(this);
        mRrefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initView() {

        newViewLayout(list_layout);

        // With no signed-in user the login prompt shows. Otherwise the stored shop, or a blank
        // one, gets its id and deposit flag from per-user preferences (both default 0) before
        // login judges it, so an id of 0 leads to unShop(false).
        if (ContextUtils.getIntace().getUser() == null) {
            unShop(true);
        } else {
            Shop strore = ContextUtils.getIntace().getStrore();
            if (strore == null) {
                strore = new Shop();
            }
            shopId = (int) SPUtils.getSharedPreferences(mContext
                    , Constance.SHOP_ID + ContextUtils.getIntace().getUser().getId(), 0);
            strore.setId(shopId);
            strore.setSponsion((int) SPUtils.getSharedPreferences(mContext
                    , Constance.SHOP_SPY + ContextUtils.getIntace().getUser().getId(), 0));
            login(strore);
        }

    }

    private void setMainLayout() {
        // A placeholder layout shows until onSucess swaps in the list or the no-order view.
        showLayout(R.layout.view_no_start);
        // Set before any request, so that login and loadData see the main layout as built.
        isLoad = true;
        dataset = new ArrayList<>();
        dataset.add(new SpinnerBean("待报价", true));
        dataset.add(new SpinnerBean("待接单", true));
        dataset.add(new SpinnerBean("已报价", true));
        spinner.attachDataSource(dataset, true);
        spinner.setTextColor(true);


        map = new HashMap<>();
        pushes = new ArrayList<>();

        // The city is kept per user under a preferences key and is 0 when never chosen.
        city_id = (int) SPUtils.getSharedPreferences(mContext
                , "sp_city_id" + ContextUtils.getIntace().getUser().getId(), 0);

        map.put("query_type", "seller");
        map.put("page", String.valueOf(mPageIndex));
        // map and pushes must exist before initData and onSucess use them, hence this order.
        initData();

        setListener();
        initNumber();
    }

    @Override
    public void loadData() {
        // Load requests from the base class are ignored until setMainLayout has built map and
        // pushes.
        if (isLoad)
            initData();
    }

    @Override
    public void refreshStart() {
        super.refreshStart();
        // A pull-to-refresh restarts at page 1 and hides both sort indicators, because the
        // reloaded list is not in a sorted order.
        sortViewVisibiy();

    }

    @Override
    public void loadMoreIndex() {
        timeSort.setVisibility(View.GONE);
        distaceSort.setVisibility(View.GONE);
        // The next page comes from how many orders pushes holds, at ten per page: 20 orders give
        // 20/10+1 = 3, and 25 also give 3.
        mPageIndex = pushes.size() / 10 + 1;
        map.put("page", String.valueOf(mPageIndex));
    }

    private void sortViewVisibiy() {
        timeSort.setVisibility(View.GONE);
        distaceSort.setVisibility(View.GONE);
        mPageIndex = 1;
        map.put("page", String.valueOf(mPageIndex));
    }

    private void setListener() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Positions 0, 1 and 2 map to ORDER_BAOJIA, ORDER_JIEDAN and ORDER_YIBAOJIA; any
                // other position keeps the previous value.
                switch (position) {
                    case 0:
                        order_status = ORDER_BAOJIA;
                        break;

                    case 1:
                        order_status = ORDER_JIEDAN;
                        break;

                    case 2:
                        order_status = ORDER_YIBAOJIA;
                        break;

                }
                // Each selection shows a progress dialog and reloads from page 1 with the shared
                // map.
                LoadDialogUtils.startProgressDialog(mContext);

                sortViewVisibiy();
                initData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment becomes visible again, the login check runs with the stored shop as it
        // is, without the preference values initView applies, so a sign-in or shop change made
        // elsewhere takes effect.
        if (!hidden) {

            if (ContextUtils.getIntace().getUser() == null) {
                unShop(true);
            } else {
                Shop strore = ContextUtils.getIntace().getStrore();
                login(strore);
            }

        }
    }


    /**
     * 登陆状态
     */
    public void login(Shop shop) {

        // A missing shop or an id of 0 means no usable shop. Otherwise, unless sponsion is 1,
        // getGaoji is compared with the current epoch seconds, and a value at or before now shows
        // the deposit prompt. Example: sponsion 0 and getGaoji 1000 with now at 2000 lead to
        // unBaozhen.
        if (shop == null || shop.getId() == 0) {
            unShop(false);
        } else {
            if (shop.getSponsion() != 1 && shop.getGaoji() <= System.currentTimeMillis() / 1000) {
                unBaozhen();
                return;
            }
            // The guard keeps repeated checks from rebuilding the spinner and the request map.
            if (!isLoad)
                setMainLayout();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushMsgEnvent(MessageEvent msg) {


        // 1026 reloads everything, 1030 is ignored, 1006 carries a city name, 1007 builds the main
        // layout without the isLoad guard that login applies, and 1008 carries a shop.
        switch (msg.getMsgStatus()) {
            case 1026:
                onFresh();
                break;
            case 1030:
                break;

            case 1006:
                Object cityObj = msg.getObj();
                if (cityObj instanceof String)
                    cityName((String) cityObj);

                break;
            case 1007:
                setMainLayout();
                break;
            case 1008:
                Object shopObj = msg.getObj();
                if (shopObj instanceof Shop) {
                    Shop shop = (Shop) shopObj;
                    // Shop data is applied only while pushes is null, that is, before
                    // setMainLayout has run; later 1008 events are dropped.
                    if (pushes == null) {
                        shopId = shop.getId();
                        login(shop);
                    }
                }
                break;
        }

    }

    public void cityName(String name) {
        // The looked-up id is saved under the same per-user key that setMainLayout reads, then
        // everything reloads. A signed-in user is required, since the key uses its id.
        city_id = ProvinceCityCountyUtil.getCityIdByName(name, mContext);
        SPUtils.putSharedPreferences(mContext, "sp_city_id" + ContextUtils.getIntace().getUser().getId(), city_id);
        onFresh();

    }

    public void onFresh() {

        // Needs setMainLayout to have run, because map and dataset are created there.
        LoadDialogUtils.startProgressDialog(mContext);
        mPageIndex = 1;
        map.put("page", String.valueOf(mPageIndex));
        // Resetting to 0 clears the spinner's choice. The spinner is then reattached and relabelled
        // to match.
        order_status = 0;
        initData();
        // The list and the counts are requested together, and both answers arrive later through
        // callbacks.
        initNumber();
        timeSort.setVisibility(View.GONE);
        distaceSort.setVisibility(View.GONE);
        spinner.attachDataSource(dataset, true);
        spinner.setText("接单状态");

    }


    private void initData() {

        // The client address is written into the shared map on each call, so it is current for
        // every page.
        map.put("client_ip", NetWorkUtil.getIPAddress(mContext));
        // The method reference picks the one-argument onSucess overload, the one that takes a
        // result list.
        mPersenter.order_pool(map, this::onSucess);


    }


    public void onSucess(ListResultBean<Order> bean) {
        // A null result or a null list leaves the screen as it is.
        if (bean == null || bean.getResults() == null)
            return;

        // Page 1 replaces the list, or shows the no-order view when it is empty; later pages
        // append to the adapter and are dropped if no adapter exists yet.
        if (mPageIndex == 1) {
            if (bean.getResults().size() == 0) {
                showLayout(R.layout.view_no_order);
                TextView context = (TextView) mFristLoadView.getCurrentLayout().findViewById(R.id.context);
                context.setText("亲,暂无新订单哦");

            } else {
                pushes.clear();
                if (mFristLoadView.getCurrentLayout() != list_layout)
                    showLayout(list_layout);
                pushes = bean.getResults();
                initAdapter();
            }
        } else {
            if (adapter != null)
                adapter.addAll(bean.getResults());
        }
        // Load-more stays on while fewer orders are held than getCount reports: with a count of
        // 25, holding 20 gives true and holding 25 gives false. Before an adapter exists, pushes
        // is counted instead.
        if ((adapter != null ? adapter.getDatas().size() : pushes.size()) >= bean.getCount()) {
            isLoadMore = false;
        } else {
            isLoadMore = true;
        }

    }

    public void onSuceessNumber(int stsu, ListResultBean<Push> bean) {

        // The tags come from initNumber: 7 is the jiedan count, 8 the baojia count and 9 the
        // yibaojia count. They are written to entries 1, 0 and 2 to match the positions
        // setListener maps.
        switch (stsu) {
            case 9:
                dataset.get(2).setNumber(bean.getCount());
                break;
            case 7:
                dataset.get(1).setNumber(bean.getCount());
                break;
            case 8:
                dataset.get(0).setNumber(bean.getCount());
                break;
        }
        // Refreshes the spinner so the new count shows.
        spinner.notifyAdapter();

    }


    private void initAdapter() {
        // The adapter is created once. Later pages-1 results are swapped in through setRefer, and
        // pushes stays the adapter's list, so later pages and the sorts see every loaded order.
        if (adapter == null) {
            adapter = new PushAdapter(mContext, pushes
                    , R.layout.adaper_jiedan, my_lat, my_lng);
            // Actions taken inside list items report back here. Their status and text go to the
            // two-argument onSucess, which reloads page 1, and the cast requires the event's
            // object to be a String or null.
            adapter.setFiled(mPersenter, new IResultListener<MessageEvent>() {
                @Override
                public void onResult(MessageEvent event) {
                    onSucess(event.getMsgStatus(), (String) event.getObj());
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setRefer(pushes);
            pushes = adapter.getDatas();
        }
    }

    private void unBaozhen() {
        // Shows the deposit prompt and hides the host's floating button; the cast requires the
        // host to be MainActivity.
        showLayout(R.layout.view_pay_city);
        ((MainActivity) getActivity()).fabVisibility(false);


        // The button opens SponsionActivity with id 0 and the deposit title string.
        mFristLoadView.getCurrentLayout().findViewById(R.id.go_login).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SponsionActivity.class);
            intent.putExtra(Constance.I_ID, 0);
            intent.putExtra(Constance.I_TITLE_STATUS, getString(R.string.jiao_baozhengjin));
            startActivity(intent);
        });
    }

    /**
     * 未登陆状态
     * true 未登陆
     * false 已登陆，店铺不可用
     */
    public void unShop(boolean isUnLogin) {

        // Both branches show the same layout and hide the floating button; they differ only in the
        // text and in what the button opens.
        if (isUnLogin) {
            showLayout(R.layout.view_un_login);
            ((MainActivity) getActivity()).fabVisibility(false);
            View view = mFristLoadView.getCurrentLayout();
            ((TextView) view.findViewById(R.id.un_contenxt)).setText("您还未登录,马上登录");
            Button button = (Button) view.findViewById(R.id.go_login);
            button.setText("立即登录");
            // Opens the login screen with a bottom slide animation; mContext must be an Activity
            // for the cast.
            button.setOnClickListener(view1 -> {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                ((Activity) mContext).
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            });
        } else {
            showLayout(R.layout.view_un_login);

            ((MainActivity) getActivity()).fabVisibility(false);
            View view = mFristLoadView.getCurrentLayout();
            // The shop status message is stored per user, so this branch needs a signed-in user;
            // an empty default means there is no message.
            String msg = (String) SPUtils.getSharedPreferences(mContext
                    , Constance.SHOP_MSG + ContextUtils.getIntace().getUser().getId(), "");

            if (!TextUtils.isEmpty(msg)) {
                ((TextView) view.findViewById(R.id.un_contenxt)).setText(msg);
                // When there is a message, the button stays usable only if the message contains
                // one of the two listed phrases. Otherwise it is made invisible, which keeps its
                // space in the layout.
                if (!msg.contains("审核未通过") && !msg.contains("店铺信息不存在")) {
                    view.findViewById(R.id.go_login).setVisibility(View.INVISIBLE);
                } else {
                    // Same decision chain as in the no-message branch below.
                    view.findViewById(R.id.go_login).setOnClickListener(view1 -> {
                        if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                                ContextUtils.getIntace().getPersonal().getExtend().getImobileflag() == 0) {
                            boolean seen = (boolean) SPUtils.getSharedPreferences(mContext, Constance.READHAJIFRAGEMNT, false);
                            if (seen) {
                                intentApply(1);
                            } else {
                                intentApply(0);
                            }

                        } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                                ContextUtils.getIntace().getPersonal().getExtend().getIpic4() == 0) {
                            intentApply(2);
                        } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                                AppUtils.getStringToInt(ContextUtils.getIntace().getPersonal().getExtend().getNmoney(), 0) < 1000) {
                            intentApply(3);

                        } else if (ContextUtils.getIntace().getStrore() != null && ContextUtils.getIntace().getStrore().getId() == 0) {
                            intentApply(4);
                        }
                    });
                }
            } else {

                // The first matching check picks the apply step. Mobile flag 0 gives 0, or 1 once
                // the READHAJIFRAGEMNT preference is true; ipic4 0 gives 2; getNmoney read as an
                // int below 1000 gives 3; a stored shop with id 0 gives 4. If none matches, the
                // click does nothing. Example: flag 1, ipic4 1 and money "500" give 3.
                view.findViewById(R.id.go_login).setOnClickListener(view1 -> {
                    if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                            ContextUtils.getIntace().getPersonal().getExtend().getImobileflag() == 0) {
                        boolean seen = (boolean) SPUtils.getSharedPreferences(mContext, Constance.READHAJIFRAGEMNT, false);
                        if (seen) {
                            intentApply(1);
                        } else {
                            intentApply(0);
                        }

                    } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                            ContextUtils.getIntace().getPersonal().getExtend().getIpic4() == 0) {
                        intentApply(2);
                    } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                            AppUtils.getStringToInt(ContextUtils.getIntace().getPersonal().getExtend().getNmoney(), 0) < 1000) {
                        intentApply(3);

                    } else if (ContextUtils.getIntace().getStrore() != null && ContextUtils.getIntace().getStrore().getId() == 0) {
                        intentApply(4);
                    }

                });
            }

        }

    }


    private void intentApply(int index) {
        Intent intent = new Intent(mContext, ApplyShopActivity.class);
        // The index tells ApplyShopActivity which step to open, as picked in unShop.
        intent.putExtra(Constance.IMAGE_INDEX, index);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initParameter.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.time, R.id.distance})
    public void onClick(View view) {
        // Each button shows its own indicator, hides the other's and reorders the loaded list.
        switch (view.getId()) {
            case R.id.time:
                timeSort.setVisibility(View.VISIBLE);
                distaceSort.setVisibility(View.GONE);
                setTimeRefreshListView();
                break;
            case R.id.distance:
                distaceSort.setVisibility(View.VISIBLE);
                timeSort.setVisibility(View.GONE);
                setDistanceRefresh();
                break;
        }
    }


    /**
     * 时间排序
     */
    private void setTimeRefreshListView() {

        // Orders with status 0 go first and all others after, each group sorted by deadline; the
        // reordered list is then copied into a new list that is handed to the adapter.
        List<Order> jie1 = new ArrayList<>();
        List<Order> jie2 = new ArrayList<>();

        for (Order push : pushes) {
            if (push.getStatus() == 0) {
                jie1.add(push);
            } else {
                jie2.add(push);
            }
        }

        // pushes is refilled rather than replaced, so anything holding the same list object sees
        // the new order.
        pushes.clear();
        pushes.addAll(sort(jie1));
        pushes.addAll(sort(jie2));
        jie1.clear();
        jie1.addAll(pushes);
        if (adapter != null)
            adapter.setRefer(jie1);

    }

    private List<Order> sort(final List<Order> list) {
        // Sorts in place by the deadline converted by SystemTime.timeSecondLong, latest first:
        // deadlines of 2000 and 1000 give a diff of 1000, so o1 with 2000 comes first. Equal
        // deadlines return 0, and since Collections.sort is stable they keep their loaded order.
        Collections.sort(list, new Comparator<Order>() {
            @Override
            public int compare(Order o1, Order o2) {

                double diff = SystemTime.timeSecondLong(o1.getDeadline())
                        - SystemTime.timeSecondLong(o2.getDeadline());

                if (diff > 0) {
                    return -1;
                }

                // The difference is computed again from the same inputs, so this test is reached
                // only when the first one was not positive.
                diff = SystemTime.timeSecondLong(o1.getDeadline()) - SystemTime.timeSecondLong(o2.getDeadline());
                if (diff < 0) {
                    return 1;
                }

                return 0;
            }
        });
        return list;
    }

    /**
     * 距离排序
     */
    private void setDistanceRefresh() {

        // Nothing happens while either coordinate is 0, that is, before a location was cached.
        if (my_lat != 0 && my_lng != 0) {
            List<Order> jie1 = new ArrayList<>();
            List<Order> jie2 = new ArrayList<>();

            for (Order push : pushes) {
                if (push.getStatus() == 0) {
                    jie1.add(push);
                } else {
                    jie2.add(push);
                }
            }
            // The comparator treats every pair as equal and Collections.sort is stable, so the
            // result is status-0 orders first in loaded order, followed by all others.
            Collections.sort(jie1, new Comparator<Order>() {
                @Override
                public int compare(Order o1, Order o2) {
                    return 0;
                }
            });

            pushes.clear();
            pushes.addAll(jie1);
            pushes.addAll(jie2);
            jie1.clear();
            jie1.addAll(pushes);
            if (adapter != null)
                adapter.setRefer(jie1);

        }

    }

    /**
     * Returns the distance from the cached location to the given point, passing longitude first to
     * AppUtils; a null or empty lat yields the fixed 9000000. lng must then parse as well, since
     * Double.parseDouble throws on null or bad text.
     */
    private double distanceSort(String lat, String lng) {
        if (lat != null && !"".equals(lat)) {

            double lat1 = Double.parseDouble(lat);
            double lng1 = Double.parseDouble(lng);
            return AppUtils.distanceByLngLat(my_lng, my_lat, lng1, lat1);
        }
        return 9000000;
    }

    @Override
    public void showErrorMsg(int erroCode, String msg) {
        // Code 1018 goes to showFail, and any other error is shown as a short toast.
        switch (erroCode) {
            case 1018:
                showFail(erroCode, msg);
                break;
            default:
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onSucess(int msg, String msgString) {

        // Status 6 gets a confirmation dialog and any other status a toast. Either way page 1 and
        // the counts reload, so the list shows the result of the action.
        if (msg == 6) {
            explain(mContext, "恭喜您，抢单成功！");
        } else {
            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
        }


        mPageIndex = 1;
        map.put("page", String.valueOf(mPageIndex));
        initData();
        initNumber();
    }

    /**
     * 获取抢单数量
     */
    private void initNumber() {
        // This local map hides the field of the same name, so the list request map stays
        // untouched. The jiedan count request adds push_type, status and is_del on top of the page
        // size, start date and city, while the baojia and yibaojia requests share map2.
        Map<String, String> map = new HashMap<>();
        Map<String, String> map2 = new HashMap<>();
        map.put("page_size", "10");
        map2.put("page_size", "10");
        map.put("push_type", "1");
        map.put("status", "0");
        map.put("is_del", "0");
        map.put("start_date", SystemTime.getCurrentDateInt(System.currentTimeMillis()));
        map2.put("start_date", SystemTime.getCurrentDateInt(System.currentTimeMillis()));
        // A city_id of 0 sends no city filter.
        if (city_id == 0) {
            map.remove("city");
            map2.remove("city");
        } else {
            map.put("city", "" + city_id);
            map2.put("city", "" + city_id);
        }
        // Each answer is tagged 7, 8 or 9 so that onSuceessNumber knows which spinner entry to
        // update.
        mPersenter.push_order_jiedan_number(map, bean -> onSuceessNumber(7, bean));
        mPersenter.push_order_baojia_number(map2, bean -> onSuceessNumber(8, bean));
        mPersenter.push_order_yibaojia_number(map2, bean -> onSuceessNumber(9, bean));


    }

    /**
     * 解释对话框
     */
    protected void explain(Context context, String content) {


        // A one-button dialog whose button only dismisses it. The dialog is built on the passed
        // context, but its button label comes from mContext.
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.btnNum(1)
                .content(content)
                .btnText(mContext.getString(R.string.confirm))
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });

    }
}
