// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): not served by the Maven registry.
// A bottom dialog with one to three linked wheels of options (e.g. province / city / county): the
// second wheel lists the entries of the first wheel's choice, the third those of the second's.
// Submit reports the three chosen indexes to the OnOptionsSelectListener and closes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final boolean[] mCyclic;
    private final String[] mLabels;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;
    private List<T> mItems1;
    private List<? extends List<T>> mItems2;
    private List<? extends List<? extends List<T>>> mItems3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder);
        mListener = builder.listener;
        mCyclic = builder.cyclic;
        mLabels = builder.labels;
    }

    /** One wheel. */
    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** Up to three linked wheels; options2Items.get(i) belongs to option i of the first wheel, etc. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        if (mWheel1 == null) {
            mWheel1 = addWheel(mCyclic[0]);
            mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshLinkedWheels();
                }
            });
        }
        if (mItems2 != null && mWheel2 == null) {
            mWheel2 = addWheel(mCyclic[1]);
            mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshLinkedWheels();
                }
            });
        }
        if (mItems3 != null && mWheel3 == null) {
            mWheel3 = addWheel(mCyclic[2]);
        }
        setWheelItems(mWheel1, mItems1, mLabels[0]);
        refreshLinkedWheels();
    }

    /** Selects option1 in the first wheel (the linked wheels start at their first entry). */
    public void setSelectOptions(int option1) {
        // A call made before setPicker is dropped here, whereas the library keeps these indexes
        // and applies them when setPicker runs.
        if (mWheel1 == null) {
            return;
        }
        mWheel1.setValue(option1);
        if (mWheel2 != null) {
            mWheel2.setValue(0);
        }
        if (mWheel3 != null) {
            mWheel3.setValue(0);
        }
        refreshLinkedWheels();
    }

    /** Selects option1, option2 and option3 in the three linked wheels. */
    public void setSelectOptions(int option1, int option2, int option3) {
        if (mWheel1 == null) {
            return;
        }
        mWheel1.setValue(option1);
        refreshLinkedWheels();
        if (mWheel2 != null) {
            mWheel2.setValue(option2);
            refreshLinkedWheels();
        }
        if (mWheel3 != null) {
            mWheel3.setValue(option3);
        }
    }

    private void refreshLinkedWheels() {
        int o1 = mWheel1.getValue();
        List<T> level2 = null;
        if (mWheel2 != null) {
            level2 = o1 < mItems2.size() ? mItems2.get(o1) : null;
            setWheelItems(mWheel2, level2, mLabels[1]);
        }
        if (mWheel3 != null) {
            int o2 = mWheel2 == null ? 0 : mWheel2.getValue();
            List<? extends List<T>> towns = o1 < mItems3.size() ? mItems3.get(o1) : null;
            setWheelItems(mWheel3, towns != null && o2 < towns.size() ? towns.get(o2) : null, mLabels[2]);
        }
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mListener == null || mWheel1 == null) {
            return;
        }
        mListener.onOptionsSelect(mWheel1.getValue(),
                mWheel2 == null ? 0 : mWheel2.getValue(),
                mWheel3 == null ? 0 : mWheel3.getValue(), submitView);
    }

    public static class Builder extends BarBuilder<Builder> {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final boolean[] cyclic = {false, false, false};
        private String[] labels = {"", "", ""};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        /** Text appended to each entry of wheel 1, 2 and 3. */
        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
