/*
 * Common base for activities: onCreate reads the layout and title resource ids from the class's
 * ActivityFragmentInject annotation into fields that subclasses then use, and keeps the context
 * and resources for them. A LoadViewHelper, created by newViewLayout, swaps which layout is shown
 * in place of a view; showLayout and isMainView go through it, so newViewLayout must be called
 * before them. The push and analytics SDKs are told of every resume and pause.
 */
package com.quarario.apacha.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.widget.LoadViewHelper;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * @Title: BaseActivity
 */
public abstract class BaseActivity extends AutoLayoutActivity {
    protected Context mContext;
    protected Resources mResources;
    /**
     * Set from the annotation in onCreate; it is -1 when contentViewId is left at its default.
     */
    protected int mLayoutId;
    protected int mTitleResId;
    protected LoadViewHelper mFristLoadView;

    protected abstract void finishActivity();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotation is required, so a subclass without it fails here before any layout id is
        // read.
        if (!getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
            throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
        }
        ActivityFragmentInject fragmentInject = getClass().getAnnotation(ActivityFragmentInject.class);
        mLayoutId = fragmentInject.contentViewId();
        mTitleResId = fragmentInject.toolbarTitle();
        mContext = this;
        mResources = getResources();
    }

    /**
     * Skips the super call and writes nothing, so no state is saved into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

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

    /**
     * True when the helper's current layout is the very view passed to newViewLayout, compared by
     * reference.
     */
    protected boolean isMainView() {
        return mFristLoadView.getView() == mFristLoadView.getCurrentLayout();
    }

    /**
     * 方便数据获取
     */
    protected String getText(TextView textView) {
        String msg = textView.getText().toString();
        return (StringUtils.isEmpty(msg)) ? "" : msg;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);

    }
}
