/*
 * Opens one web page by passing the AccessUrl extra into a MarketFragment, gives back presses to
 * that fragment first, and can shift the whole content view up by the height hidden by the
 * on-screen keyboard.
 */
package com.quarario.apacha;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 单独打开一个网页（附加参数 AccessUrl）的页面；网页可让整页上移以露出输入框（adjustWebviewTop）
 */
public class WebFragmentActivity extends HJBaseActivity {

    private MarketFragment fragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_fragment;
    }

    @Override
    protected void initViews() {
        fragment = new MarketFragment();
        Bundle args = new Bundle();
        args.putString("AccessUrl", getIntent().getStringExtra("AccessUrl"));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.web_fragment_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment takes back only while its page can go back; otherwise the activity's
        // default handling runs.
        return fragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /** up 为 true 时把整页上移软键盘遮住的高度，false 时复原 */
    public void adjustWebviewTop(boolean up) {
        // Child 0 of android.R.id.content is the layout's root; its params are
        // FrameLayout.LayoutParams because that content container is a FrameLayout.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        if (up) {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            // Hidden height is the window height minus the visible frame height; e.g. 1920 total
            // with a visible frame from 0 to 1200 gives topMargin -720.
            params.topMargin = -(root.getRootView().getHeight() - (rect.bottom - rect.top));
        } else {
            params.topMargin = 0;
        }
        root.setLayoutParams(params);
    }
}
