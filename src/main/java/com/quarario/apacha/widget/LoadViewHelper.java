/*
 * Swaps what occupies the original view's slot in its parent. It removes the currently shown view
 * at that index and inserts the new one at the same index with the original LayoutParams. The
 * parent is looked up lazily, so the helper can be created before the view is attached.
 */
package com.quarario.apacha.widget;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面状态切换：把构造时传入的原始 View 在其父布局中的位置换成另一个布局（加载中、无数据、错误、未登录等），
 * 也可以换回原始 View。替换的布局沿用原始 View 的 LayoutParams，占同一个位置。
 */
public class LoadViewHelper {
    /**
     * 构造时传入的原始 View
     */
    private final View mView;
    /**
     * 当前显示在该位置上的 View
     */
    private View mCurrentLayout;
    /**
     * The parent and LayoutParams are captured once on the first successful lookup, and every
     * later swap reuses them.
     */
    private ViewGroup mParentView;
    private ViewGroup.LayoutParams mParams;

    public LoadViewHelper(View view) {
        this.mView = view;
        this.mCurrentLayout = view;
        findParent();
    }

    /**
     * 父布局在构造时可能还不存在（View 尚未加入布局），所以每次切换前都再取一次。
     */
    private boolean findParent() {
        // Once a parent is found it is never refreshed, even if mView is later moved elsewhere.
        if (mParentView == null) {
            mParams = mView.getLayoutParams();
            if (mView.getParent() instanceof ViewGroup) {
                mParentView = (ViewGroup) mView.getParent();
            }
        }
        return mParentView != null;
    }

    /**
     * 用 view 替换当前显示的布局；传入原始 View 即恢复原状。
     */
    public void showLayout(View view) {
        if (view == null || view == mCurrentLayout) {
            return;
        }
        // Without a parent there is no slot to swap, so the call does nothing and mCurrentLayout
        // is unchanged.
        if (!findParent()) {
            return;
        }
        int index = mParentView.indexOfChild(mCurrentLayout);
        // If the current layout was removed from the parent by other code, the new view is
        // appended at the end instead.
        if (index < 0) {
            index = mParentView.getChildCount();
        } else {
            mParentView.removeViewAt(index);
        }
        // The view is detached from any previous parent first, because a View may only have one
        // parent and addView would fail otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (mParams != null) {
            // All swapped-in views share the original view's LayoutParams, so they size like the
            // original.
            mParentView.addView(view, index, mParams);
        } else {
            mParentView.addView(view, index);
        }
        mCurrentLayout = view;
    }

    /**
     * 加载布局资源并替换当前显示的布局，之后可用 getCurrentLayout() 查找其中的控件。
     */
    public void showLayout(@LayoutRes int layoutId) {
        showLayout(inflate(layoutId));
    }

    public View inflate(@LayoutRes int layoutId) {
        findParent();
        // Inflating against the parent lets the root's layout_ attributes be read, but showLayout
        // then replaces them with mParams.
        return LayoutInflater.from(mView.getContext()).inflate(layoutId, mParentView, false);
    }

    /**
     * 当前显示的布局
     */
    public View getCurrentLayout() {
        return mCurrentLayout;
    }

    /**
     * 构造时传入的原始 View
     */
    public View getView() {
        return mView;
    }
}
