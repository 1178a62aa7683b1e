/*
 * Binds NewsActivity's title and body text views by id and clears them on unbind.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class NewsActivity_ViewBinding<T extends NewsActivity> extends BaseAppActivity_ViewBinding<T> {
    @UiThread
    public NewsActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Both lookups require an AppCompatTextView; a missing id or another view type fails here,
        // at bind time.
        target.tilte = Utils.findRequiredViewAsType(source, R.id.tilte, "field 'tilte'", AppCompatTextView.class);
        target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.tilte = null;
        target.context = null;
    }
}
