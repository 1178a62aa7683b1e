/*
 * Shows a paged list of money records for the current personal account, grouped by month. Status 1
 * loads recharge records through orderPayList, and status 0 loads withdrawal records through
 * caseList. Each response passes through result, which tags every record with a month label in
 * addMoenyHistory, appends it to moenyHistories and sets isLoadMore from the server's total count.
 * initAdapter creates the adapter and a StickyHeaderDecoration once, giving both that same list.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.LazyLoadListFragment;
import com.quarario.apacha.mvp.module.BankModule;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;
import com.quarario.apacha.mvp.presenter.BankPresenter;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.widget.StickyHeaderDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_home
      )
public class MoenyHistoryFragment extends LazyLoadListFragment<BankPresenter, BankModule> {

    /**
     * Rows given to the adapter and the sticky header; the list is created once in initView and
     * after that is only cleared or appended to.
     */
    private List<MoenyHistory> moenyHistories;
    private int                status;//0 提现 1充值
    private MoneyHistoryAdapter mAdapter;
    /**
     * Current year, and month from 1 to 12, captured in initView and compared in Tag to choose the
     * month label.
     */
    private int yearInt;
    private int monthInt;
    /**
     * Maps a year-plus-month key to the first full date text seen for it; it is cleared together
     * with the rows when page 1 is reloaded.
     */
    private Map<String,String> monthyYears;

    @Override
    public void initView() {
        monthyYears  = new HashMap<>();
        moenyHistories = new ArrayList<>();
        // Needs the arguments set by getInstance; 1 selects recharge loading and the recharge row
        // layout, and 0 selects withdrawals.
        status = getArguments().getInt(Constance.I_TITLE_STATUS);
        yearInt = Calendar.getInstance().get(Calendar.YEAR);
        //月是0~11，代表1~12月
        monthInt = Calendar.getInstance().get(Calendar.MONTH)+1;

    }
    @Override
    public void loadData() {
        // Both requests use the personal id from ContextUtils and the base class's mPageIndex, and
        // both send the response to result.
        if (status == 1) {
            mPersenter.orderPayList( String.valueOf(ContextUtils.getIntace().getPersonal().getId()), mPageIndex,
                                     bean -> result(bean));
        } else {
           mPersenter.caseList(String.valueOf(ContextUtils.getIntace().getPersonal().getId()),mPageIndex,
                               bean -> result(bean));
        }

    }

    private void result(ListResultBean<MoenyHistory> bean) {
        // A null response or null result list leaves the rows and isLoadMore unchanged.
        if (bean == null || bean.getResults() == null) {
            return;
        }
        // Page 1 replaces the data: an empty result shows the no-data view, and otherwise the rows
        // and month keys are cleared before appending so a refresh does not duplicate rows. Later
        // pages only append.
        if (mPageIndex == 1) {
            if (bean.getResults().size() == 0) {
                showError(R.layout.view_no_data,"暂无数据");
            } else {
                if (mFristLoadView.getCurrentLayout()!= mRecyclerView)
                    showLayout(mFristLoadView.getView());
                moenyHistories.clear();
                monthyYears.clear();
                moenyHistories.addAll(addMoenyHistory(bean.getResults()));
                initAdapter();
            }
        } else {
            moenyHistories.addAll(addMoenyHistory(bean.getResults()));
            initAdapter();
        }
        // More pages are requested while fewer rows are loaded than the server's count; with a
        // count of 25 and 20 rows loaded, isLoadMore stays true.
        if (moenyHistories.size() >= bean.getCount()) {
            isLoadMore = false;
        } else {
            isLoadMore = true;
        }
    }

    /**
     * Every record is kept and tagged; the month map gains an entry only for a year-month not seen
     * since the last page-1 reload.
     */
    private List<MoenyHistory> addMoenyHistory(List<MoenyHistory> results) {
        List<MoenyHistory> data = new ArrayList<>();
        int size = results.size();
        for (int i =0;i<size;i++) {
            // Takes the text before 'T' and splits it on '-', so a value shaped yyyy-MM-dd gives
            // the year in split[0] and the month in split[1]; the key joins them with no
            // separator.
            String day = results.get(i).getDate().split("T")[0];
            String[] split = day.split("-");
            String timeMonth = split[0]+split[1];
            if (monthyYears.containsKey(timeMonth)) {
                results.get(i).setTag(Tag(split));
                data.add(results.get(i));
            } else {
                monthyYears.put(timeMonth,results.get(i).getDate());
                results.get(i).setTag(Tag(split));
                data.add(results.get(i));
            }
        }
        return data;
    }

    /**
     * Compares parsed numbers but returns the raw text, so month '03' matches monthInt 3; a
     * different month of the same year yields '03' plus the month suffix, and other years get
     * year, year suffix, month and month suffix. Parts that cannot be parsed become 0 and so never
     * match.
     */
    private String Tag(String[] split) {
        if (AppUtils.getStringToInt(split[0],0) == yearInt) {
            if (AppUtils.getStringToInt(split[1],0) == monthInt) {
                return "本月";
            } else {
                return split[1]+"月";
            }
        } else {
            return split[0]+"年"+split[1]+"月";
        }
    }

    /**
     * The first call creates the adapter and the sticky header decoration over moenyHistories;
     * later calls only notify the existing adapter, since that list is changed in place and never
     * replaced.
     */
    private void initAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MoneyHistoryAdapter(mContext, R.layout.adapter_history_context, moenyHistories);
            mRecyclerView.setAdapter(mAdapter);
            final StickyHeaderDecoration decoration = new StickyHeaderDecoration(mContext, moenyHistories);
            mRecyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    public void loadMoreIndex() {
        // Assumes ten rows per page: with 20 rows loaded, the next request asks for page 20 / 10 +
        // 1 = 3.
        mPageIndex = (moenyHistories.size()) / 10 + 1;
    }

    class MoneyHistoryAdapter extends CommonAdapter<MoenyHistory> {

        public MoneyHistoryAdapter(Context context, int layoutId, List<MoenyHistory> datas) {
            super(context, layoutId, datas);

        }

        @Override
        public void convert(ViewHolder holder, MoenyHistory MoenyHistory, int position) {
            // Withdrawal rows: istatus 0, 1, and 2 or 3 map to three labels, and any other value
            // leaves the name empty.
            if (status == 0) {
                String moneyName = "";
                switch (MoenyHistory.getIstatus()) {
                    case 0:
                        //申请提现
                        moneyName = "提现申请";
                        break;
                    case 1:
                        //申请成功
                        moneyName = "提现成功";
                        break;
                    case 2:
                        //申请失败
                    case 3:
                        //申请失败
                        moneyName = "提现失败";
                        break;

                }
                // Shows the account name followed by the last four characters of the account
                // number in parentheses, or just the name when the number is empty, and the amount
                // with a minus sign.
                holder.setText(R.id.moeny_name, moneyName)
                      .setText(R.id.moeny_realname,
                               MoenyHistory.getBankaccountname() + (MoenyHistory.getBankaccountnumber()
                                                                                .length() == 0 ? "" : "(" + MoenyHistory
                                       .getBankaccountnumber()
                                       .substring(MoenyHistory.getBankaccountnumber()
                                                              .length() - 4, MoenyHistory.getBankaccountnumber()
                                                                                         .length()) + ")"))
                      .setText(R.id.moeny_addorsub, "-" + MoenyHistory.getAmount());
            } else {
                // Gravity is set in both branches because row views are reused; the failure label
                // in moeny_realname is visible only for istatus 0.
                if (MoenyHistory.getIstatus() !=0)
                ((AppCompatTextView) holder.getView(R.id.moeny_addorsub)).setGravity(Gravity.CENTER);
                else
                ((AppCompatTextView) holder.getView(R.id.moeny_addorsub)).setGravity(Gravity.TOP | Gravity.START);
                holder.setText(R.id.moeny_name, MoenyHistory.getChannel_id())
                      .setText(R.id.moeny_addorsub, "+" + MoenyHistory.getAmount())
                      .setVisible(R.id.moeny_realname, MoenyHistory.getIstatus()==0)
                      .setText(R.id.moeny_realname, "充值失败");
            }
            // Replaces 'T' with a space and drops the first five characters, so text shaped
            // yyyy-MM-ddTHH:mm shows as MM-dd HH:mm.
            if (!StringUtils.isEmpty(MoenyHistory.getDate())) {
                String date = MoenyHistory.getDate().replace("T", " ");
                holder.setText(R.id.moeny_time, date.substring(5, date.length()));
            }
        }
    }

    /**
     * Stores status under I_TITLE_STATUS, which initView reads back.
     */
    public static MoenyHistoryFragment getInstance(int status ) {
        MoenyHistoryFragment moenyHistoryFragment = new MoenyHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constance.I_TITLE_STATUS, status);
        moenyHistoryFragment.setArguments(bundle);
        return moenyHistoryFragment;
    }
}
