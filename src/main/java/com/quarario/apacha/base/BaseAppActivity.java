/*
 * Base activity for screens wired to a presenter and a model of the two type parameters. onCreate
 * sets the annotated layout, binds views with ButterKnife, creates the presenter and model from
 * the type arguments at indexes 0 and 1, attaches them, and then runs the subclass hooks in a
 * fixed order; onDestroy detaches the presenter and releases the bindings. An optional title view
 * and back button found in the layout are set up by initTitle. Further helpers tint the status
 * bar, either through public window APIs or through vendor-specific hidden fields reached by
 * reflection.
 */
package com.quarario.apacha.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarario.apacha.R;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.TUtil;
import com.quarario.apacha.util.ToastAppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Title: BaseAppActivity
 */
public abstract class BaseAppActivity<P extends BasePersenter, M extends BaseModle> extends BaseActivity implements BaseView, IinitViewListenter {
    protected P mPersenter;
    protected M mModel;
    @Nullable
    @BindView(R.id.title)
    protected TextView mTvTitle;
    @Nullable
    @BindView(R.id.go_Back)
    protected AppCompatImageView mIvBanck;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before ButterKnife.bind, which looks the bound views up in
        // it.
        setContentView(mLayoutId);
        mUnbinder = ButterKnife.bind(this);
        mPersenter = TUtil.getInstance(this, 0);//通过泛型转换成实例
        mModel = TUtil.getInstance(this, 1);
        // Attaching before the hooks lets loadData already use the presenter; with no presenter
        // nothing is attached.
        if (this instanceof BaseView && mPersenter != null) {
            mPersenter.attachView(mModel, this);
        }
        initParameter();
        initTitle();
        initView();
        loadData();
    }

    private void initTitle() {
        if (mTvTitle != null) {
            // -1 is the annotation default and means no title is set.
            if (mTitleResId != -1)
                mTvTitle.setText(mTitleResId);
        }
        if (mIvBanck != null) {
            // The back button delegates to the subclass's finishActivity instead of finishing
            // directly.
            mIvBanck.setOnClickListener(v -> finishActivity());
        }
    }

    @Override
    public void showErrorMsg(int code, String Msg) {
        ToastAppUtils.error(mContext, Msg);
    }

    @Override
    public void onEndProgress() {
        LoadDialogUtils.stopProgressDialog();
    }

    /**
     * 修改状态栏颜色
     *
     * @param isWhite 是否为白色状态栏
     */
    public void chageStatusBarColor(boolean isWhite) {
        // Below API 21 nothing changes. Otherwise translucent status is cleared, layout may extend
        // under the status bar, the bar background is drawn and the color is set; only on API 23
        // and up does isWhite also set the light-status flag, which replaces the visibility flags
        // and so drops LAYOUT_STABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isWhite) {
                    window.setStatusBarColor(Color.parseColor("#FFF7F7F7"));
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置白色
                } else {
                    window.setStatusBarColor(Color.parseColor("#FF373e41"));
                }
            } else {
                if (isWhite) {
                    window.setStatusBarColor(Color.parseColor("#FFF7F7F7"));
                } else {
                    window.setStatusBarColor(Color.parseColor("#FF373e41"));
                }
            }

        }
    }


    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Reads a bit mask from a hidden static field, sets or clears it in a hidden per-window
        // flags field and reapplies the attributes; if window is null or any field is absent or
        // unreadable, the exception is swallowed and false is returned.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置MIUI状态栏深色模式
     *
     * @param activity 需要设置的窗口
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        // Runs outside the try, so a null activity throws instead of returning false.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask: passing the flag as value sets that bit, passing 0
            // clears it, and other extra flags are left alone.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPersenter != null)
            mPersenter.detachView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
