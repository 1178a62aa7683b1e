/*
 * A TextWatcher that hands the whole current text to a result callback on every change and does
 * nothing in the before and after hooks.
 */
package com.quarario.apacha.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarario.apacha.base.IResultListener;

public class EditViewAddOnTextListnener implements TextWatcher {


    private IResultListener<CharSequence> resultView;

    public EditViewAddOnTextListnener(IResultListener<CharSequence> resultView) {

        this.resultView = resultView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null callback makes the watcher do nothing.
        if (resultView != null) {
            resultView.onResult(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
