/*
 * Shows the messages of one status as a paged, lazily loaded list. getInstance stores the status
 * in the arguments and initView reads it back. loadMoreIndex turns the number of messages held
 * into the next page number, and loadData asks the presenter for that page, replacing the list on
 * page 1 and appending to it otherwise. Tapping an unread message greys it, records its id and
 * opens it in NewsActivity, and the recorded ids are sent to the presenter when the fragment's
 * view is destroyed.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.LazyLoadListFragment;
import com.quarario.apacha.mvp.module.MainModule;
import com.quarario.apacha.mvp.module.bean.MsgResult;
import com.quarario.apacha.mvp.presenter.MainPresenter;
import com.quarario.apacha.mvp.ui.activity.NewsActivity;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.SystemTime;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：新闻
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_home
)
public class NewsFragment extends LazyLoadListFragment<MainPresenter, MainModule> {

    private CommonAdapter adapter;
    int status = 0;
    private List<MsgResult> msgResults;
    /**
     * Comma-terminated ids of messages opened while unread, for example "12,15,".
     */
    StringBuffer ids;

    @Override
    public void initView() {
        status = getArguments().getInt("key");
        msgResults = new ArrayList<>();
        ids = new StringBuffer();
    }

    @Override
    public void loadMoreIndex() {
        // pages hold 10 messages each
        mPageIndex = msgResults.size() / 10 + 1;
    }

    @Override
    public void loadData() {
        mPersenter.getMessage(mPageIndex, status, bean -> {

            if (mPageIndex == 1) {
                // An empty first page shows the no-data layout and leaves any earlier messages in
                // msgResults untouched.
                if (bean.getResults().size() == 0) {
                    showLayout(R.layout.view_no_data);
                } else {
                    if (mFristLoadView.getCurrentLayout() != mRecyclerView) {
                        showLayout(mFristLoadView.getView());
                    }
                    msgResults.clear();
                    msgResults.addAll(bean.getResults());
                    initAdapter();
                }
            } else {
                msgResults.addAll(bean.getResults());
                initAdapter();
            }

            // Loading more stays allowed until the number held reaches the server's count: with a
            // count of 23, holding 20 keeps isLoadMore true and holding 23 turns it off.
            if (msgResults.size() >= bean.getCount()) {
                isLoadMore = false;
            } else {
                isLoadMore = true;
            }
        });
    }

    private void initAdapter() {
        // The adapter is built once around msgResults itself; later calls only notify it, which
        // relies on the clear and addAll calls above having changed that same list.
        if (adapter == null) {
            adapter = new CommonAdapter<MsgResult>(mContext, R.layout.adapter_news, msgResults) {
                @Override
                protected void convert(ViewHolder holder, MsgResult result, int position) {
                    holder.setText(R.id.title, result.getTitle())
                            .setText(R.id.time, SystemTime.getCurrentDateInt(result.getAdd_time() * 1000L));
                    holder.setTextColor(R.id.title, result.getNewX() == 0 ? getResources().getColor(R.color.black_text) : getResources().getColor(R.color.black_999));
                    holder.getConvertView().setOnClickListener(view -> {
                        // remember unread messages that were opened so they can be marked read later
                        if (result.getNewX() == 0) {
                            ids.append(result.getMsg_id());
                            ids.append(",");
                            // Setting newX to 1 greys the title on redraw and stops a second tap
                            // on the same item from appending its id again.
                            result.setNewX(1);
                            notifyDataSetChanged();
                        }
                        Intent intent = new Intent(mContext, NewsActivity.class);
                        intent.putExtra("title", result.getTitle());
                        intent.putExtra("context", result.getContent());
                        startActivity(intent);
                    });
                }
            };
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static NewsFragment getInstance(int status) {
        NewsFragment f = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("key", status);
        f.setArguments(args);
        return f;
    }

    /**
     * ids stays null if initView never ran, and nothing is sent when no unread message was opened.
     */
    @Override
    public void onDestroyView() {
        // report the opened messages as read, without the trailing comma
        if (ids != null && !StringUtils.isEmpty(ids.toString()) && mPersenter != null) {
            // For example, "12,15," is sent as "12,15".
            mPersenter.msgRed(ids.subSequence(0, ids.length() - 1).toString());
        }
        super.onDestroyView();
    }

}
