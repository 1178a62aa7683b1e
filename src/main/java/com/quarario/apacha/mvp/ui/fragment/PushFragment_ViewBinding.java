/*
 * Connects PushFragment's annotated fields and click handler to the views found in source, and
 * undoes that in unbind. Every lookup must succeed, and clicks on the time and distance views both
 * reach target.onClick through debouncing listeners. Both views are kept in fields so that unbind
 * can clear their listeners.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppListFragment_ViewBinding;
import com.quarario.apacha.widget.NiceSpinner;

public class PushFragment_ViewBinding<T extends PushFragment> extends BaseAppListFragment_ViewBinding<T> {
    @UiThread
    public PushFragment_ViewBinding(T target, View source) {
        // The base constructor binds the inherited views first; each lookup below names its field,
        // so a missing or wrongly typed view fails with that name in the error.
        super(target, source);

        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", NiceSpinner.class);
        target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
        target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", LinearLayout.class);
        target.timeSort = Utils.findRequiredViewAsType(source, R.id.time_sort, "field 'timeSort'", ImageView.class);
        target.distaceSort = Utils.findRequiredViewAsType(source, R.id.distace_sort, "field 'distaceSort'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.time, "method 'onClick'");
        timeView = view;
        // DebouncingOnClickListener drops a click that arrives while another is still pending, so
        // one tap does not sort twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.distance, "method 'onClick'");
        distanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is held in a local so that the lines after super.unbind still reach the bound
        // fragment.
        T target = this.target;
        super.unbind();


        target.spinner = null;
        target.main_layout = null;
        target.list_layout = null;
        target.timeSort = null;
        target.distaceSort = null;


        // Clearing the listeners drops the references to target that the anonymous listeners hold.
        timeView.setOnClickListener(null);
        timeView = null;
        distanceView.setOnClickListener(null);
        distanceView = null;
    }

    private View timeView;
    private View distanceView;
}
