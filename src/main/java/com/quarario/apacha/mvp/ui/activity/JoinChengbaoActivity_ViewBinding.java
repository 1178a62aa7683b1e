/*
 * Butter Knife binding for JoinChengbaoActivity. The constructor finds the title layout, divider,
 * help icon and description text in the inflated source and assigns them to the activity's fields.
 * It also attaches debounced listeners to the help icon and the join button that forward to the
 * activity's onClick. unbind reverses this, and it depends on the constructor having run, because
 * it dereferences both stored listener views.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class JoinChengbaoActivity_ViewBinding<T extends JoinChengbaoActivity> extends BaseAppActivity_ViewBinding<T> {
    private View rightIconView;
    private View joinChengbaoView;

    @UiThread
    public JoinChengbaoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // right_icon is both a field and a click source, so it is looked up once, then cast to
        // ImageView and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcoon' and method 'onClick'");
        target.rightIcoon = Utils.castView(view, R.id.right_icon, "field 'rightIcoon'", ImageView.class);
        rightIconView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-loop pass, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.chengbaoTitle = Utils.findRequiredViewAsType(source, R.id.chengbao_title, "field 'chengbaoTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.join_chengbao, "method 'onClick'");
        joinChengbaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, so its fields can still be cleared after the
        // base binding releases it.
        T target = this.target;
        super.unbind();

        target.titleLayout = null;
        target.line = null;
        target.rightIcoon = null;
        target.chengbaoTitle = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbind.
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        joinChengbaoView.setOnClickListener(null);
        joinChengbaoView = null;
    }
}
