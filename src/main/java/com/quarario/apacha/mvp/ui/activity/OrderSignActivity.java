package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.OrderModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.OrderPresenter;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ImageUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.ToastAppUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 签收
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_order_sign,
        toolbarTitle = R.string.order_sign
)
public class OrderSignActivity extends BaseAppActivity<OrderPresenter, OrderModule> {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.self)
    TextView self;
    @BindView(R.id.other)
    EditText other;
    @BindView(R.id.one)
    ImageView one;
    @BindView(R.id.two)
    ImageView two;
    @BindView(R.id.three)
    ImageView three;
    @BindView(R.id.order_sign)
    ImageView order_sign;
    /**
     * 0  本人签收 1 他人签收
     */
    private int signType = 0;

    private File oneFile, twoFile, threeFile, signFile;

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

    @OnClick({R.id.self, R.id.other, R.id.one, R.id.two, R.id.three, R.id.order_sign, R.id.sign})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.self:
                signType = 0;
                self.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox), null, null, null);
                other.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox2), null, null, null);
                break;
            case R.id.other:
                signType = 1;
                self.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox2), null, null, null);
                other.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox), null, null, null);
                break;
            case R.id.one:
                ImageUtils.selectPictureFromAlbum(this, 10);
                break;
            case R.id.two:
                ImageUtils.selectPictureFromAlbum(this, 11);
                break;
            case R.id.three:
                ImageUtils.selectPictureFromAlbum(this, 12);
                break;
            case R.id.order_sign:
                ImageUtils.selectPictureFromAlbum(this, 13);
                break;
            case R.id.sign:
                sign();
                break;
        }
    }

    private void sign() {
        if (signType == 1 &&
                TextUtils.isEmpty(other.getText().toString().trim())) {
            ToastAppUtils.info(mContext, "请输入签收人姓名");
            return;
        }
        LoadDialogUtils.startProgressDialog(mContext);
        mPersenter.order_sign_tow(getIntent().getStringExtra("order_id"), NetWorkUtil.getIPAddress(mContext),
                signType == 0 ? ContextUtils.getIntace().getUser().getUser_name() : other.getText().toString().trim(),
                signType, oneFile, twoFile, threeFile, signFile, bean -> {
                    ContextUtils.getIntace().shou_pengsong--;
                    EventBus.getDefault().post(new MessageEvent<>(1016));
                    EventBus.getDefault().post(new MessageEvent<>(1024));
                    ToastAppUtils.success(mContext, "签收成功");
                    setResult(100);
                    finish();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && data != null) {
            String imgPath = ImageUtils.picturePath(this, data.getData());  //获取图片路径
            if (imgPath != null) {
                oneFile = new File(imgPath);
                RxImageUtils.imageHeadUrl(mContext, one, imgPath);
            }
        } else if (requestCode == 11 && data != null) {
            String imgPath = ImageUtils.picturePath(this, data.getData());  //获取图片路径
            if (imgPath != null) {
                twoFile = new File(imgPath);
                RxImageUtils.imageHeadUrl(mContext, two, imgPath);
            }
        } else if (requestCode == 12 && data != null) {
            String imgPath = ImageUtils.picturePath(this, data.getData());  //获取图片路径
            if (imgPath != null) {
                threeFile = new File(imgPath);
                RxImageUtils.imageHeadUrl(mContext, three, imgPath);
            }

        } else if (requestCode == 13 && data != null) {
            String imgPath = ImageUtils.picturePath(this, data.getData());  //获取图片路径
            if (imgPath != null) {
                signFile = new File(imgPath);
                RxImageUtils.imageHeadUrl(mContext, order_sign, imgPath);
            }
        }
    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }
}
