/*
 * Butter Knife binding for MainActivity. The constructor finds two CommonTabLayout views, the
 * title bar layout, the title text, the floating button, the order-tab image, and three clickable
 * views (city, select, search), and stores them on the activity. Each clickable view also gets a
 * debounced listener that forwards to onClick and is kept in a private field. unbind nulls all
 * nine activity fields and detaches the three listeners.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseAppActivity_ViewBinding<T> {
    private View cityListenerView;
    private View selectListenerView;
    private View searchListenerView;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
        // orderTitle is a second CommonTabLayout, not a text view.
        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", CommonTabLayout.class);
        target.title_appbarLayout = Utils.findRequiredViewAsType(source, R.id.title_appbarLayout, "field 'title_appbarLayout'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageView.class);
        // The field jiedan_img is bound to the id jiedan_tab_img.
        target.jiedan_img = Utils.findRequiredViewAsType(source, R.id.jiedan_tab_img, "field 'jiedan_img'", AppCompatImageView.class);
        // city needs both a field and a listener, so it is found as a plain View first and cast
        // separately; select and search follow the same pattern.
        view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onClick'");
        target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
        cityListenerView = view;
        // Debouncing means a fast double tap on city reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onClick'");
        target.select = Utils.castView(view, R.id.select, "field 'select'", ImageView.class);
        selectListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        searchListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, so the nine fields can still be nulled
        // afterwards.
        T target = this.target;
        super.unbind();

        target.tabLayout = null;
        target.orderTitle = null;
        target.title_appbarLayout = null;
        target.title = null;
        target.fab = null;
        target.jiedan_img = null;
        target.city = null;
        target.select = null;
        target.search = null;

        // Each listener is removed before its holder is cleared, and this requires that the
        // constructor has set all three holders.
        cityListenerView.setOnClickListener(null);
        cityListenerView = null;
        selectListenerView.setOnClickListener(null);
        selectListenerView = null;
        searchListenerView.setOnClickListener(null);
        searchListenerView = null;
    }
}
