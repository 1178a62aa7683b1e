/*
 * Binds MianfeiActivity's title views and wires both buttons to its onClick, keeping the button
 * views so unbind can detach the listeners.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class MianfeiActivity_ViewBinding<T extends MianfeiActivity> extends BaseAppActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove this button's listener.
     */
    private View joinChengbaoView;
    private View fufeiView;

    @UiThread
    public MianfeiActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        View view;
        view = Utils.findRequiredView(source, R.id.join_chengbao, "method 'onClick'");
        joinChengbaoView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the clicked view to
        // onClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fufei, "method 'onClick'");
        fufeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.titleLayout = null;
        target.line = null;
        // Removing the listeners stops clicks from reaching a target whose views have been
        // released.
        joinChengbaoView.setOnClickListener(null);
        joinChengbaoView = null;
        fufeiView.setOnClickListener(null);
        fufeiView = null;
    }
}
