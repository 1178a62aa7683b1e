/*
 * A form that sends a request for the order given by the "order_no" extra, with contact,
 * telephone, description and up to three pictures. Tapping a picture slot opens the album with
 * request code 100, 101 or 102. onActivityResult stores the chosen file and reveals the next slot.
 * Confirm validates the description and the first picture, then calls the presenter's order_judge.
 * On success it returns result code 100 and finishes.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.quarario.apacha.util.ImageUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.NetWorkUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.ToastAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_huaji_involved, toolbarTitle = R.string.huaji_involved)
public class HuajiInvolvedActivity extends BaseAppActivity<OrderPresenter, OrderModule> {

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.telephone)
    EditText telephone;
    @BindView(R.id.qq)
    EditText qq;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.pic0)
    ImageView pic0;
    @BindView(R.id.pic1)
    ImageView pic1;
    @BindView(R.id.pic2)
    ImageView pic2;

    /**
     * There is one file per slot, filled in onActivityResult. picFile0 is required by confirm; the
     * other two are optional.
     */
    private File picFile0;
    private File picFile1;
    private File picFile2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate runs the base setup.
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void finishActivity() {
        // The title bar back action behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.confirm, R.id.pic0, R.id.pic1, R.id.pic2})
    @Instrumented
    public void onClick(View view) {
        // GrowingIO click tracking
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.pic0:
                // Request codes 100, 101 and 102 match the slot that onActivityResult fills: slot
                // 0, 1 and 2 respectively.
                ImageUtils.selectPictureFromAlbum(this, 100);
                break;
            case R.id.pic1:
                ImageUtils.selectPictureFromAlbum(this, 101);
                break;
            case R.id.pic2:
                ImageUtils.selectPictureFromAlbum(this, 102);
                break;
            case R.id.confirm:

                // Validation stops at the first failure with a toast. An empty or whitespace-only
                // description is checked first, then a missing first picture.
                String descriptionString = description.getText().toString().trim();
                if (TextUtils.isEmpty(descriptionString)) {
                    ToastAppUtils.info(mContext, "请输入申请原因描述");
                    return;
                }
                if (picFile0 == null) {
                    ToastAppUtils.info(mContext, "请上传图片");
                    return;
                }
                // The list always starts with picFile0 and then adds whichever other slots are
                // set, in slot order. For example, slots 0 and 2 filled give a two-file list.
                List<File> fileList = new ArrayList<>();
                fileList.add(picFile0);
                if (picFile1 != null) {
                    fileList.add(picFile1);
                }
                if (picFile2 != null) {
                    fileList.add(picFile2);
                }
                // The order number is read as a long, defaulting to 0, and sent as a string. It
                // goes with the trimmed contact and telephone, the value 1, the description, the
                // files and the device IP address. The qq field is not sent.
                LoadDialogUtils.startProgressDialog(mContext);
                mPersenter.order_judge(String.valueOf(getIntent().getLongExtra("order_no", 0)),
                        contact.getText().toString().trim(), telephone.getText().toString().trim(), 1,
                        descriptionString, fileList, NetWorkUtil.getIPAddress(mContext), bean -> {
                            ToastAppUtils.info(mContext, "申请成功");
                            // Result code 100 tells the calling screen that the request was
                            // accepted.
                            setResult(100);
                            finish();
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when picking is cancelled, changes nothing. Each of the first two branches
        // reveals the next slot before resolving the path, so that slot appears even if the path
        // resolves to null. Slot 2 has no next slot to reveal.
        if (requestCode == 100 && data != null) {
            pic1.setVisibility(View.VISIBLE);
            // If the path cannot be resolved, that slot's file and preview keep their previous
            // values.
            String img_path = ImageUtils.picturePath(this, data.getData());
            if (img_path != null) {
                picFile0 = new File(img_path);
                RxImageUtils.imageUrl(mContext, pic0, img_path);
            }
        } else if (requestCode == 101 && data != null) {
            pic2.setVisibility(View.VISIBLE);
            String img_path = ImageUtils.picturePath(this, data.getData());
            if (img_path != null) {
                picFile1 = new File(img_path);
                RxImageUtils.imageUrl(mContext, pic1, img_path);
            }
        } else if (requestCode == 102 && data != null) {
            String img_path = ImageUtils.picturePath(this, data.getData());
            if (img_path != null) {
                picFile2 = new File(img_path);
                RxImageUtils.imageUrl(mContext, pic2, img_path);
            }
        }
    }
}
