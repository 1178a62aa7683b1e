/*
 * Fragment base for paged, pull-to-refresh lists, joining the presenter-backed fragment setup with
 * the list wiring of the list activity. onCreateView binds the layout, attaches the presenter and
 * model, then runs initParameter, initRecyclerList, initView and loadData. Refresh resets to page
 * 1 and calls the refreshStart hook; load-more calls the subclass's loadMoreIndex, which has to
 * advance mPageIndex, before loadData. Failures on page 1 show an error layout with a retry image,
 * and failures on later pages show a toast.
 */
package com.quarario.apacha.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.TUtil;

/**
 * Menthod: Fragment的基类
 **/
public abstract class BaseAppListFragment<P extends BasePersenter, M extends BaseModle> extends BaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseView, IinitViewListenter {
    protected P mPersenter;
    protected M mModel;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @Nullable
    @BindView(R.id.refreshLayout)
    public BGARefreshLayout mRrefreshLayout;

    /**
     * 1 means the first page; showFail and showError read it to choose between the error layout
     * and a toast.
     */
    protected int mPageIndex = 1;
    protected boolean isLoadMore = false;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view re-created from the back stack: the old presenter and bindings are released first
        if (mPersenter != null)
            mPersenter.detachView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        View fView = inflater.inflate(mLayoutId, container,false);
        mUnbinder = ButterKnife.bind(this,fView);
        mPersenter = TUtil.getInstance(this, 0);//通过泛型转换成实例
        mModel = TUtil.getInstance(this, 1);
        if (this instanceof BaseView & mPersenter != null) {
            mPersenter.attachView(mModel, this);
        }
        initParameter();
        initRecyclerList();
        initView();
        loadData();
        return fView;
    }

    /**
     * 初始化列表
     */
    protected void initRecyclerList() {
        // Both views are dereferenced, so a layout without a refresh layout must override this
        // method.
        newViewLayout(mRecyclerView);
        mRrefreshLayout.setDelegate(this);
        mRrefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLayout(R.layout.view_no_start);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageIndex = 1;
        refreshStart();
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            // The subclass only sets the page to load; loadData runs here, not inside
            // loadMoreIndex.
            loadMoreIndex();
            loadData();
            return true;
        }
        return false;
    }

    public abstract void loadMoreIndex();

    /**
     * Empty hook run on pull-to-refresh after the page reset and before loadData.
     */
    public void refreshStart() {

    }

    @Override
    public void onEndProgress() {
        LoadDialogUtils.stopProgressDialog();
        // Stops whichever spinner is running.
        if (mRrefreshLayout != null) {
            mRrefreshLayout.endLoadingMore();
            mRrefreshLayout.endRefreshing();
        }
    }

    @Override
    public void showErrorMsg(int code, String Msg) {
        showFail(code, Msg);
    }

    public void showFail(int code, String message) {
        // On page 1 this reaches showError, whose own page check again picks the error layout.
        if (mPageIndex == 1) {
            showError(R.layout.view_no_client, message);
        } else {
            Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    public void showError(int id, String err) {
        // Checked again so a direct call on a later page toasts instead of hiding the list.
        if (mPageIndex == 1) {
            showLayout(id);
            if (!StringUtils.isEmpty(err)) {
                TextView errText = (TextView) mFristLoadView.getCurrentLayout().findViewById(R.id.err_text);
                errText.setText(err);
            }
            // The retry image restores the placeholder and reloads with the current mPageIndex.
            mFristLoadView.getCurrentLayout().findViewById(R.id.err_img).setOnClickListener(v -> {
                showLayout(R.layout.view_no_start);
                loadData();
            });
        } else {
            Toast toast = Toast.makeText(mContext, err, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }

    }

    /**
     * Presenter and bindings outlive the view here; they are released at the next onCreateView or
     * in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPersenter != null)
            mPersenter.detachView();
        if (mUnbinder != null)
            mUnbinder.unbind();

    }

}
