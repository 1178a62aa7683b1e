/*
 * Shows a confirmation screen filled from the launching Intent: a time 72 hours from now, a bank
 * type with a fixed fallback label, a bank message, and two amounts formatted to two decimals. A
 * button closes the screen. The status bar is styled before the layout is set.
 */
package com.quarario.apacha.mvp.ui.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarario.apacha.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CashSuccessActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true selects the first of the two fixed colors and, on API 23 and above, dark
        // status-bar icons.
        chageStatusBarColor(true);
        setContentView(R.layout.activity_cash_success);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式

        // 259200000 ms is 72 hours, so the displayed time is now plus three days, formatted in the
        // device's default time zone.
        Date cashTime = new Date(new Date().getTime()+259200000);
        ((TextView)findViewById(R.id.cash_time)).setText(df.format(cashTime));
        // The caller must supply these extras: bank_type and bank_msg as strings, cash_money as a
        // numeric string, and cash_nfree as an int.
        Intent intent=getIntent();
        ((TextView)findViewById(R.id.bank_type))
                .setText(TextUtils.isEmpty(intent.getStringExtra("bank_type"))?"储蓄卡":intent.getStringExtra("bank_type"));
        ((TextView)findViewById(R.id.bank_msg)).setText(intent.getStringExtra("bank_msg"));
        // The pattern "0.00" always gives two decimals, so "12.5" shows as 12.50 and a cash_nfree
        // of 5 as 5.00. A missing or non-numeric cash_money makes Float.valueOf throw.
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        ((TextView)findViewById(R.id.cash_money)).setText("￥"+decimalFormat.format(Float.valueOf(intent.getStringExtra("cash_money"))));
        ((TextView)findViewById(R.id.cash_nfree)).setText("￥"+decimalFormat.format(intent.getIntExtra("cash_nfree",0)));
        findViewById(R.id.complete).setOnClickListener(view -> this.finish());
    }
    /**
     * Does nothing below API 21. From API 21 on, it clears status bar translucency, lets the app
     * draw the bar background and sets one of two fixed colors, with true choosing #FFF7F7F7.
     */
    public void chageStatusBarColor(boolean isDaemon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设置为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isDaemon) {
                    window.setStatusBarColor(Color.parseColor("#FFF7F7F7"));
                    // This call replaces the flags set above, dropping LAYOUT_STABLE and adding
                    // LIGHT_STATUS_BAR so the icons draw dark; that flag exists only from API 23,
                    // which is why this branch is separate.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.setStatusBarColor(Color.parseColor("#FF373e41"));
                }
            } else {
                if (isDaemon) {
                    window.setStatusBarColor(Color.parseColor("#FFF7F7F7"));
                } else {
                    window.setStatusBarColor(Color.parseColor("#FF373e41"));
                }
            }
        }
    }
}
