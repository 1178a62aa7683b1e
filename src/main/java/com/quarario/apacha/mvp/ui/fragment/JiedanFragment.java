/*
 * Shows one of three screens depending on ContextUtils: a login prompt when there is no user, an
 * open-store prompt when the store is null or has id 0, or a two-tab pager holding a PushFragment
 * and an OrderStatusFragment. initView makes this choice when the view is first built, and
 * onHiddenChanged makes it again each time the fragment is shown. An EventBus event with status
 * 1008 carrying a Shop can also switch to the pager through login. The pager adapter reads
 * mFragments, and onHiddenChanged, login and the event handler treat a null or empty mFragments as
 * a pager that has not been built yet. EventBus registration happens in initParameter and is
 * undone in onDestroyView.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_jiedan
      )
public class JiedanFragment extends BaseAppFragment{

    /**
     * Bound by JiedanFragment_ViewBinding from the ids in fragment_jiedan, together with viewpager
     * and main_layout.
     */
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout       segmentTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager        viewpager;
    /**
     * Pager pages in tab order; MyPagerAdapter takes its count and items from here, it stays null
     * until setMainLayout runs, and onDestroyView empties it.
     */
    private             List<Fragment>     mFragments;
    /**
     * Tab titles matched to mFragments by index: title 0 goes with PushFragment and title 1 with
     * the OrderStatusFragment.
     */
    private             String[]           mTitles     = {"全部", "已抢到"};
    @BindView(R.id.order_layout)
    RelativeLayout main_layout;

    /**
     * Registers with EventBus, paired with the unregister in onDestroyView, and passes main_layout
     * to newViewLayout; onHiddenChanged later compares mFristLoadView.getCurrentLayout() with
     * main_layout to tell whether the pager screen is already showing.
     */
    public void initParameter() {
        EventBus.getDefault()
                .register(this);
        newViewLayout(main_layout);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // A store counts as opened only when it is non-null and its id is not 0, so a Shop with id
        // 0 still gets the open-store prompt.
        if (ContextUtils.getIntace()
                        .getUser() == null) {
            //显示未登陆界面
            unShop(true);
        } else {

            if (ContextUtils.getIntace()
                            .getStrore() != null && ContextUtils.getIntace()
                                                                .getStrore()
                                                                .getId() != 0) {
                //显示订单抢单界面
                setMainLayout();
            } else {
                //显示未开店界面
                unShop(false);
            }
        }

    }

    /**
     * 设置显示界面
     */
    private void setMainLayout() {
        // A non-empty mFragments marks the pager as built; onHiddenChanged and login test it so
        // setMainLayout does not run twice.
        mFragments = new ArrayList<>();
        // Page order here must match mTitles.
        mFragments.add(new PushFragment());
        mFragments.add(OrderStatusFragment.getInstance(512,-1,"znpd"));

        // Uses the child fragment manager because the pages live inside this fragment; the adapter
        // reads mFragments, so that list must be filled before this line.
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mTitles));
        segmentTabLayout.setViewPager(viewpager, mTitles);

        // This listener and the page-change listener below keep tab and page in step both ways:
        // tapping a tab moves the pager, and swiping the pager moves the tab highlight.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewpager.setNoScroll(false);

    }

    /**
     * 显示未开店或者未登陆界面
     *
     * @param noLogin
     */
    public void unShop(boolean noLogin) {
        // Both prompts reuse view_un_login and then rewrite its text and button, so that layout
        // must contain un_contenxt and go_login; both also cast the host to MainActivity to hide
        // its floating button, so hosting this fragment in another activity throws
        // ClassCastException.
        if (noLogin) {
            showLayout(R.layout.view_un_login);
            //未登陆
            ((MainActivity) getActivity()).fabVisibility(false);
            // Read after showLayout so that the lookups below reach the prompt that was just
            // shown.
            View currentLayout = mFristLoadView.getCurrentLayout();

            ((TextView) currentLayout.findViewById(R.id.un_contenxt)).setText("您还未登录,马上登录");
            Button buttonLogin = (Button) currentLayout.findViewById(R.id.go_login);
            buttonLogin.setText("立即登录");
            // Opens LoginActivity with a bottom slide animation; mContext must be an Activity for
            // the cast in the next line.
            buttonLogin.setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            });
        } else {
            showLayout(R.layout.view_un_login);
            //未开店
            ((MainActivity) getActivity()).fabVisibility(false);
            View currentLayout = mFristLoadView.getCurrentLayout();
            // The message is stored per user under SHOP_MSG followed by the user id; a missing
            // entry yields the empty default and goes straight to the apply button below.
            String shop_msg = (String) SPUtils.getSharedPreferences(mContext,
                                                                    Constance.SHOP_MSG + ContextUtils.getIntace()
                                                                                                     .getUser()
                                                                                                     .getId(),
                                                                    "");
            // A stored message replaces the prompt text.
            if (!TextUtils.isEmpty(shop_msg)) {

                ((TextView) currentLayout.findViewById(R.id.un_contenxt)).setText(shop_msg);


                // Unless the message contains one of the two listed phrases, the button is hidden
                // and no listener is attached, so no application can be started from this screen;
                // those two phrases fall through to the apply flow.
                if (!shop_msg.contains("审核未通过") && !shop_msg.contains("店铺信息不存在")) {
                    currentLayout.findViewById(R.id.go_login)
                                 .setVisibility(View.INVISIBLE);
                    return;
                }
            }

            // Reached when no message is stored or the message contains one of the two phrases;
            // the click reads ContextUtils again each time, so it uses the personal and store data
            // current at click time.
            currentLayout.findViewById(R.id.go_login)
                         .setOnClickListener(view -> {
                             // Steps are checked in order and the first unmet one picks the apply
                             // page: phone (0/1), real name (2), deposit below 1000 (3), store id
                             // 0 (4). Without personal data or its extend data only the store
                             // check can match; if nothing matches the click does nothing.
                             if (ContextUtils.getIntace()
                                             .getPersonal() != null && ContextUtils.getIntace()
                                                                                   .getPersonal()
                                                                                   .getExtend() != null && ContextUtils.getIntace()
                                                                                   .getPersonal()
                                                                                   .getExtend()
                                                                                   .getImobileflag() == 0) {
                                 //开店第一步手机认证
                                 boolean readBoolean = (boolean) SPUtils.getSharedPreferences(mContext,
                                                                                              Constance.READHAJIFRAGEMNT,
                                                                                              false);
                                 // A stored boolean under READHAJIFRAGEMNT, false by default,
                                 // picks index 1 when set and 0 when not.
                                 if (readBoolean) {
                                     intentApply(1);
                                 } else {
                                     intentApply(0);
                                 }

                             } else if (ContextUtils.getIntace()
                                                    .getPersonal() != null && ContextUtils.getIntace()
                                                                                          .getPersonal()
                                                                                          .getExtend() != null && ContextUtils.getIntace()
                                                                                          .getPersonal()
                                                                                          .getExtend()
                                                                                          .getIpic4() == 0) {
                                 //实名认证
                                 intentApply(2);
                             } else if (ContextUtils.getIntace()
                                                    .getPersonal() != null && ContextUtils.getIntace()
                                                                                          .getPersonal()
                                                                                          .getExtend() != null && AppUtils.getStringToInt(
                                     ContextUtils.getIntace()
                                                 .getPersonal()
                                                 .getExtend()
                                                 .getNmoney(), 0) < 1000) {
                                 //交保证金
                                 intentApply(3);
                             } else if (ContextUtils.getIntace()
                                                    .getStrore() != null && ContextUtils.getIntace()
                                                                                        .getStrore()
                                                                                        .getId() == 0) {
                                 //开店
                                 intentApply(4);
                             }
                         });
        }

    }

    /**
     * imageIndex is passed to ApplyShopActivity as IMAGE_INDEX and ranges from 0 to 4.
     */
    private void intentApply(int imageIndex) {
        // Starts ApplyShopActivity through the fragment's own startActivity with no custom
        // transition, unlike the login button.
        Intent intent =  new Intent(mContext,ApplyShopActivity.class);
        intent.putExtra(Constance.IMAGE_INDEX,imageIndex);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again and repeats initView's decision, so a login,
        // logout or new store that happened while it was hidden shows up here.
        if (!hidden) {
            if (ContextUtils.getIntace()
                            .getUser() == null) {
                //显示未登陆界面
                unShop(true);
            } else {

                if (ContextUtils.getIntace()
                                .getStrore() != null && ContextUtils.getIntace()
                                                                    .getStrore()
                                                                    .getId() != 0) {
                    //显示订单抢单界面
                    if (mFristLoadView.getCurrentLayout() != main_layout) {
                        // Switches back to the pager container only when another layout is
                        // showing, and builds the pages only if they do not exist yet.
                        showLayout(main_layout);
                        if (mFragments == null || mFragments.size() == 0)
                            setMainLayout();
                    }
                } else {
                    //显示未开店界面
                    unShop(false);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the view changes made in login run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void orderFragmentEnvent(MessageEvent msg) {
        // Only status 1008 is handled, and only while the pager is unbuilt; once mFragments holds
        // pages these events are ignored.
        if (msg.getMsgStatus() == 1008 && (mFragments == null || mFragments.size() == 0)) {
            // Payloads that are not a Shop, null among them, are dropped.
            if (msg.getObj() instanceof Shop) {
                login((Shop) msg.getObj());
            }

        }
    }

    /**
     * Looks only at the Shop's id: a non-zero id shows the pager and builds it if needed, and zero
     * shows the open-store prompt; info must not be null.
     */
    public void login(Shop info) {
        if (info.getId() != 0) {
            showLayout(main_layout);
            if (mFragments == null || mFragments.size() == 0)
                setMainLayout();
        } else {
            unShop(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list makes the next view creation and the event checks treat the pager as
        // unbuilt.
        if (mFragments != null) {
            mFragments.clear();
        }
        // Paired with the register in initParameter so that this fragment gets no more events once
        // its view is gone.
        EventBus.getDefault()
                .unregister(this);

    }

    /**
     * Serves pages straight from the outer mFragments, so getCount follows that list; titles come
     * from the array passed in, which needs at least as many entries as there are pages.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles;

        public MyPagerAdapter(FragmentManager fm, String[] mTitles) {
            super(fm);
            this.mTitles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
