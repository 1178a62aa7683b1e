package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.OrderModule;
import com.quarario.apacha.mvp.presenter.OrderPresenter;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ImageUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.ToastAppUtils;

import java.io.File;

/**
 * 拒绝退款
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_order_refuse,
        toolbarTitle = R.string.order_refuse
)
public class OrderRefuseActivity extends BaseAppActivity<OrderPresenter, OrderModule> {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.upload_img)
    ImageView upload_img;
    private File imgFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.upload_img, R.id.confirm})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.upload_img:
                ImageUtils.selectPictureFromAlbum(this, 100);
                break;
            case R.id.confirm:
                String refuse_reason = description.getText().toString().trim();
                if (TextUtils.isEmpty(refuse_reason)) {
                    ToastAppUtils.info(mContext, "请输入拒绝退款原因");
                    return;
                }
                mPersenter.order_refuse(NetWorkUtil.getIPAddress(mContext), getIntent().getStringExtra("order_id"), String.valueOf(ContextUtils.getIntace().getUser().getStore_id()),
                        refuse_reason, imgFile, bean -> {
                            ToastAppUtils.success(mContext, "操作成功");
                            setResult(100);
                            finish();
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && data != null) {
            String imgPath = ImageUtils.picturePath(this, data.getData());  //获取图片路径
            if (imgPath != null) {
                imgFile = new File(imgPath);
                RxImageUtils.imageHeadUrl(mContext, upload_img, imgPath);
            }
        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }
}
