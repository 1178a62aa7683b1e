/*
 * Shows the cached user's profile as a round header image above a list of rows, and lets the user
 * change the portrait, gender and birthday. initView builds the rows from the Personal that
 * initParameter stores, so initParameter must run first; if that Personal is null, initView
 * returns early and builds nothing. Each edit starts from the album picker or a dialog and sends
 * the change through the presenter. On success it posts MessageEvent 1013, shows a toast and
 * writes the new value into the Personal from ContextUtils.getIntace().
 */
package com.quarario.apacha.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.entity.SettingData;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.dtr.settingview.lib.item.BasicItemViewH;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.UpdataModels;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.presenter.UpdataPerstents;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.ImageUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.util.ToastAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人描述：个人资料
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_userinfo,
        toolbarTitle = R.string.info)
public class MyUserInfoActivity extends BaseAppActivity<UpdataPerstents, UpdataModels> {
    @BindView(R.id.user_info)
    SettingView userInfo;//个人资料
    @BindView(R.id.head_image)
    ImageView headImage;//用户头像

    /**
     * Row order is fixed by the add order in initView: 0 member name, 1 UID, 2 gender, 3 birthday.
     * The click positions in loadData and modifySubTitle(…, 2) and (…, 3) depend on this order.
     */
    private List<SettingViewItemData> mListData;
    /**
     * Scratch references reused while building each row in initView; once it finishes they point
     * at the last (birthday) row.
     */
    private SettingData mItemData = null;//用户详情选项数据
    private SettingViewItemData mItemViewData = null;//用户详情数据
    /**
     * Filled from colour resources by MyUserInfoActivity_ViewBinding and applied to every row's
     * title and subtitle in initView.
     */
    @BindColor(R.color.black_text)
    int titleColor;
    @BindColor(R.color.black_999)
    int subTitleColor;
    /**
     * Holds at most one path, because onActivityResult clears it before adding the newly picked
     * picture.
     */
    private ArrayList<String> headList;
    /**
     * getSex reads this object's gender to preselect an item, while successful edits write through
     * ContextUtils.getIntace().getPersonal().
     */
    private Personal personal;// 当前用户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void finishActivity() {
        this.finish();
    }

    @Override
    public void initParameter() {
        headList = new ArrayList<>();
        mListData = new ArrayList<>();
        personal = ContextUtils.getIntace().getPersonal();
    }

    @Override
    public void initView() {
        // Without a cached user no rows are built and no adapter is set on userInfo.
        if (personal == null) return;
        // A null or empty portrait keeps the layout's default image; otherwise the portrait is
        // loaded into headImage as a circle.
        if (personal.getPortrait() != null && !"".equals(personal.getPortrait()))
            RxImageUtils.circleImage(mContext, headImage, personal.getPortrait());
        // Each row pairs a SettingData (text, colours, sizes) with a BasicItemViewH; the name and
        // UID rows hide their arrow, and positions 0 and 1 have no case in loadData.
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("会员名");
        mItemData.setSubTitle(personal.getUser_name());
        mItemViewData.setData(mItemData);
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemData.setSubTitleColor(subTitleColor);
        mItemData.setSubTitleSize(12);
        mItemData.setHideArrow(true);
        mItemViewData.setItemView(new BasicItemViewH(mContext));
        mListData.add(mItemViewData);
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("会员UID");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemData.setSubTitleColor(subTitleColor);
        mItemData.setSubTitleSize(12);
        // The numeric id is shown as text, e.g. 42 becomes "42".
        mItemData.setSubTitle(String.valueOf(personal.getId()));
        mItemData.setHideArrow(true);
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(mContext));
        mListData.add(mItemViewData);
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("性别");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemData.setSubTitleColor(subTitleColor);
        mItemData.setSubTitleSize(12);
        // Gender 0 shows 男 and every other value shows 女, the same rule getSex uses to pick its
        // preselected item.
        if (personal.getGender() == 0) {
            mItemData.setSubTitle("男");
        } else {
            mItemData.setSubTitle("女");
        }
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(mContext));
        mListData.add(mItemViewData);
        mItemViewData = new SettingViewItemData();
        mItemData = new SettingData();
        mItemData.setTitle("出生日期");
        mItemData.setTitleColor(titleColor);
        mItemData.setTitleSize(14);
        mItemData.setSubTitleColor(subTitleColor);
        mItemData.setSubTitleSize(12);
        // The birthday row keeps its arrow, and getBirthDay later rewrites this subtitle through
        // modifySubTitle(…, 3).
        mItemData.setSubTitle(personal.getBirthday());
        mItemViewData.setData(mItemData);
        mItemViewData.setItemView(new BasicItemViewH(mContext));
        mListData.add(mItemViewData);
        // The adapter gets the rows in the order they were added, which fixes the positions the
        // click listener receives.
        userInfo.setAdapter(mListData);
    }


    @Override
    public void loadData() {
        // Only positions 2 and 3 react; any other position falls through the switch with no
        // action.
        userInfo.setOnSettingViewItemClickListener(position -> {
            switch (position) {
                case 2://用户性别修改
                    getSex();
                    break;
                case 3: //用户生日修改
                    getBirthDay();
                    break;
            }
        });
    }

    @OnClick(R.id.store_head)
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.store_head://选择头像
                // Request code 100 must match the check in onActivityResult, where the picked
                // picture is handled.
                ImageUtils.selectPictureFromAlbum(this, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, for example when no picture is returned, is ignored; resultCode is not
        // consulted.
        if (requestCode == 100 && data != null) {
            //定义选择本地图片
            String picturePath = ImageUtils.picturePath(this, data.getData());
            // If no path can be resolved from the returned Uri, the image and the server data are
            // left unchanged.
            if (picturePath != null) {
                headList.clear();
                headList.add(picturePath);
                // The picked image is shown at once, before the upload result arrives.
                RxImageUtils.circleImage(mContext, headImage, headList.get(0));
                LoadDialogUtils.startProgressDialog(mContext);
                // The success callback stores the local file path, not a server URL, as the cached
                // portrait.
                mPersenter._UserOrStoreHeadUpdata(new File(headList.get(0)), true, bean -> {
                    EventBus.getDefault().post(new MessageEvent<>(1013, true));
                    ToastAppUtils.info(mContext, getString(R.string.to_sucess));
                    ContextUtils.getIntace().getPersonal().setPortrait(picturePath);
                });
            }
        }

    }

    /**
     * 修改生日按钮
     */
    public void getBirthDay() {
        DialogUtils.timeChoice(mContext, date -> {
            Map<String, String> map = new HashMap<>();
            // The same SystemTime.getTime(date) value is sent to the server and written to the
            // cached Personal and the birthday row on success.
            map.put("birthday", SystemTime.getTime(date)); //格式化的时间
            LoadDialogUtils.startProgressDialog(mContext);
            // The cached birthday and row 3 change only inside this callback, once the presenter
            // delivers a result.
            mPersenter._UserUpdata(map, 1, bean -> {
                EventBus.getDefault().post(new MessageEvent<>(1013, true));
                ToastAppUtils.info(mContext, getString(R.string.to_sucess));
                ContextUtils.getIntace().getPersonal().setBirthday(SystemTime.getTime(date));
                userInfo.modifySubTitle(SystemTime.getTime(date), 3);
            });
        });

    }

    /**
     * 修改性别
     */
    public void getSex() {
        // A list index serves both as the label shown and as the gender code sent: 0 is 男, 1 is 女.
        List<String> stringList = Arrays.asList("男", "女");
        // Any gender other than 0 preselects item 1, e.g. gender 1 opens with 女 checked.
        int selectItem = 0;
        if (personal.getGender() == 0) selectItem = 0;
        else selectItem = 1;
        DialogUtils.singleChoice(mContext, selectItem, stringList, which -> {
            // Row 2 is changed as soon as an item is picked, before the request is sent, while the
            // cached gender is set only in the success callback.
            userInfo.modifySubTitle(stringList.get(which), 2);
            LoadDialogUtils.startProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            // The picked index is sent as a string, e.g. choosing 女 sends "1".
            map.put("gender", String.valueOf(which));
            mPersenter._UserUpdata(map, 1, bean -> {
                EventBus.getDefault().post(new MessageEvent<>(1013, true));
                ToastAppUtils.info(mContext, getString(R.string.to_sucess));
                ContextUtils.getIntace().getPersonal().setGender(which);
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
