/*
 * Binds UserCardUpdataActivity's settings list and service text view from the layout after the
 * base binding runs. unbind clears both fields after the base unbind, so the activity must not use
 * them after that.
 */
package com.quarario.apacha.mvp.ui.activity.user;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.dtr.settingview.lib.SettingView;
import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;

public class UserCardUpdataActivity_ViewBinding<T extends UserCardUpdataActivity> extends BaseAppActivity_ViewBinding<T> {

    @UiThread
    public UserCardUpdataActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.userCardUpdata = Utils.findRequiredViewAsType(source, R.id.user_card_updata, "field 'userCardUpdata'", SettingView.class);
        target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind so it is still available for clearing the fields.
        T target = this.target;
        super.unbind();

        target.userCardUpdata = null;
        target.service = null;
    }
}
