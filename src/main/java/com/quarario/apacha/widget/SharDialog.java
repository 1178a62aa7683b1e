/*
 * Shows a bottom sheet built in code: a title, a row of icon-and-label choices that scrolls
 * sideways, and a cancel button. A constructor copies the menu items into mContents, and init sets
 * the width and the items' entrance animation. onCreateView creates the three views, and
 * setUiBeforShow styles them from the fields and attaches the adapter. The fluent setters only
 * store values, so they must be called before setUiBeforShow runs. Tapping a choice reports its
 * position to the OnOperItemClickL listener; tapping cancel dismisses.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;

import java.util.ArrayList;

public class SharDialog extends BottomBaseDialog<SharDialog> {

    /**
     * Corner radius in dp, converted with dp2px whenever a background is built.
     */
    private float mCornerRadius = 5;
    private int mTitleBgColor = Color.parseColor("#ffffffff");
    private String mTitle = "提示";
    private float mTitleHeight = 48;
    private int mTitleTextColor = Color.parseColor("#999999");
    private float mTitleTextSize = 17.5f;
    private int mLvBgColor = Color.parseColor("#ffffffff");
    private int mDividerColor = Color.parseColor("#D7D7D9");
    private float mDividerHeight = 0.8f;
    private int mItemPressColor = Color.parseColor("#ffcccccc");
    private int mItemTextColor = Color.parseColor("#999999");
    private float mItemTextSize = 13;
    private float mItemHeight = 48;
    /**
     * When false the title is hidden, and the list's background rounds all four corners instead of
     * only the bottom two.
     */
    private boolean mIsTitleShow = true;
    /**
     * Created on the first setUiBeforShow and reused for later shows.
     */
    private ListDialogAdapter mAdapter;
    /**
     * Layout animation for the list's items; init builds the default and layoutAnimation can
     * replace it.
     */
    private LayoutAnimationController mLac;
    /**
     * Backing list for the adapter; the positions reported to the listener index into it.
     */
    private ArrayList<DialogMenuItem> mContents = new ArrayList<>();
    private OnOperItemClickL mOnOperItemClickL;
    private TextView mTvTitle;
    private RecyclerView mLv;
    private TextView mTvCancel;
    private String mCancelText = "取消";
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    private float mCancelTextSize = 17.5f;

    public SharDialog(Context context, ArrayList<DialogMenuItem> operItems, View animateView) {
        super(context, animateView);
        // The items are copied into the dialog's own list, so later changes to operItems do not
        // reach the dialog.
        mContents.addAll(operItems);
        init();
    }

    public SharDialog(Context context, String[] operNames, View animateView) {
        super(context, animateView);
        mContents = new ArrayList<>();
        for (String operName : operNames) {
            // Items built from plain names carry resource id 0, so no icon resource is supplied
            // for them.
            mContents.add(new DialogMenuItem(operName, 0));
        }
        init();
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    private void init() {
        // Asks the base dialog for a width scale of 0.95.
        widthScale(0.95f);

        // fromY is 6 and toY 0 in RELATIVE_TO_SELF units, so each item starts six of its own
        // heights below its place and slides up.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 6,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(350);
        animation.setStartOffset(150);
        // The delay of 0.12 is a fraction of the animation's duration, so each item starts 0.12 *
        // 350 = 42 ms after the previous one, following the 150 ms start offset.
        mLac = new LayoutAnimationController(animation, 0.12f);
        mLac.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public View onCreateView() {
        // The views are kept in fields because setUiBeforShow styles them later; if it ran before
        // this, it would find those fields null.
        LinearLayout ll_root = new LinearLayout(mContext);
        ll_root.setOrientation(LinearLayout.VERTICAL);
        ll_root.setBackgroundColor(Color.TRANSPARENT);

        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setPadding(dp2px(10), dp2px(5), dp2px(10), dp2px(5));
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp0.topMargin = dp2px(20);
        ll_root.addView(mTvTitle, lp0);

        mLv = new RecyclerView(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // A horizontal manager puts the choices in one scrolling row instead of a vertical list.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLv.setLayoutManager(manager);
        mLv.setHorizontalScrollBarEnabled(false);
        ll_root.addView(mLv);

        mTvCancel = new TextView(mContext);
        mTvCancel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = dp2px(7);
        lp1.bottomMargin = dp2px(7);
        mTvCancel.setLayoutParams(lp1);
        ll_root.addView(mTvCancel);

        return ll_root;
    }

    @Override
    public void setUiBeforShow() {
        // Converted once and shared by the title, list and cancel backgrounds so their corners
        // match.
        float cornerRadius = dp2px(mCornerRadius);
        mTvTitle.setHeight(dp2px(mTitleHeight));
        // In the x/y order that GradientDrawable corner radii use, this array rounds only the
        // title's top corners; the list's matching array below rounds its bottom ones, so the two
        // form one card.
        mTvTitle.setBackgroundDrawable(CornerUtils.cornerDrawable(mTitleBgColor, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}));
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);

        // Cancel reuses mItemHeight, so itemHeight sets both this button's height and each choice
        // label's height.
        mTvCancel.setHeight(dp2px(mItemHeight));
        mTvCancel.setText(mCancelText);
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCancelTextSize);
        mTvCancel.setTextColor(mCancelTextColor);
        mTvCancel.setBackgroundDrawable(CornerUtils.listItemSelector(cornerRadius, mLvBgColor, mItemPressColor, 1, 0));
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel only dismisses; the item listener is not told.
                dismiss();
            }
        });

        if (mIsTitleShow) {
            mLv.setBackgroundDrawable(CornerUtils.cornerDrawable(mLvBgColor, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
        } else {
            mLv.setBackgroundDrawable(CornerUtils.cornerDrawable(mLvBgColor, cornerRadius));
        }

        // Reused on later shows; it reads the current fields whenever it binds a cell.
        if (mAdapter == null) {
            mAdapter = new ListDialogAdapter();
        }
        mLv.setAdapter(mAdapter);
        // Applied on every show, so a controller passed to layoutAnimation before showing replaces
        // the default from init.
        mLv.setLayoutAnimation(mLac);
    }

    /**
     * Each setter stores one value and returns this for chaining; nothing is redrawn, so call them
     * before the dialog is shown.
     */
    public SharDialog titleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }

    public SharDialog title(String title) {
        mTitle = title;
        return this;
    }

    public SharDialog titleHeight(float titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SharDialog titleTextSize_SP(float titleTextSize_SP) {
        mTitleTextSize = titleTextSize_SP;
        return this;
    }

    public SharDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public SharDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public SharDialog lvBgColor(int lvBgColor) {
        mLvBgColor = lvBgColor;
        return this;
    }

    public SharDialog cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    public SharDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public SharDialog dividerHeight(float dividerHeight) {
        mDividerHeight = dividerHeight;
        return this;
    }

    public SharDialog itemPressColor(int itemPressColor) {
        mItemPressColor = itemPressColor;
        return this;
    }

    public SharDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        return this;
    }

    public SharDialog itemTextSize(float itemTextSize) {
        mItemTextSize = itemTextSize;
        return this;
    }

    public SharDialog itemHeight(float itemHeight) {
        mItemHeight = itemHeight;
        return this;
    }

    public SharDialog layoutAnimation(LayoutAnimationController lac) {
        mLac = lac;
        return this;
    }

    public SharDialog cancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    /**
     * This int overload sets the cancel text color; the String overload sets the cancel text
     * itself.
     */
    public SharDialog cancelText(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
        return this;
    }

    public SharDialog cancelTextSize(float cancelTextSize_SP) {
        mCancelTextSize = cancelTextSize_SP;
        return this;
    }

    /**
     * Binds mContents into cells of a fixed size, each with an icon above a one-line label.
     */
    class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.ViewHodler> {

        @Override
        public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            // Every cell is 80 x 100 dp whatever its label length, and the label is kept to one
            // line.
            ll.setLayoutParams(new LinearLayout.LayoutParams(dp2px(80), dp2px(100)));
            ll.setGravity(Gravity.CENTER);
            ImageView v = new ImageView(mContext);
            // These ids let ViewHodler find the two children with findViewById.
            v.setId(R.id.iamge);
            ll.addView(v);
            TextView tv = new TextView(mContext);
            tv.setId(R.id.text);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(mItemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
            tv.setHeight(dp2px(mItemHeight));
            ll.addView(tv);
            return new ViewHodler(ll);
        }

        @Override
        public void onBindViewHolder(ViewHodler holder, final int position) {
            // position indexes mContents directly, which matches getItemCount returning its size.
            DialogMenuItem item = mContents.get(position);
            float cornerRadius = dp2px(mCornerRadius);
            if (mIsTitleShow) {
                // With a title, the selector is told whether this is the last item; without one,
                // it gets the item count and the position instead.
                holder.itemView.setBackgroundDrawable(CornerUtils.listItemSelector(cornerRadius, 0, mItemPressColor,
                        position == mContents.size() - 1));
            } else {
                holder.itemView.setBackgroundDrawable(CornerUtils.listItemSelector(cornerRadius, 0, mItemPressColor, mContents.size(),
                        position));
            }

            holder.iv.setImageResource(item.mResId);
            holder.tv.setText(item.mOperName);
            holder.itemView.setOnClickListener(v -> {
                if (mOnOperItemClickL != null) {
                    // The listener gets null as the parent, the tapped cell, its position, and 0
                    // as the id.
                    mOnOperItemClickL.onOperItemClick(null, v, position, 0);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mContents.size();
        }

        @Override
        public long getItemId(int position) {
            // Each item's id is its position.
            return position;
        }

        class ViewHodler extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;
            /**
             * Holds the same view that the base class stores as itemView, taken from the
             * constructor.
             */
            View itemView;

            public ViewHodler(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tv = itemView.findViewById(R.id.text);
                iv = itemView.findViewById(R.id.iamge);
            }
        }

    }
}
