/*
 * Fragment counterpart of the presenter-backed base activity: onCreateView inflates the annotated
 * layout, binds views to it, creates and attaches the presenter and model from the type arguments
 * at indexes 0 and 1, then runs initParameter, initView and loadData. The layout id comes from
 * BaseFragment.onCreate, which runs before onCreateView. onDestroy detaches the presenter and
 * releases the latest bindings.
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

/**
 * @Title: BaseAppFragment
 */
public abstract class BaseAppFragment<P extends BasePersenter, M extends BaseModle> extends BaseFragment implements BaseView, IinitViewListenter {
    protected P mPersenter;
    protected M mModel;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view re-created from the back stack: the old presenter and bindings are released first
        if (mPersenter != null)
            mPersenter.detachView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        // attachToRoot is false because the returned view is added to the container by the
        // fragment manager.
        View fView= inflater.inflate(mLayoutId, container,false);
        mUnbinder = ButterKnife.bind(this,fView);
        mPersenter = TUtil.getInstance(this,0);//通过泛型转换成实例
        mModel = TUtil.getInstance(this, 1);
        if (this instanceof BaseView & mPersenter != null) {
            mPersenter.attachView(mModel, this);
        }
        initParameter();
        initView();
        loadData();
        return fView;
    }

    @Override
    public void onEndProgress() {
        LoadDialogUtils.stopProgressDialog();
    }

    @Override
    public void showErrorMsg(int code, String Msg) {
        ToastAppUtils.error(mContext,Msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bindings released here are the ones made by the last onCreateView.
        if (mPersenter != null)
            mPersenter.detachView();
        if (mUnbinder!=null)
            mUnbinder.unbind();
    }

}
