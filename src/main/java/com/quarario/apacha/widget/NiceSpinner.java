/*
 * Makes a text view act as a drop-down selector. A click toggles a PopupWindow that wraps a
 * ListView over a private copy of the SpinnerBean list. Choosing a row updates mSelectedIndex and
 * the displayed text, recolours rows, closes the popup, and then notifies the listener. The arrow
 * icon follows the popup: up while open, and reset to down by the dismiss listener.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarario.apacha.R;
import com.quarario.apacha.mvp.module.bean.SpinnerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：外观是一行文字加向下箭头，点击后在下方弹出 SpinnerBean 列表
 * （isVisvibly 为 true 的项在文字后显示数量，如“待报价(3)”）。选中一项后显示该项文字并回调
 * OnItemSelectedListener.onItemSelected(列表, 行 View, 位置, 位置)。
 */
public class NiceSpinner extends AppCompatTextView {
    /**
     * A copy of the caller's list. The elements are the same objects, so later changes to their
     * counts show up after notifyAdapter.
     */
    private final List<SpinnerBean> mData = new ArrayList<>();
    /**
     * -1 means nothing selected, and no row is highlighted in the adapter.
     */
    private int mSelectedIndex = -1;
    private PopupWindow mPopup;
    private ListView mListView;
    private SpinnerAdapter mAdapter;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setSingleLine(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(dp2px(4));
        // Starts with the down arrow, because the popup is closed.
        setArrow(false);

        mAdapter = new SpinnerAdapter();
        mListView = new ListView(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_color)));
        mListView.setDividerHeight(1);
        mListView.setVerticalScrollBarEnabled(false);
        // Runs in a fixed order: state and text first, then the repaint, then dismiss, so the
        // listener sees the new selection and a closed popup. The id passed on equals position,
        // because getItemId returns the position.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedIndex = position;
            // The selected text omits the "(n)" count that the list rows show.
            setText(getItemText(mData.get(position), false));
            mAdapter.notifyDataSetChanged();
            dismissDropDown();
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        });

        mPopup = new PopupWindow(getContext());
        mPopup.setContentView(mListView);
        mPopup.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_spinner_popup));
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(() -> setArrow(false));
    }

    /**
     * 设置数据。keepText 为 true 时不选中任何项，保留当前文字作为提示（如“接单状态”）；
     * 为 false 时选中第一项并显示它的文字。
     */
    public void attachDataSource(List<SpinnerBean> dataset, boolean keepText) {
        mData.clear();
        if (dataset != null) {
            mData.addAll(dataset);
        }
        // Every call resets the selection, even when the same data is attached again.
        mSelectedIndex = -1;
        if (!keepText && !mData.isEmpty()) {
            mSelectedIndex = 0;
            setText(getItemText(mData.get(0), false));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 数据内容（如数量）变化后刷新列表；传入 attachDataSource 的 List 中的对象被直接读取。
     */
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * true：文字用主题色（选择框处于可用/高亮状态）；false：普通文字颜色。
     */
    public void setTextColor(boolean highlight) {
        setTextColor(ContextCompat.getColor(getContext(), highlight ? R.color.colorPrimary : R.color.black_text));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // super runs first so any click listener still fires. When enabled, the click is always
        // reported as handled.
        if (isEnabled()) {
            if (mPopup.isShowing()) {
                dismissDropDown();
            } else {
                showDropDown();
            }
            return true;
        }
        return handled;
    }

    private void showDropDown() {
        // With no data, the popup is never shown and the arrow stays down.
        if (mData.isEmpty()) {
            return;
        }
        // The popup is at least 140dp wide; for example, a 100px view at density 2 gets a 280px
        // popup.
        mPopup.setWidth(Math.max(getWidth(), dp2px(140)));
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setArrow(true);
        mPopup.showAsDropDown(this);
    }

    private void dismissDropDown() {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * 列表展开时箭头向上，收起时向下
     */
    private void setArrow(boolean up) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, up ? R.mipmap.anticon_up : R.mipmap.anticon_down, 0);
    }

    private String getItemText(SpinnerBean bean, boolean withNumber) {
        String content = bean.getContent() == null ? "" : bean.getContent();
        // The count is appended only in list rows, and only for beans flagged visible; for
        // example, content "A" and number 3 become "A(3)".
        if (withNumber && bean.isVisvibly()) {
            return content + "(" + bean.getNumber() + ")";
        }
        return content;
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel; for example, 4dp at density 1.5 gives 6.5, truncated to 6.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    class SpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public SpinnerBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // A recycled row is reused only if it is a TextView. The item_nice_spinner root must
            // also be a TextView, or the cast fails.
            if (convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_nice_spinner, parent, false);
            }
            textView.setText(getItemText(getItem(position), true));
            // Rows are recoloured on every bind, so a notifyDataSetChanged after a selection is
            // enough to move the highlight.
            textView.setTextColor(ContextCompat.getColor(getContext(),
                    position == mSelectedIndex ? R.color.colorPrimary : R.color.black_text));
            return textView;
        }
    }
}
