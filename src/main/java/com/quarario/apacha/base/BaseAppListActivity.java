/*
 * Base activity for paged, pull-to-refresh lists. It binds a refresh layout and a recycler view,
 * registers itself as the refresh delegate, and wraps the recycler view in the load-view helper so
 * a placeholder, an error layout or the list itself can be shown. Pull-to-refresh resets to page 1
 * and load-more derives the next page from the list held in mDatas; both end in the subclass's
 * loadData. Errors on page 1 replace the list with an error layout whose image retries, while
 * errors on later pages only show a toast.
 */
package com.quarario.apacha.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.List;

/**
 * @Title: BaseAppListActivity
 */
public abstract class BaseAppListActivity<P extends BasePersenter, M extends BaseModle>
        extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseView, IinitViewListenter {
    protected P mPersenter;
    protected M mModel;

    @Nullable
    @BindView(R.id.title)
    protected TextView mTvTitle;
    @Nullable
    @BindView(R.id.go_Back)
    protected AppCompatImageView mIvBanck;
    @Nullable
    @BindView(R.id.refreshLayout)
    protected BGARefreshLayout mRrefreshLayout;
    @Nullable
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    /**
     * Page numbers start at 1; isLoadMore gates load-more, and mDatas, which subclasses fill, is
     * what the next page is computed from.
     */
    public int page_size = 10;
    protected int mPageIndex = 1;
    protected boolean isLoadMore;
    protected List<?> mDatas;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        mUnbinder = ButterKnife.bind(this);
        mPersenter = TUtil.getInstance(this, 0);//通过泛型转换成实例
        mModel = TUtil.getInstance(this, 1);
        if (this instanceof BaseView & mPersenter != null) {
            mPersenter.attachView(mModel, this);
        }

        // Unlike BaseAppActivity, the title is set up before initParameter.
        initTitle();
        initParameter();
        initRecyclerList();
        initView();
        loadData();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        if (mTvTitle != null) {
            if (mTitleResId != -1)
                mTvTitle.setText(mTitleResId);
        }
        if (mIvBanck != null) {
            mIvBanck.setOnClickListener(v -> finishActivity());
        }
    }

    /**
     * 初始化列表
     */
    protected void initRecyclerList() {
        // The default wiring dereferences both optional views, so a layout lacking either must
        // override this method; the screen starts on the placeholder layout.
        newViewLayout(mRecyclerView);
        mRrefreshLayout.setDelegate(this);
        mRrefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLayout(R.layout.view_no_start);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageIndex = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // True is returned only when a page load was started.
        if (isLoadMore) {
            loadMoreIndex();
            return true;
        }
        return false;
    }

    public void loadMoreIndex() {
        // Each full page adds one: with page_size 10, 20 items and 25 items both give page 3.
        // mDatas must be set before load-more runs.
        mPageIndex = mDatas.size() / page_size + 1;
        loadData();
    }

    @Override
    public void showErrorMsg(int code, String Msg) {
        showFail(code, Msg);
    }

    @Override
    public void onEndProgress() {
        LoadDialogUtils.stopProgressDialog();
        // Both the refresh and the load-more spinners are stopped, whichever was running.
        if (mRrefreshLayout != null) {
            mRrefreshLayout.endLoadingMore();
            mRrefreshLayout.endRefreshing();
        }
    }

    public void showFail(int code, String message) {
        // A page 1 failure means nothing is listed yet, so the error layout takes over the screen;
        // later pages keep the list and only toast.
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
        showLayout(id);
        if (!StringUtils.isEmpty(err)) {
            TextView errText = (TextView) mFristLoadView.getCurrentLayout().findViewById(R.id.err_text);
            errText.setText(err);
        }
        // Tapping the error image shows the placeholder again and reloads at the current page
        // index.
        mFristLoadView.getCurrentLayout().findViewById(R.id.err_img).setOnClickListener(v -> {
            showLayout(R.layout.view_no_start);
            loadData();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPersenter != null)
            mPersenter.detachView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
