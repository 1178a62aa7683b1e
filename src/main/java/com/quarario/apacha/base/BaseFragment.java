/*
 * Base for fragments: onCreate reads the layout and title ids from the required
 * ActivityFragmentInject annotation and keeps the host activity as context, and subclasses build
 * their views from those fields later. The load-view helper made by newViewLayout drives
 * showLayout, so it must be created first. Lifecycle and visibility callbacks are forwarded to the
 * analytics SDKs, with page timing keyed by the fragment's class name.
 */
package com.quarario.apacha.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.widget.LoadViewHelper;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @Title: BaseFragment
 */
@Instrumented
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Resources mResources;
    protected int mLayoutId;
    protected int mTitleResId;
    protected LoadViewHelper mFristLoadView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by the time onCreate runs, so getActivity returns the host
        // here.
        mContext=getActivity();
        // Without the annotation the fragment fails at creation, before any view is inflated.
        if (!getClass().isAnnotationPresent(ActivityFragmentInject.class)){
            throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
        }
        ActivityFragmentInject fragmentInject=getClass().getAnnotation(ActivityFragmentInject.class);
        mLayoutId = fragmentInject.contentViewId();
        mTitleResId = fragmentInject.toolbarTitle();
        mResources=getResources();
    }

    protected void newViewLayout(View view) {
        mFristLoadView = new LoadViewHelper(view);
    }

    protected void showLayout(View layout) {
        mFristLoadView.showLayout(layout);
    }

    protected void showLayout(int LayoutId) {
        mFristLoadView.showLayout(LayoutId);
    }

    @Override
    public void onResume() {
        // The SDK hook runs before super while the page-start mark runs after it; onPause mirrors
        // this order.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
    /**
     * 方便数据获取
     */
    protected String getText(TextView textView) {
        String msg = textView.getText().toString();
        return (StringUtils.isEmpty(msg)) ? "" : msg;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Both kinds of visibility change are passed to the SDK after the framework has handled
        // them.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);

}
}
