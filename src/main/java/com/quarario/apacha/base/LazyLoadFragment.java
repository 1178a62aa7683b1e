/*
 * Base fragment that runs loadData once, at the first moment its view is built and it is visible
 * to the user. onCreateView inflates and initializes only on its first call, then caches the root
 * view. Later calls return that same view without repeating setup. The presenter and model come
 * from TUtil with indexes 0 and 1. A non-null presenter is attached to both, and it is detached in
 * onDestroy.
 */
package com.quarario.apacha.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.TUtil;
import com.quarario.apacha.util.ToastAppUtils;

public abstract class LazyLoadFragment<P extends BasePersenter,M extends BaseModle> extends BaseFragment implements BaseView{
    protected P mPersenter;
    protected M mModel;

    private Unbinder mUnbinder;
    private View convertView;
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == convertView) {
            convertView = inflater.inflate(mLayoutId, container, false);
            mUnbinder = ButterKnife.bind(this, convertView);
            mPersenter = TUtil.getInstance(this, 0);
            mModel = TUtil.getInstance(this, 1);
            if ((this instanceof BaseView)&mPersenter!=null) {
                mPersenter.attachView(mModel,this);
            }
            initView();
            isInitView = true;
            lazyLoadData();
        }
        return convertView;
    }

    protected abstract void initView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        // All three flags are needed because visibility and view creation can come in either
        // order. If the visible hint arrives before onCreateView, it is stored and the load fires
        // from onCreateView, and the reverse also works. isFirstLoad then blocks any repeat.
        if (isFirstLoad && isVisible && isInitView) {
            loadData();
            isFirstLoad = false;
        }
    }

    protected abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPersenter!=null)mPersenter.detachView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
/**
 * *************************************BaseView**************************************************************
 */
    @Override
    public void onEndProgress() {
        LoadDialogUtils.stopProgressDialog();
    }

    @Override
    public void showErrorMsg(int reStatus,String msg) {
        // reStatus is ignored; only the message is shown as a toast.
        ToastAppUtils.error(mContext,msg);
    }
}
