/*
 * Runs the identity-verification step: the user enters a name and an 18-character ID number, picks
 * card images and validity dates, and submits them. Submitting sends the name and number through
 * the presenter's zmrzUrl call, caches the returned biz number with both values, and opens the
 * returned url. loadData sends those cached values to zmxyResult and switches the layout to a
 * success or failure view, which can also move the ApplyShopActivity host to its next step. The
 * boolean argument from getFragment picks one of two modes: a step inside that host, or a
 * read-only display of stored details with a modify button. The host must be an ApplyShopActivity
 * in every path that casts getActivity().
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.module.ApplyModule;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.presenter.ApplyPresenter;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.util.AlipayZhiMaUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.ImageUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.CustomVersionDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *
 用户身份认证
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_auth_name
)
public class UserCardFragment extends BaseAppFragment<ApplyPresenter, ApplyModule>{

    @BindView(R.id.username)
    MaterialEditText username; //姓名
    @BindView(R.id.userId)
    MaterialEditText userId; //身份证号
    @BindView(R.id.cd_start)
    AppCompatTextView cdStart; //身份证开始时间
    @BindView(R.id.cd_end)
    AppCompatTextView cdEnd; //身份证结束时间
    @BindView(R.id.positive)
    AppCompatImageView positive; //正面
    @BindView(R.id.opposite)
    AppCompatImageView opposite; //反面


    @BindView(R.id.auth_sucess_img)
    AppCompatImageView auth_sucess_img;

    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.modify_id)
    AppCompatTextView modify_id;//修改身份证按钮


    @BindView(R.id.card_success_area)
    LinearLayout cardSuccessArea;
    @BindView(R.id.card_success_img)
    ImageView cardSuccessImg;
    @BindView(R.id.card_success_msg)
    TextView cardSuccessMsg;
    @BindView(R.id.card_success_error)
    TextView cardSuccessError;

    @BindView(R.id.user_msg_area)
    RelativeLayout userMsgArea;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_id)
    TextView userCardId;
    @BindView(R.id.user_info_area)
    LinearLayout userInfoArea;

    /**
     * The selected image paths are stored here, and also as the single entry of the list below.
     */
    private File mPositiveFile; //正面文件
    private File mOppositeFile; //反面文件

    /**
     * Each list is cleared before its one add, so it holds at most one path: the latest picked
     * image.
     */
    private ArrayList<String> mPositive; //正面
    private ArrayList<String> mOpposite; //反面
    private AuthName name;//实名认证信息

    /**
     * Set from the fragment argument. True means the fragment is a step inside ApplyShopActivity,
     * and false means the stored details are shown with a modify button.
     */
    private boolean isGoFragment;
    /**
     * Holds the year of the chosen date, or 0 while unset. timeChoice uses it to require a span of
     * at least ten years.
     */
    private int mStart;//身份证开始年份
    private int mEnd;//身份证结束年份
    /**
     * The verification number returned by zmrzUrl. It is also cached under "biz_no", which is
     * where loadData reads it from.
     */
    private String biz_no;
    @Override
    public void initParameter() {
        // getArguments() must be non-null, so create the fragment through getFragment, which
        // always sets this flag.
        isGoFragment= getArguments().getBoolean(Constance.I_ACTIVITY_FRAGMENT);
        // Step mode: sets the host title and shows progress step 2.
        if(isGoFragment){
            ((ApplyShopActivity)getActivity()).setApplyTitle(getString(R.string.auth_id));
            ((ApplyShopActivity)getActivity()).setImageProgess(2);
        }else{
            // Display mode: hides submit behind the modify button and fills the form from the
            // AuthName held by ContextUtils.
            modify_id.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            name = ContextUtils.getIntace().getAuthName();
            setAuthName();
        }
        // Submit starts disabled, and getRegEnabled turns it on once both text fields are
        // non-empty.
        submit.setEnabled(false);
        // The lists are created here, and onActivityResult clears and fills them.
        mOpposite = new ArrayList<>();
        mPositive = new ArrayList<>();
    }

    @Override
    public void initView() {
        name = new AuthName();
        // Every edit of the name or ID re-evaluates whether submit is enabled.
        username.addTextChangedListener(new EditViewAddOnTextListnener(s -> getRegEnabled()));
        userId.addTextChangedListener(new EditViewAddOnTextListnener(s -> getRegEnabled()));
    }

    @Override
    public void loadData() {

        // All three cached values must exist, and only the submit success path writes them, so a
        // fresh fragment with nothing cached just shows the empty form.
        if(TextUtils.isEmpty(ContextUtils.getIntace().getaCache().getAsString("ID_USERNAME")) || TextUtils.isEmpty(ContextUtils.getIntace().getaCache().getAsString("ID_CARD") ) ||
                TextUtils.isEmpty(ContextUtils.getIntace().getaCache().getAsString("biz_no") )){
            return;
        }
        username.setText(ContextUtils.getIntace().getaCache().getAsString("ID_USERNAME"));
        userId.setText(ContextUtils.getIntace().getaCache().getAsString("ID_CARD"));
        LoadDialogUtils.startProgressDialog(mContext);
        Map<String,String> map=new HashMap<>();
        map.put("cert_name", ContextUtils.getIntace().getaCache().getAsString("ID_USERNAME"));
        map.put("cert_no",ContextUtils.getIntace().getaCache().getAsString("ID_CARD"));
        map.put("biz_no",ContextUtils.getIntace().getaCache().getAsString("biz_no"));
        // The current user's id is sent as a string so the result is tied to that account.
        map.put("uniqueid",ContextUtils.getIntace().getUser().getId()+"");
        // Three outcomes: a failed request shows its error message, a passed check shows the
        // success layout, and anything else shows the failure layout with a resubmit label.
        mPersenter.zmxyResult(map, results -> {
            if(!results.isSuccess()){
                ToastAppUtils.error(mContext,results.getError_message());

            }else if(results.isPassed()){
                //认证通过
                EventBus.getDefault().post(new MessageEvent<>(1015, true));
                // Success layout: shows the result area and the name/ID summary and hides the
                // input area.
                cardSuccessArea.setVisibility(View.VISIBLE);
                userMsgArea.setVisibility(View.VISIBLE);
                userInfoArea.setVisibility(View.GONE);
                cardSuccessImg.setImageResource(R.mipmap.pic_success);
                cardSuccessMsg.setText("实名认证成功");
                userName.setText(ContextUtils.getIntace().getaCache().getAsString("ID_USERNAME"));
                userCardId.setText(ContextUtils.getIntace().getaCache().getAsString("ID_CARD"));
                // AUTH_STATUS picks the follow-up. With 3 it posts event 1031 and leaves by back
                // press. With 1 it advances progress to 3, relabels submit and adds fragment 3.
                // Any other value only updates the layout.
                if(ApplyShopActivity.AUTH_STATUS==3){
                    EventBus.getDefault().post(new MessageEvent<>(1031,true));
                    ToastAppUtils.success(mContext,"认证成功");
                    getActivity().onBackPressed();
                }else if(ApplyShopActivity.AUTH_STATUS==1){
                    ToastAppUtils.success(mContext,"认证成功");
                    ((ApplyShopActivity)getActivity()).setImageProgess(3);
                    submit.setText("下一步");
                    ((ApplyShopActivity)getActivity()).addFragment(3);

                }

            }else{
                //认证不通过
                if(ApplyShopActivity.AUTH_STATUS==3){
                    // With status 3, a failed check sets the same "isActivity" cache flag as the
                    // modify flow.
                    ContextUtils.getIntace().getaCache().put("isActivity","true");
                }

                cardSuccessArea.setVisibility(View.VISIBLE);
                userMsgArea.setVisibility(View.GONE);
                userInfoArea.setVisibility(View.VISIBLE);
                cardSuccessImg.setImageResource(R.mipmap.pic_failed);
                cardSuccessMsg.setText("实名认证失败");
                cardSuccessError.setText("身份证号码与姓名不符");
                submit.setText("再次提交审核");
                ToastAppUtils.error(mContext,"认证失败");
            }
            // Reset after every response that reaches this callback, so a later loadData with the
            // same cache only redraws the layout and repeats no navigation.
            ApplyShopActivity.AUTH_STATUS=0;

        });
    }

    //加载认证信息
    private void setAuthName(){
        // Nothing is stored yet, so the form stays empty.
        if(name==null){
            return;
        }
        auth_sucess_img.setVisibility(View.VISIBLE);
        username.setText(name.getFloristname());
        userId.setText(name.getDocnum());
        cdStart.setText(name.getBegintime());
        cdEnd.setText(name.getEndtime());

        // The picture field holds two paths joined by "###". For example, "a###b" shows a as the
        // front and b as the back. Any other count of parts shows no images.
        if(!TextUtils.isEmpty(name.getPic())) {
            String[] pics = name.getPic().split("###");
            if (pics != null && pics.length == 2) {
                setImage(pics[0], positive);
                setImage(pics[1], opposite);
            }
        }
    }

    /**
     * Clears every field, and the two images to transparent, so the details can be entered again.
     * The modify flow calls it after its code check succeeds.
     */
    private  void updataAuthName(){
        auth_sucess_img.setVisibility(View.GONE);
        username.setText("");
        userId.setText("");
        cdStart.setText("");
        cdEnd.setText("");
        positive.setImageResource(android.R.color.transparent);
        opposite.setImageResource(android.R.color.transparent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 and 101 match the front and back picks in onViewClicked. A null
        // intent, as when the pick is cancelled, is ignored.
        if (requestCode == 100 && data != null) {
            // An unresolved path leaves the previous image and list unchanged.
            String imgPath = ImageUtils.picturePath(getActivity(), data.getData());// 图片文件路径
            if (imgPath != null) {
                mPositive.clear();
                mPositive.add(imgPath);
                mPositiveFile = new File(mPositive.get(0));
                setImage(mPositive.get(0), positive);
            }

        } else if (requestCode == 101 && data != null) {

            String imgPath = ImageUtils.picturePath(getActivity(), data.getData());// 图片文件路径
            if (imgPath != null) {
                mOpposite.clear();
                mOpposite.add(imgPath);
                mOppositeFile = new File(mOpposite.get(0));
                setImage(mOpposite.get(0), opposite);
            }

        }
    }

    @OnClick({R.id.cd_start,R.id.cd_end,R.id.submit,R.id.positive,R.id.opposite,R.id.modify_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cd_start:
                timeChoice(true);
                break;
            case R.id.cd_end:
                timeChoice(false);
                break;
            case R.id.positive:
                ImageUtils.selectPictureFromAlbum(this, 100);
                break;
            case R.id.opposite:
                ImageUtils.selectPictureFromAlbum(this, 101);
                break;
            // The dialog's result listener asks the presenter to send a code, where status 0
            // toasts success and any other status toasts an error. After the code is verified, the
            // listener swaps modify for submit and clears the form.
            case R.id.modify_id://修改身份证信息，需先通过验证码校验
                 CustomVersionDialog dialog = new CustomVersionDialog(mContext, 3);
                 dialog.show();
                 dialog.setResultListener(map -> mPersenter.sendCode(map, sendcode -> {
                     if(sendcode.getStatus()==0){
                         ToastAppUtils.success(mContext,sendcode.getResult());
                     }else{
                         ToastAppUtils.error(mContext,sendcode.getResult());
                     }

                 }));
                 dialog.setCodeSucessResultListener(result -> {
                     ContextUtils.getIntace().getaCache().put("isActivity","true");
                     modify_id.setVisibility(View.GONE);
                     submit.setVisibility(View.VISIBLE);
                     updataAuthName();
                 });
                break;
            case R.id.submit:
                  // After a passed check with status 1, submit carries the next-step label, and
                  // pressing it adds fragment 3 again without resubmitting.
                  if(StringUtils.isEquals("下一步",submit.getText().toString())){
                      ((ApplyShopActivity)getActivity()).addFragment(3);
                      return;
                  }else if(getText(userId).length()!=18){
                      ToastAppUtils.info(mContext,getString(R.string.usercard_hint));
                      return;
                  }

                  Map<String, String> map=new HashMap<>();
                  map.put("cert_name", getText(username));
                  map.put("cert_no",getText(userId));
                  // Sends a fixed client type along with the name and ID.
                  map.put("protocol","android");
                  mPersenter.zmrzUrl(map, bean -> {
                      // Code 1 is a rejection. Clearing both fields also disables submit through
                      // the text listeners.
                      if(bean.getCode()==1){
                          ToastAppUtils.error(mContext,bean.getMsg());
                          username.setText("");
                          userId.setText("");
                      }else{
                          biz_no=bean.getBiz_no();
                          // These values are what loadData reads back to query the result once the
                          // user returns from verification: the name and ID that were sent.
                          ContextUtils.getIntace().getaCache().put("biz_no",biz_no);
                          ContextUtils.getIntace().getaCache().put("ID_USERNAME", map.get("cert_name"));
                          ContextUtils.getIntace().getaCache().put("ID_CARD",map.get("cert_no"));
                          // Opens the verification url. The outcome is queried only later, by
                          // loadData, from the values cached above.
                          AlipayZhiMaUtils.doVerify(mContext,bean.getUrl());
                      }
                  });
                  break;
        }
    }

    //选择时间
    private void timeChoice(boolean isStart) {
        // Stores the picked year and text for the chosen end of the range, then runs three checks
        // that may each clear the end date. Finally it re-evaluates the submit button.
        DialogUtils.timeChoice(mContext, date -> {
            if(isStart){
                //身份证开始时间
                mStart = date.getYear();
                cdStart.setText(SystemTime.getTime(date));
            }else{
                //身份证结束时间
                mEnd = date.getYear();
                cdEnd.setText(SystemTime.getTime(date));
            }
            if (!StringUtils.isEmpty(getText(cdEnd))) {
                // Compares the date texts as strings, which assumes SystemTime formats today and
                // the picked date the same fixed-width way. An end date that is today or earlier
                // is cleared as expired.
                if (SystemTime.getCurrentDateInt(System.currentTimeMillis()).compareToIgnoreCase(getText(cdEnd)) >= 0) {
                    cdEnd.setText("");
                    Toast.makeText(mContext, R.string.ID_Overdue, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs only once both years are set. For example, an end year five after the start
            // gives 5 < 10, so the end is cleared and mEnd goes back to 0.
            if (mStart != 0 && mEnd != 0) {
                if (mEnd - mStart < 10) {
                    mEnd = 0;
                    cdEnd.setText("");
                    Toast.makeText(mContext, getResources().getString(R.string.cdstr), Toast.LENGTH_SHORT).show();
                }
            }
            if(!StringUtils.isEmpty(getText(cdStart)) && !StringUtils.isEmpty(getText(cdEnd))){
                // A start date that is not earlier than the end clears the end date.
                if(getText(cdStart).compareToIgnoreCase(getText(cdEnd)) >= 0){
                    //开始时间不早于结束时间
                    cdEnd.setText("");
                    Toast.makeText(mContext, getResources().getString(R.string.cdstr), Toast.LENGTH_SHORT).show();
                }

            }


            // Submit depends only on the name and ID fields, so dates and images never enable it.
            getRegEnabled();
        });
    }


    //加载图片
    public void setImage(String images, ImageView imageView) {
        // Takes either a local file path from the album or a stored picture path from AuthName.
        RxImageUtils.imageUrl(mContext, imageView, images);
    }


    //提交按钮是否可用
    protected void getRegEnabled() {
        // TextUtils.isEmpty treats null and "" alike, so submit stays disabled until both fields
        // hold text.
        if (!TextUtils.isEmpty(username.getText()) && !TextUtils.isEmpty(userId.getText())) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }
    /**
     * Stores the mode flag in the arguments, where initParameter reads it back, so the flag is
     * kept when the system recreates the fragment.
     */
    public static UserCardFragment getFragment(boolean isGoFragment){
        UserCardFragment fragment=new UserCardFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean(Constance.I_ACTIVITY_FRAGMENT,isGoFragment);
        fragment.setArguments(bundle);
        return fragment;
    }
    
}
