/*
 * Connects MyUserInfoActivity's fields and click handler to its layout. The constructor first
 * looks up the header image and the settings list. It then sends clicks on the store_head view to
 * onClick through a debouncing listener, and resolves both text colours with the current theme.
 * unbind clears the view fields and removes that listener.
 */
package com.quarario.apacha.mvp.ui.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dtr.settingview.lib.SettingView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class MyUserInfoActivity_ViewBinding<T extends MyUserInfoActivity> extends BaseAppActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view2131296939;

    @UiThread
    public MyUserInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Looks up the id in source and casts the view to the given class; the quoted string names
        // the field in any error report.
        target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", SettingView.class);
        view2131296939 = Utils.findRequiredView(source, R.id.store_head, "method 'onClick'");
        view2131296939.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // Colours are resolved with the context's theme so that themed colour resources give the
        // right value.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.titleColor = Utils.getColor(res, theme, R.color.black_text);
        target.subTitleColor = Utils.getColor(res, theme, R.color.black_999);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.headImage = null;
        target.userInfo = null;

        view2131296939.setOnClickListener(null);
        view2131296939 = null;
    }
}
