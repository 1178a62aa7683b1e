/*
 * Hosts an OrderStatusFragment in search mode under a search box. The keyboard's search action
 * passes non-blank text to the fragment's search method. A tap on the box swaps the cancel label
 * for the back icon, and either one closes the screen. onCreate also sets a light status bar and
 * registers the box with GrowingIO tracking.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.mvp.ui.fragment.OrderStatusFragment;

public class SearchOrderActivity extends AppCompatActivity {

    private EditText search;
    private ImageView back;
    /**
     * Set in onCreate, either found in the container or newly added, before any listener can use
     * it.
     */
    private OrderStatusFragment orderStatusFragment;
    private TextView cancel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        chageStatusBarColor(true);
        back = (ImageView) findViewById(R.id.back);
        search = (EditText) findViewById(R.id.search);
        cancel = (TextView) findViewById(R.id.cancel);

        // Only cancel shows at first, and back appears once the search box is tapped.
        back.setVisibility(View.GONE);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action returns true even for blank text, so the key is consumed, and
                // other actions return false to keep the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        orderStatusFragment.search(key);
                    }
                    return true;
                }
                return false;
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                back.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // The arguments are passed as is to OrderStatusFragment.getInstance. A recreated screen
        // keeps the fragment restored into the container.
        orderStatusFragment = (OrderStatusFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (orderStatusFragment == null) {
            orderStatusFragment = OrderStatusFragment.getInstance(512,
                    -1, true);
            getSupportFragmentManager().beginTransaction().add(R.id.container, orderStatusFragment).commit();
        }

        // Registers the search box with GrowingIO's edit-text tracking.
        GrowingIO.getInstance().trackEditText(search);
    }

    /**
     * 描述：改变状态栏颜色.
     *
     * @param isLightStatusBar 状态栏颜色是否为浅色
     */
    public void chageStatusBarColor(boolean isLightStatusBar) {
        //只能是5.0及其以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clears translucent status and lays content out behind the bar; the
            // system-bar-backgrounds flag lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLightStatusBar) {
                    window.setStatusBarColor(Color.parseColor("#FFF7F7F7"));
                    // The light-status-bar flag (API 23+) darkens the icons, and this call
                    // replaces the earlier visibility flags, dropping LAYOUT_STABLE.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.setStatusBarColor(Color.parseColor("#FF373e41"));
                }
            } else {
                // Below API 23, the icons can't be darkened, so only the bar color changes.
                if (isLightStatusBar) {
                    window.setStatusBarColor(Color.parseColor("#FFF7F7F7"));
                } else {
                    window.setStatusBarColor(Color.parseColor("#FF373e41"));
                }
            }
        }
    }

}
