/*
 * Limits a text field to decimal numbers by building the text as it would look after each edit and
 * accepting the edit only if that text fully matches a digits-point-digits pattern.
 */
package com.quarario.apacha.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalInputFilter implements InputFilter {
    private String mRegularExpression;

    public DecimalInputFilter() {
       this(5);
    }

    public DecimalInputFilter(int precision) {
        this(precision, 2);
    }

    public DecimalInputFilter(int precision, int decimal) {
        // Default 5 and 2 allow "12345.67", "12." and the empty string, but not "123456" or
        // "1.234".
        mRegularExpression = String.format("(\\d{0,%d}(\\.\\d{0,%d})?)", precision, decimal);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest);
        boolean deleteLast;
        if (TextUtils.isEmpty(source)) {
            deleteLast = true;
            builder.delete(dstart, dend);
        } else {
            deleteLast = false;
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
        }
        // null accepts the edit and "" drops an insertion. For a rejected deletion, "." replaces
        // the deleted range, so deleting the point from "123456.7" puts it back instead of leaving
        // "1234567".
        return builder.toString().matches(mRegularExpression) ? null : deleteLast ? "." : "";
    }
}
