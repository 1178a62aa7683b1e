/*
 * Attaches CityPickerActivity to its layout. The constructor finds the search box, its clear icon,
 * the full city list, the letter overlay, the location label, the side letter bar, the
 * search-result list and the empty view. It stores each one in the matching activity field, and
 * unbind sets them all back to null.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarario.apacha.R;
import com.quarario.apacha.base.BaseAppActivity_ViewBinding;
import com.quarario.apacha.widget.city.SideLetterBar;

public class CityPickerActivity_ViewBinding<T extends CityPickerActivity> extends BaseAppActivity_ViewBinding<T> {
  @UiThread
  public CityPickerActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type, so a broken layout shows up as soon as the screen binds.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchBox'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'clearBtn'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListView'", ListView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'overlay'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'mResultListView'", ListView.class);
    // Typed only as ViewGroup, so any container layout can serve as the empty view.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // After unbind, the views can no longer be reached through the activity's fields.
    target.searchBox = null;
    target.clearBtn = null;
    target.mListView = null;
    target.overlay = null;
    target.location = null;
    target.mLetterBar = null;
    target.mResultListView = null;
    target.emptyView = null;
  }
}
