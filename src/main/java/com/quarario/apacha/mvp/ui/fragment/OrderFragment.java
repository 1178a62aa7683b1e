/*
 * Shows a shop's orders as status tabs over a pager, or a login or shop-application prompt when
 * there is no user or no shop with a non-zero id. initParameter registers with EventBus and reads
 * the mode (orderTitleStatus, 512 unless the arguments say otherwise) and the starting tab.
 * initView, onHiddenChanged and event 1008 then choose between prompt and pages, and setMainLayout
 * builds the pages while mFragments is empty. Page 3 doubles as the "more" page: a popup offers
 * five extra statuses, tracked by curMoreStatusIndex and pushed to that page through
 * updateOrderStatus. onDestroyView empties mFragments and unregisters, so the next view builds
 * everything again.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(contentViewId = R.layout.fragment_order)
public class OrderFragment extends BaseAppFragment {
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout segmentTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.order_layout)
    RelativeLayout main_layout;
    @BindView(R.id.more_area)
    RelativeLayout more_area;
    /**
     * Tab titles for mode 512, paired index by index with mShowTitleStatus, which gives the status
     * each page is created with.
     */
    private String[] mShouTitles = {"全部", "待确认", "待配送", ""};
    /**
     * Tab titles for any mode other than 512, paired index by index with mTitleStatus.
     */
    private String[] mSendTitles = {"待支付", "待确认", "待配送", "退款中", "待转账"};
    /**
     * Titles of the five popup choices for page 3, paired with mMoreStatus; for example, choosing
     * index 1 sends status 3 to that page.
     */
    private String[] mMoreTitles = {"待支付", "待转账", "退款中", "已完成", "已关闭"};
    private int[] mMoreStatus = {0, 3, 1, 8, 5};
    private int[] mTitleStatus = {0, 1, 2, 4, 3};
    private int[] mShowTitleStatus = {-1, 1, 2, -2};
    /**
     * 512 selects the mShouTitles tab set and the shou_ badge counters; any other value selects
     * mSendTitles and the send_ counters.
     */
    private int orderTitleStatus = 512;
    private List<Fragment> mFragments;
    /**
     * Starting page; -1 opens page 3 and makes the next onPageSelected apply popup choice 1
     * through toJiesuan.
     */
    private int tabInt = 0;
    /**
     * Index into mMoreTitles of the chosen popup status, -1 before any choice; it decides whether
     * tapping "more" opens the popup or just returns to page 3, and the chosen entry is left out
     * of the popup list.
     */
    private int curMoreStatusIndex = -1;

    @Override
    public void initParameter() {
        // Stays registered until onDestroyView, so orderFragmentEnvent receives events in between.
        EventBus.getDefault().register(this);
        newViewLayout(main_layout);
        if (getArguments() != null) {
            orderTitleStatus = getArguments().getInt(Constance.I_ORDER_TITLE_STATUS);
            // A Bundle without I_ORDER_TITLE_STATUS yields 0 from getInt, which selects the
            // non-512 tab set.
            tabInt = getArguments().getInt(Constance.I_TAB, 0);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        // Same three-way choice as onHiddenChanged: no user gives the login prompt, a shop with a
        // non-zero id gives the pages, anything else the shop-application prompt.
        if (ContextUtils.getIntace().getUser() == null) {
            unShop(true);
        } else if (ContextUtils.getIntace().getStrore() != null && ContextUtils.getIntace().getStrore().getId() != 0) {
            setMainLayout();
        } else {
            unShop(false);
        }
    }

    /**
     * true fills the prompt with login text and a button opening LoginActivity; false shows the
     * message stored for this user and, depending on it, a button leading to ApplyShopActivity.
     */
    public void unShop(boolean onlogin) {
        if (onlogin) {
            showLayout(R.layout.view_un_login);
            ((MainActivity) getActivity()).fabVisibility(false);
            // Fetched after showLayout so that findViewById searches the prompt layout that was
            // just shown.
            View view = mFristLoadView.getCurrentLayout();
            ((TextView) view.findViewById(R.id.un_contenxt)).setText("您还未登录,马上登录");
            Button go_login = (Button) view.findViewById(R.id.go_login);
            go_login.setText("立即登录");
            go_login.setOnClickListener(view1 -> {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            });
        } else {
            showLayout(R.layout.view_un_login);
            ((MainActivity) getActivity()).fabVisibility(false);
            View secondFramelView = mFristLoadView.getCurrentLayout();
            // The key includes the user id, so each user sees only their own stored message; an
            // empty value leaves the layout's default text.
            String shonp_msg = (String) SPUtils.getSharedPreferences(mContext, Constance.SHOP_MSG + ContextUtils.getIntace().getUser().getId(), "");
            if (!TextUtils.isEmpty(shonp_msg)) {
                ((TextView) secondFramelView.findViewById(R.id.un_contenxt)).setText(shonp_msg);
                // Only these two messages keep the button usable; any other stored message hides
                // the button and returns before a listener is set.
                if (shonp_msg.contains("审核未通过") || shonp_msg.contains("店铺信息不存在")) {
                } else {
                    secondFramelView.findViewById(R.id.go_login).setVisibility(View.INVISIBLE);
                    return;
                }
            }
            // The checks run in order and the first match picks the image index: 0 or 1 for
            // imobileflag 0 (1 once READHAJIFRAGEMNT is stored true), 2 for ipic4 0, 3 for nmoney
            // below 1000, and 4 for a shop with id 0. For example, imobileflag and ipic4 both
            // non-zero with nmoney "500" gives 3. If nothing matches, the tap does nothing.
            secondFramelView.findViewById(R.id.go_login).setOnClickListener(v -> {
                if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null && ContextUtils.getIntace().getPersonal().getExtend().getImobileflag() == 0) {
                    if ((Boolean) SPUtils.getSharedPreferences(mContext, Constance.READHAJIFRAGEMNT, false)) {
                        intentApply(1);
                    } else {
                        intentApply(0);
                    }
                } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null && ContextUtils.getIntace().getPersonal().getExtend().getIpic4() == 0) {
                    intentApply(2);
                } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null && AppUtils.getStringToInt(ContextUtils.getIntace().getPersonal().getExtend().getNmoney(), 0) < 1000) {
                    intentApply(3);
                } else if (ContextUtils.getIntace().getStrore() != null && ContextUtils.getIntace().getStrore().getId() == 0) {
                    intentApply(4);
                }
            });

        }
    }

    /**
     * Hands the chosen index to ApplyShopActivity as IMAGE_INDEX.
     */
    private void intentApply(int imageIndex) {
        Intent intent = new Intent(mContext, ApplyShopActivity.class);
        intent.putExtra(Constance.IMAGE_INDEX, imageIndex);
        startActivity(intent);
    }

    /**
     * Every page is assumed to be an OrderStatusFragment. Without pages (no user or no shop yet)
     * there is nothing to refresh; pages built later read the filter themselves.
     */
    public void refresh() {
        if (mFragments == null) return;
        ((OrderStatusFragment) mFragments.get(viewpager.getCurrentItem())).refresh();
    }

    /**
     * Builds the pages and listeners. Callers run it only while mFragments is null or empty.
     */
    private void setMainLayout() {
        // Off page 3 with no choice yet, a tap opens the popup; off page 3 with a choice, it
        // returns to page 3 and highlights the label; on page 3 it reopens the popup with
        // needRefresh true.
        more_area.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (viewpager.getCurrentItem() != 3) {
                    if (curMoreStatusIndex == -1) {
                        showStatusPopupWindow(false);
                    } else {
                        viewpager.setCurrentItem(3);
                        more.setTextColor(getResources().getColor(R.color.colorPrimary));
                        ((MainActivity) getActivity()).updateTitle();
                    }
                } else {
                    showStatusPopupWindow(true);
                }
            }
        });
        mFragments = new ArrayList<>();
        mFragments.clear();
        // 把TabLayout和ViewPager关联起来
        if (orderTitleStatus == 512) {
            // One page per title; in mode 512 the pages get statuses -1, 1, 2 and -2, so page 3
            // keeps -2 until a popup choice replaces it.
            for (int i = 0; i < mShouTitles.length; i++) {
                mFragments.add(OrderStatusFragment.getInstance(orderTitleStatus, mShowTitleStatus[i]));
            }
            // The tab layout gets the same titles array as the adapter, so tab positions match
            // page positions.
            viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mShouTitles));
            segmentTabLayout.setViewPager(viewpager, mShouTitles);
        } else {
            for (int i = 0; i < mSendTitles.length; i++) {
                // Five pages, created with statuses 0, 1, 2, 4 and 3.
                mFragments.add(OrderStatusFragment.getInstance(orderTitleStatus, mTitleStatus[i]));
            }
            viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mSendTitles));
            segmentTabLayout.setViewPager(viewpager, mSendTitles);
        }
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting any tab but 3 greys the "more" label; tab 3 leaves its colour as it
                // is.
                if (position != 3) {
                    more.setTextColor(getResources().getColor(R.color.black_text));
                }
                viewpager.setCurrentItem(position);
                ((MainActivity) getActivity()).updateTitle();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
                // tabInt -1 takes effect only once, because toJiesuan resets it to 0; after that,
                // each page change refreshes the newly selected page.
                if (tabInt == -1) {
                    toJiesuan(0);
                } else {
                    refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // For example, tabInt -1 opens page 3, and tabInt 2 opens page 2.
        int position = tabInt;
        if (tabInt == -1) {
            position = 3;
        }
        viewpager.setCurrentItem(position);
        viewpager.setNoScroll(true);
        // Sets the badges once the pager is positioned; the position argument does not affect
        // which badges show.
        setOrderNuber(position);
    }

    // 弹出状态栏
    private void showStatusPopupWindow(boolean needRefresh) {
        // The up arrow stays until the dismiss listener restores the down arrow and full window
        // alpha.
        more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.anticon_up), null);
        View statusView = LayoutInflater.from(getContext()).inflate(R.layout.popup_more_status, null);
        final PopupWindow window = new PopupWindow(getContext());
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(statusView);
        // A background together with outside-touchable and focusable lets a tap outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        VdsAgent.showAsDropDown(window, more);
        // Dims the whole activity window while the popup is open.
        setBackgroundAlpha(0.5f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.anticon_down), null);
                setBackgroundAlpha(1f);
            }
        });

        LinearLayout statusList = (LinearLayout) statusView.findViewById(R.id.status_list);
        // One row for each popup status except the current choice; with curMoreStatusIndex 2 the
        // rows are indices 0, 1, 3 and 4. Each row's tag keeps its mMoreTitles index, because
        // child positions shift past the skipped entry.
        for (int i = 0; i < 5; i++) {
            if (curMoreStatusIndex != i) {
                TextView textView = new TextView(getContext());
                textView.setWidth(getResources().getDimensionPixelSize(R.dimen.more_status_text_width));
                textView.setHeight(getResources().getDimensionPixelSize(R.dimen.more_status_text_height));
                textView.setGravity(Gravity.CENTER);
                textView.setTag(i);
                textView.setText(mMoreTitles[i]);
                textView.setTextColor(getResources().getColor(R.color.black_text));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                statusList.addView(textView);
            }
        }
        for (int i = 0; i < statusList.getChildCount(); i++) {
            statusList.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reads the tag rather than the child position, since the two differ once an
                    // entry is skipped.
                    curMoreStatusIndex = (int) v.getTag();
                    more.setText(mMoreTitles[curMoreStatusIndex]);
                    more.setTextColor(getResources().getColor(R.color.colorPrimary));
                    ((OrderStatusFragment) mFragments.get(3)).updateOrderStatus(mMoreStatus[curMoreStatusIndex],
                            needRefresh);
                    // Page 3's status is set before switching to it. Switching from another page
                    // refreshes it through onPageSelected; needRefresh covers the case where the
                    // popup was opened on page 3 and no page change happens.
                    viewpager.setCurrentItem(3);
                    ((MainActivity) getActivity()).updateTitle();
                    window.dismiss();
                }
            });
        }
    }

    // 设置屏幕背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity window's attributes: 0.5 while the popup is open, 1
        // after dismissal.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public void toJiesuan(int index) {
        // Before the pages exist there is no page 3 to update.
        if (mFragments == null) {
            return;
        }
        // Resetting tabInt stops onPageSelected from calling back into this method; the method
        // then applies popup choice 1 (status 3) to page 3 with a refresh.
        tabInt = 0;
        curMoreStatusIndex = 1;
        more.setText(mMoreTitles[curMoreStatusIndex]);
        more.setTextColor(getResources().getColor(R.color.colorPrimary));
        ((OrderStatusFragment) mFragments.get(3)).updateOrderStatus(mMoreStatus[curMoreStatusIndex],
                true);
        viewpager.setCurrentItem(3);
    }

    public void setTabInt(int tab) {
        // viewpager is null before binding and after unbind, and the call is then ignored.
        if (viewpager != null) {
            viewpager.setCurrentItem(tab);
        }
    }

    public void setOrderNuber(Integer position) {
        // Badges only go on tabs 1 and 2, and only when there is more than one tab; a counter of 0
        // hides that tab's badge.
        if (segmentTabLayout.getTabCount() > 1) {
            if (orderTitleStatus == 512) {
                if (ContextUtils.getIntace().shou_queren != 0) {
                    segmentTabLayout.showMsg(1, ContextUtils.getIntace().shou_queren);
                    segmentTabLayout.setMsgMargin(1, -10, 10);
                } else {
                    segmentTabLayout.hideMsg(1);
                }
                if (ContextUtils.getIntace().shou_pengsong != 0) {
                    segmentTabLayout.showMsg(2, ContextUtils.getIntace().shou_pengsong);
                    segmentTabLayout.setMsgMargin(2, -10, 10);
                } else {
                    segmentTabLayout.hideMsg(2);
                }
            } else {
                if (ContextUtils.getIntace().send_queren != 0) {
                    segmentTabLayout.showMsg(1, ContextUtils.getIntace().send_queren);
                    segmentTabLayout.setMsgMargin(1, -10, 10);
                } else {
                    segmentTabLayout.hideMsg(1);
                }
                if (ContextUtils.getIntace().send_pengsong != 0) {
                    segmentTabLayout.showMsg(2, ContextUtils.getIntace().send_pengsong);
                    segmentTabLayout.setMsgMargin(2, -10, 10);
                } else {
                    segmentTabLayout.hideMsg(2);
                }
            }
        }
    }

    /**
     * Serves pages directly from mFragments, so the page list and count follow that list; titles
     * come from the array passed in.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles;

        public MyPagerAdapter(FragmentManager fm, String[] pmTitles) {
            super(fm);
            mTitles = pmTitles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only for positions whose fragment it has not already
            // added; after that it reuses the added one.
            return mFragments.get(pos);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied rather than nulled, so the size() == 0 checks in onHiddenChanged and
        // login build the pages again for the next view.
        if (mFragments != null) {
            mFragments.clear();
        }
        // Matches the register call in initParameter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (ContextUtils.getIntace().getUser() == null) {
                unShop(true);
            } else if (ContextUtils.getIntace().getStrore() != null && ContextUtils.getIntace().getStrore().getId() != 0) {
                // Acts only when another layout is showing; pages are built only while the list is
                // empty, so the listeners are not attached twice.
                if (mFristLoadView.getCurrentLayout() != main_layout) {
                    showLayout(main_layout);
                    if (mFragments == null || mFragments.size() == 0) {
                        setMainLayout();
                    }
                }
            } else {
                unShop(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderFragmentEnvent(MessageEvent messageEvent) {
        // 1008 with a Shop payload builds the pages if none exist yet; 1016 refreshes the tab
        // badges; other codes are ignored.
        switch (messageEvent.getMsgStatus()) {
            case 1008:
                if ((mFragments == null || mFragments.size() == 0) && messageEvent.getObj() instanceof Shop) {
                    login((Shop) messageEvent.getObj());
                }
                break;
            case 1016:
                setOrderNuber(0);
                break;
        }
    }

    public void login(Shop shop) {
        // A shop id of 0 falls back to the shop-application prompt.
        if (shop.getId() != 0) {
            showLayout(main_layout);
            // 初始化页面
            if (mFragments == null || mFragments.size() == 0) {
                setMainLayout();
            }
        } else {
            unShop(false);
        }
    }
}
