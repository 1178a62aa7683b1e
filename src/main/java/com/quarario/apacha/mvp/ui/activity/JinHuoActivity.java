/*
 * Shows a full-screen image under a title bar. initParameter swaps in another image when the
 * I_STRORE extra is true. Long-pressing the image opens an action sheet with a single item.
 * Picking it opens one of two web addresses in a browser, chosen by the same flag, and dismisses
 * the sheet.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.util.Constance;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_jinliu)
public class JinHuoActivity extends BaseAppActivity {


    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.img_click)
    AppCompatImageView imageView;

    /**
     * Read once in initParameter and used later by the long-press handler.
     */
    private boolean isJinhuo;

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParameter() {
        // A missing extra counts as false, which keeps the image from the layout.
        isJinhuo = getIntent().getBooleanExtra(Constance.I_STRORE, false);
        if (isJinhuo) {
            imageView.setBackgroundResource(R.mipmap.img_haoxiangmei);
        }
    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        mIvBanck.setImageResource(R.drawable.ic_arrow_left_black_24dp);
        titleLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        imageView.setOnLongClickListener(view -> {
            // The sheet has only one item, so any item click leads to the browser.
            final ActionSheetDialog dialog = new ActionSheetDialog(mContext, new String[]{"识别图中二维码"}, null);
            // The sheet is shown with its title hidden.
            ActionSheetDialog titleShow = dialog.isTitleShow(false);
            // GrowingIO tracks dialogs shown through its agent
            if (!(titleShow instanceof Dialog)) {
                titleShow.show();
            } else {
                VdsAgent.showDialog((Dialog) titleShow);
            }
            dialog.setOnOperItemClickL((parent, itemView, position, id) -> {
                if (isJinhuo) {
                    openBrower("http://www.flowershop.example/terminal/login");
                } else {
                    openBrower("http://android.myapp.com/myapp/detail.htm?apkName=com.quarario.apacha");
                }
                dialog.dismiss();
            });
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        });


    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URI. startActivity throws
     * ActivityNotFoundException if no installed app can handle it.
     */
    protected void openBrower(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void finishActivity() {
        // The title bar back action behaves like the system back key.
        onBackPressed();
    }
}
