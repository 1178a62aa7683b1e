// Stand-in for FlycoDialog (com.flyco.dialog): not served by the Maven registry. An action sheet
// docked at the bottom: optional title, one row per item, and a separate cancel button. Tapping
// an item calls the OnOperItemClickL with its position; closing is left to the listener.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {
    private final String[] mItems;
    private String mTitle = "提示";
    private boolean mIsTitleShow = true;
    private OnOperItemClickL mOnOperItemClickL;

    private TextView mTvTitle;
    private ListView mLv;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        mItems = items == null ? new String[0] : items;
        widthScale(0.95f);
    }

    @Override
    public View onCreateView() {
        float radius = dp2px(5);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, 0, 0, dp2px(8));

        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setMinHeight(dp2px(48));
        mTvTitle.setTextColor(Color.parseColor("#8F8F8F"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTitle.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ddffffff"),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
        root.addView(mTvTitle);

        mLv = new ListView(mContext);
        mLv.setDivider(new ColorDrawable(Color.parseColor("#D7D7D9")));
        mLv.setDividerHeight(1);
        mLv.setAdapter(new ItemAdapter());
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(mLv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setMinHeight(dp2px(48));
        cancel.setTextColor(Color.parseColor("#44A2FF"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        cancel.setBackgroundDrawable(CornerUtils.listItemSelector(radius, Color.parseColor("#ddffffff"),
                Color.parseColor("#ffcccccc"), 1, 0));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp2px(7);
        root.addView(cancel, lp);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(dp2px(48));
            tv.setTextColor(Color.parseColor("#0E83FF"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
            float radius = dp2px(5);
            tv.setBackgroundDrawable(mIsTitleShow
                    ? CornerUtils.listItemSelector(radius, Color.parseColor("#ddffffff"),
                    Color.parseColor("#ffcccccc"), position == mItems.length - 1)
                    : CornerUtils.listItemSelector(radius, Color.parseColor("#ddffffff"),
                    Color.parseColor("#ffcccccc"), mItems.length, position));
            tv.setText(mItems[position]);
            return tv;
        }
    }
}
