/*
 * Lazily loaded list screen built on a RecyclerView inside a BGA refresh layout, paging through
 * mPageIndex. loadData runs once when the fragment is first visible with its view built, again on
 * pull-to-refresh, and on load-more when isLoadMore allows it. A failure on page 1 replaces the
 * content with an error layout whose image retries the load; a failure on a later page only shows
 * a toast. Subclasses supply loadData, the page advance in loadMoreIndex, and initView.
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

import com.quarario.apacha.R;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.TUtil;

public abstract class LazyLoadListFragment<P extends BasePersenter,M extends BaseModle> extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,BaseView{
    protected P mPersenter;
    protected M mModel;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @Nullable
    @BindView(R.id.refreshLayout)
    public BGARefreshLayout mRrefreshLayout;
    private Unbinder mUnbinder;
    private View convertView;
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * 1 means the first page; pull-to-refresh resets it, and the error handlers use it to choose
     * an error layout or a toast.
     */
    public int mPageIndex=1;
    protected static String IS_SEARCH="is_search";
    protected boolean isSearch;
    /**
     * Gate for load-more; while it is false, the refresh layout is told that no load-more has
     * started.
     */
    protected boolean isLoadMore=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == convertView) {
            convertView = inflater.inflate(mLayoutId, container, false);
            mUnbinder = ButterKnife.bind(this, convertView);
            mPersenter = TUtil.getInstance(this, 0);
            mModel = TUtil.getInstance(this, 1);
            if ((this instanceof BaseView)&&mPersenter!=null) {
                mPersenter.attachView(mModel,this);
            }
            // The list and refresh layout are set up before initView, so subclasses can attach
            // adapters to a ready RecyclerView.
            initRecyclerList();
            initView();
            isInitView = true;
            lazyLoadData();
        }
        return convertView;
    }

    public abstract void initView();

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
        if (isFirstLoad && isVisible && isInitView) {
            loadData();
            isFirstLoad = false;
        }
    }

    protected void initRecyclerList(){
        newViewLayout(mRecyclerView);
        // mRrefreshLayout is used here without a check, so the layout must contain it despite
        // @Nullable.
        mRrefreshLayout.setDelegate(this);
        mRrefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // getArguments must be non-null; with IS_SEARCH true, view_no_start is not shown at first.
        isSearch=getArguments().getBoolean(IS_SEARCH,false);
        if(!isSearch) {
            showLayout(R.layout.view_no_start);
        }
    }
    public abstract void loadMoreIndex();

    protected abstract void loadData();

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Example: after page 3 has loaded, a pull sets mPageIndex back to 1 before reloading, so
        // a failure then shows the error layout instead of a toast.
        mPageIndex=1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true marks a load-more as in progress, and onEndProgress ends it later;
        // returning false leaves the layout idle.
        if(isLoadMore) {
            loadMoreIndex();
            loadData();
            return true;
        }
        return false;
    }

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
        // Ends both the refresh and load-more states, since either one may have started the
        // request.
        if (mRrefreshLayout!=null){
            mRrefreshLayout.endLoadingMore();
            mRrefreshLayout.endRefreshing();
        }
    }

    @Override
    public void showErrorMsg(int reStatus,String msg) {
        showFail(reStatus, msg);
    }

    public void showFail(int reStatus,String msg) {
        if (mPageIndex == 1) {
            showError(R.layout.view_no_client,msg);
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
    public void showError(int errorMsg,String msg){
        if (mPageIndex == 1) {
            showLayout(errorMsg);
            // An empty message keeps the layout's own err_text. err_img must exist; its click
            // restores view_no_start and reloads the same page.
            if(!StringUtils.isEmpty(msg)){
                TextView errText=mFristLoadView.getCurrentLayout().findViewById(R.id.err_text);
                errText.setText(msg);
            }
            mFristLoadView.getCurrentLayout().findViewById(R.id.err_img).setOnClickListener(v->{
                showLayout(R.layout.view_no_start);
                loadData();
            });
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
