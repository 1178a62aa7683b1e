/*
 * Shows a bottom sheet of four check boxes and a confirm view; confirming turns each checked box
 * into a Tag and passes the list to the result listener. onCreateView inflates and binds the
 * layout and, when flag is 1, relabels the boxes. setUiBeforShow attaches the confirm handler.
 * Tags keep the box order one to four, with ids 1 to 4, so callers can tell boxes apart by id as
 * well as by label.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cunoraz.tagview.Tag;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quarario.apacha.R;
import com.quarario.apacha.base.IResultListener;

import java.util.ArrayList;
import java.util.List;

public class ShopChoiceBottomDialog extends BottomBaseDialog<ShopChoiceBottomDialog> {
    @BindView(R.id.comple)
    AppCompatTextView comple;
    @BindView(R.id.text)
    AppCompatTextView text;
    @BindView(R.id.one)
    AppCompatCheckBox one;
    @BindView(R.id.two)
    AppCompatCheckBox two;
    @BindView(R.id.three)
    AppCompatCheckBox three;
    @BindView(R.id.four)
    AppCompatCheckBox four;
    private IResultListener<List<Tag>> resultListener;
    /**
     * A value of 1 selects the labels set in onCreateView; any other value keeps the layout's own
     * labels.
     */
    private int flag;
    private List<Tag> mLists;

    public ShopChoiceBottomDialog(Context context, View animateView, int flag) {
        super(context, animateView);
        this.flag = flag;
        mLists = new ArrayList<>();
    }

    public ShopChoiceBottomDialog(Context context, int flag) {
        super(context);
        this.flag = flag;
        mLists = new ArrayList<>();
    }

    @Override
    public View onCreateView() {
        // Passes null for both the show and dismiss animations.
        showAnim(null);
        dismissAnim(null);
        View view = View.inflate(mContext, R.layout.dialog_shopchoice, null);
        // Fills the @BindView fields from the inflated view; the fields used below stay null until
        // this runs.
        ButterKnife.bind(this, view);
        text.setText(Html.fromHtml(getContext().getString(R.string.more_choice)));
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(
                Color.parseColor("#ffffff"),dp2px(5)));
        if (flag == 1) {
            one.setText("本地批发商");
            two.setText("拍卖市场");
            three.setText("鲜花电商");
            four.setText("其它");
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
        comple.setOnClickListener(view -> {
            if (resultListener != null) {
                // Each tap builds a new list, so a second confirm does not add to the first
                // result.
                mLists = new ArrayList<>();
                if (one.isChecked()) {
                    mLists.add(getTag(one.getText().toString(), mContext, 1));
                }
                if (two.isChecked()) {
                    mLists.add(getTag(two.getText().toString(), mContext, 2));
                }
                if (three.isChecked()) {
                    mLists.add(getTag(three.getText().toString(), mContext, 3));
                }
                if (four.isChecked()) {
                    mLists.add(getTag(four.getText().toString(), mContext, 4));
                }
                resultListener.onResult(mLists);
            }
            // Dismisses on every confirm, even when no listener is set.
            dismiss();
        });
    }

    /**
     * Builds a tag with the shared style; id records which box it came from, e.g. the third box
     * gives id 3.
     */
    public static Tag getTag(String label, Context mContext, int id) {
        Tag tag = new Tag(label);
        tag.id = id;
        tag.background = ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent);
        tag.tagTextColor = ContextCompat.getColor(mContext, R.color.black_text);
        tag.tagTextSize = 12.0f;
        return tag;
    }

    public void setResultListener(IResultListener<List<Tag>> resultListener) {
        this.resultListener = resultListener;
    }
}
