/*
 * Fragment whose content view, fragment_im, comes from the ActivityFragmentInject annotation; its
 * initView, initParameter and loadData hooks are all empty, so it only shows that layout.
 */
package com.quarario.apacha.mvp.ui.fragment;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_im
      )
public class ImFragment extends BaseAppFragment {
    @Override
    public void initView() {
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void loadData() {

    }
}
