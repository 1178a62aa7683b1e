/*
 * Shows the account screen for a user or shop owner: a header with avatar, name and UID, a
 * four-row verification list, three switches for shop owners and an account-security entry.
 * initParameter loads the cached store, or an empty Shop when none is cached. initView fills the
 * header and the lists, and loadData fetches the verified real name and attaches the click
 * handlers. modifyView computes the flags isPhone, isIDCard, isSponsion, isShop and isShopLoading,
 * and these decide where each row click leads. EventBus messages 1020, 1021 and 1031 refresh the
 * rows after changes made on other screens.
 */
package com.quarario.apacha.mvp.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.dtr.settingview.lib.SettingView;
import com.dtr.settingview.lib.SettingViewUtils;
import com.dtr.settingview.lib.entity.SettingData;
import com.dtr.settingview.lib.entity.SettingViewItemData;
import com.dtr.settingview.lib.item.SwitchItemView;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.ApplyModule;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.presenter.ApplyPresenter;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.SettingPayActivity;
import com.quarario.apacha.mvp.ui.activity.SponsionActivity;
import com.quarario.apacha.mvp.ui.activity.user.MyUserInfoActivity;
import com.quarario.apacha.mvp.ui.activity.user.UserCardUpdataActivity;
import com.quarario.apacha.util.AppManager;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(contentViewId = R.layout.activity_new_account,
        toolbarTitle = R.string.account)
public class ShopManageActivity extends BaseAppActivity<ApplyPresenter, ApplyModule> {


    /**
     * Title colour applied to every switch row that openView builds.
     */
    @BindColor(R.color.black_text)
    int titleColor;
    @BindColor(R.color.black_999)
    int subTitleColor;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.line)
    View line;


    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.shop_name)
    AppCompatTextView shopName;

    @BindView(R.id.shop_uid)
    AppCompatTextView shopUid;
    /**
     * Holds the three switch rows, filled only when the store id is non-zero.
     */
    @BindView(R.id.shop_open)
    SettingView shopOpen;
    @BindView(R.id.shop_news)
    SettingView shopNews;
    /**
     * Four rows in fixed order, indices 0 to 3; the click handler in loadData switches on these
     * same indices.
     */
    @BindView(R.id.shop_info)
    SettingView shopInfo;
    /**
     * A single row that always opens SettingPayActivity.
     */
    @BindView(R.id.shop_pwd)
    SettingView shopPwd;



    /**
     * Shared row buffer. modifyView appends four rows for shopInfo, and initView then clears it
     * and adds one row for shopPwd, so the same list object is handed to both adapters.
     */
    private List<SettingViewItemData> mListData;
    /**
     * Never null after initParameter. In this class an id of 0 means the user has no store, which
     * selects the personal header and skips building the switch rows.
     */
    private Shop strore;
    /**
     * Set by modifyView and read by the shopInfo click handler, so they are only as current as the
     * last modifyView call.
     */
    private boolean isPhone, isIDCard, isSponsion, isShop, isShopLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without it the @Subscribe method never receives
        // the refresh events.
        EventBus.getDefault().register(this);
        chageStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in finishActivity.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initParameter() {
        mListData = new ArrayList<>();
        strore = ContextUtils.getIntace().getStrore();
        // Falling back to a new Shop keeps the later strore.getId() calls from throwing on a
        // missing cache.
        if (strore == null) {
            strore = new Shop();
        }
    }

    @Override
    public void initView() {
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        line.setVisibility(View.VISIBLE);
        mIvBanck.setImageResource(R.mipmap.ic_back);
        titleLayout.setBackgroundResource(R.drawable.ic_bg_nav);
        // modifyView fills mListData with four rows and gives them to shopInfo before the list is
        // cleared below and refilled with the single security row.
        modifyView(ContextUtils.getIntace().getPersonal());
        mListData.clear();
        mListData.add(SettingViewUtils.getmItemViewData(mContext, "账号安全", "密码/支付等"));
        shopPwd.setAdapter(mListData);
        // A non-zero store id takes the header from the store; otherwise the personal profile's
        // name, id and portrait are used.
        if (strore.getId() != 0) {
            shopName.setText(strore.getUserid());
            shopUid.setText("用户 UID： " + strore.getUniqueid());
            // A null or empty picture URL skips the image load.
            if (strore.getFlorist_pic() != null && !"".equals(strore.getFlorist_pic())) {
                RxImageUtils.circleImage(mContext, shopImg, strore.getFlorist_pic());
            }
        } else {
            shopName.setText(ContextUtils.getIntace().getPersonal().getUser_name());
            shopUid.setText("用户 UID： " + ContextUtils.getIntace().getPersonal().getId());
            if (ContextUtils.getIntace().getPersonal().getPortrait() != null
                    && !"".equals(ContextUtils.getIntace().getPersonal().getPortrait())) {
                RxImageUtils.circleImage(mContext, shopImg, ContextUtils.getIntace().getPersonal().getPortrait());
            }
        }
        // The switch rows are built only for users who have a store.
        if (strore != null && strore.getId() != 0) {
            openView();
        }
    }

    /**
     * Recomputes the gate flags from the profile, the cached store and the first pending shop
     * application, then rebuilds the four shopInfo rows. mListData must be empty on entry, or the
     * new rows are appended after the old ones.
     */
    private void modifyView(Personal personal) {
        // True only when imobileflag is exactly 1; a null profile or a null extend block gives
        // false.
        if (personal != null && personal.getExtend() != null && personal.getExtend().getImobileflag() == 1) {
            isPhone = true;
        } else {
            isPhone = false;
        }
        mListData.add(SettingViewUtils.getmItemViewData(mContext, "手机认证", null, getResources().getDrawable(R.mipmap.arrow_me_big)));
        // Same rule using ipic4: only the value 1 counts.
        if (personal != null && personal.getExtend() != null && personal.getExtend().getIpic4() == 1) {
            isIDCard = true;
        } else {
            isIDCard = false;
        }
        mListData.add(SettingViewUtils.getmItemViewData(mContext, "实名认证", null, getResources().getDrawable(R.mipmap.arrow_me_big)));

        // True when the store's sponsion is 1. Otherwise it is true only when the first apply-shop
        // entry has iconfirm 0, and an empty list leaves it false.
        if (strore != null && strore.getSponsion() == 1) {
            isSponsion = true;
        } else {
            isSponsion = false;
            if (ContextUtils.getIntace().getApplyShopBeen().size() != 0) {
                if (ContextUtils.getIntace().getApplyShopBeen().get(0).getIconfirm() == 0) {
                    isSponsion = true;
                }
            }
        }

        // isShop follows the store id. Both branches set isShopLoading with the same test on the
        // first application's iconfirm == 0.
        if (strore.getId() != 0) {
            isShop = true;
            isShopLoading = false;
            if (ContextUtils.getIntace().getApplyShopBeen().size() != 0) {
                if (ContextUtils.getIntace().getApplyShopBeen().get(0).getIconfirm() == 0) {
                    isShopLoading = true;
                }
            }
        } else {
            isShop = false;
            isShopLoading = false;
            if (ContextUtils.getIntace().getApplyShopBeen().size() != 0) {
                if (ContextUtils.getIntace().getApplyShopBeen().get(0).getIconfirm() == 0) {
                    isShopLoading = true;
                }
            }
        }
        // Rows 2 and 3 must stay in this order to match cases 2 and 3 of the click handler.
        mListData.add(SettingViewUtils.getmItemViewData(mContext, "店铺信息", null, getResources().getDrawable(R.mipmap.arrow_me_big)));
        mListData.add(SettingViewUtils.getmItemViewData(mContext, "账户安全", null, getResources().getDrawable(R.mipmap.arrow_me_big)));
        shopInfo.setAdapter(mListData);
    }

    /**
     * Builds three switch rows: index 0 mirrors the store's open status, and indices 1 and 2 are
     * per-user flags kept in shared preferences. The listener maps each index back to where that
     * value is stored.
     */
    private void openView() {
        List<SettingViewItemData> openListData = new ArrayList<>();
        SettingViewItemData shopOpenItem = new SettingViewItemData();
        SettingData data1 = new SettingData();
        data1.setTitle("店铺营业中");
        data1.setTitleColor(titleColor);
        data1.setTitleSize(14);
        if (strore != null) {
            // open_status 0 shows as checked and any other value as unchecked, matching the 0/1
            // mapping written by the listener.
            if (strore.getOpen_status() == 0) {
                data1.setChecked(true);
            } else {
                data1.setChecked(false);
            }
        } else {
            data1.setChecked(true);
        }
        shopOpenItem.setData(data1);
        shopOpenItem.setItemView(new SwitchItemView(mContext));
        openListData.add(shopOpenItem);
        SettingViewItemData shopNch = new SettingViewItemData();
        SettingData data2 = new SettingData();
        data2.setTitle("订单语音提示");
        data2.setTitleColor(titleColor);
        data2.setTitleSize(14);
        // The key is the prefix plus the user id, so user 42 reads "sp_news42". A missing key
        // defaults to true, so the switch starts on.
        data2.setChecked((Boolean) SPUtils.getSharedPreferences(mContext, "sp_news" + ContextUtils.getIntace().getUser().getId(), true));
        shopNch.setData(data2);
        shopNch.setItemView(new SwitchItemView(mContext));
        openListData.add(shopNch);

        SettingViewItemData shopAnzhuo = new SettingViewItemData();
        SettingData data3 = new SettingData();
        data3.setTitle("订单信息提醒");
        data3.setTitleColor(titleColor);
        data3.setTitleSize(14);
        // Same key scheme and default as the row above, with the "sp_notification" prefix.
        data3.setChecked((Boolean) SPUtils.getSharedPreferences(mContext, "sp_notification" + ContextUtils.getIntace().getUser().getId(), true));
        shopAnzhuo.setData(data3);
        shopAnzhuo.setItemView(new SwitchItemView(mContext));
        openListData.add(shopAnzhuo);

        shopOpen.setAdapter(openListData);
        shopOpen.setOnSettingViewItemSwitchListener((itemIndex, isChecked) -> {
            switch (itemIndex) {
                case 0:
                    Map<String, String> map = new HashMap<>();
                    //0正常接单 1休息中
                    map.put("open_status", !isChecked ? "1" : "0");
                    mPersenter.openStroe(map, (bean)->{
                        // Runs in the success callback and sets the cached store to the same value
                        // as an int, so other screens read the new status without reloading.
                        ContextUtils.getIntace().getStrore().setOpen_status(!isChecked ? 1 : 0);
                        // Only switching the shop on shows the dialog. Confirming it posts event
                        // 1025 and leaves this screen.
                        if (isChecked) {
                            //立即接单
                            DialogUtils.dialogTwo(mContext, "马上去接单", (dialog) -> {
                                EventBus.getDefault().post(new MessageEvent(1025));
                                onBackPressed();
                            });
                        }

                    });

                    break;
                case 1:
                    // Writes the same key that openView reads, so the state survives the next
                    // visit.
                    SPUtils.putSharedPreferences(mContext, "sp_news"
                            + ContextUtils.getIntace().getUser().getId(), isChecked);
                    break;
                case 2:
                    SPUtils.putSharedPreferences(mContext, "sp_notification"
                            + ContextUtils.getIntace().getUser().getId(), isChecked);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Requests type "4" applications for the current user and takes the first result with status 1
     * as the verified name. It stores that entry in the context, caches its JSON under AUTHNAME
     * plus the user id and shows the masked name on row 1. If no result has status 1, nothing
     * changes.
     */
    private void loadAuthName() {
        mPersenter._apply(String.valueOf(ContextUtils.getIntace().getUser().getId()),
                "4",(bean) -> {
                    // An empty result list skips the loop entirely.
                    if (!"[]".equals(bean.getResults()) && bean.getResults().size() != 0) {
                        int size = bean.getResults().size();
                        for (int i = 0; i < size; i++) {
                            if (bean.getResults().get(i).getStatus() == 1) {
                                AuthName name = bean.getResults().get(i);
                                ContextUtils.getIntace().setAuthName(name);
                                ContextUtils.getIntace().getaCache().put(Constance.AUTHNAME +
                                        ContextUtils.getIntace().getUser().getId(), JosnUtils.tojson(name));
                                rxbusAuthIDName(name.getFloristname());
                                // Stops at the first match, so later entries with status 1 are
                                // ignored.
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because every branch updates views. A payload of the wrong type is
     * ignored rather than cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopManageEvent(MessageEvent event) {
        switch (event.getMsgStatus()) {
            case 1020:
                if (event.getObj() instanceof Personal) {
                    rxbusModityView((Personal) event.getObj());
                }
                break;
            case 1021:
                if (event.getObj() instanceof String) {
                    rxbusAuthIDName((String) event.getObj());
                }
                break;
            case 1031:
                loadAuthName();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新手机认证 + 实名认证
     * @param personal
     */
    public void rxbusModityView(Personal personal) {
        // Clearing both the list and the view's children before modifyView keeps the rows from
        // appearing twice.
        mListData.clear();
        shopInfo.removeAllViews();
        modifyView(personal);
    }

    /**
     * 实名认证修改了
     * @param name
     */
    public void rxbusAuthIDName(String name) {
        // Index 1 is the second shopInfo row; the name is shown masked by getname.
        shopInfo.modifySubTitleTwo(getname(name), 1);
    }

    /**
     * Masks the first character only. For example, "张小张" becomes "*小张". Null or empty gives "".
     */
    private String getname(String name) {
        if (!StringUtils.isEmpty(name)) {
            return "*" + name.substring(1);
        }
        return "";
    }

    @Override
    public void loadData()
    {
        // The verified name for row 1 and for the real-name screen (event 1031 only reloads it).
        loadAuthName();
        // Row 0 edits the card once the phone is verified and otherwise opens the apply screen at
        // step 1.
        shopInfo.setOnSettingViewItemClickListener((itemIndex) -> {
            switch (itemIndex) {
                case 0:
                    if (isPhone)
                        startActivity(new Intent(mContext, UserCardUpdataActivity.class));
                    else
                        intentApply(1);
                    break;
                case 1:
                    // Row 1 needs phone verification first. It then opens the ID view with I_ID 1
                    // if the ID is verified, or apply step 2 if not.
                    if (isPhone) {
                        if (isIDCard) {
                            Intent intent = new Intent(mContext, SponsionActivity.class);
                            intent.putExtra(Constance.I_ID, 1);
                            intent.putExtra(Constance.I_TITLE_STATUS, getString(R.string.auth_id));
                            mContext.startActivity(intent);
                        } else {
                            intentApply(2);
                        }
                    } else {
                        ToastAppUtils.info(mContext, "请先完成手机认证");
                    }
                    break;
                case 2:
                    // With sponsion, an existing store opens the shop info view with I_ID 2.
                    // Without a store, step 4 opens only when no application is pending; a pending
                    // one makes the click do nothing.
                    if (isSponsion) {
                        if (isShop) {
                            Intent intent = new Intent(mContext, SponsionActivity.class);
                            intent.putExtra(Constance.I_ID, 2);
                            intent.putExtra(Constance.I_TITLE_STATUS, getString(R.string.shop_info));
                            mContext.startActivity(intent);
                        } else {
                            if (!isShopLoading) {
                                intentApply(4);
                            }
                        }
                    } else {
                        // Without sponsion, a deposit amount of at least 1000 still opens step 4.
                        // For example, nmoney "1000" passes and "999" shows the toast. The string
                        // is parsed with 0 as the fallback argument.
                        if (ContextUtils.getIntace().getPersonal().getExtend() != null &&
                                AppUtils.getStringToInt(ContextUtils.getIntace().getPersonal().getExtend().getNmoney(), 0) >= 1000) {
                            intentApply(4);
                        } else {
                            ToastAppUtils.info(mContext, "请先缴纳诚信保证金");
                        }
                    }
                    break;
                case 3:
                    startActivity(new Intent(mContext, SettingPayActivity.class));
                    break;
                default:
            }
        });

        shopPwd.setOnSettingViewItemClickListener(itemIndex -> {
            startActivity(new Intent(mContext, SettingPayActivity.class));
        });
    }

    /**
     * Opens ApplyShopActivity at the step given by index; this class passes 1, 2 or 4.
     */
    private void intentApply(int index) {
        Intent intent = new Intent(mContext, ApplyShopActivity.class);
        intent.putExtra(Constance.IMAGE_INDEX, index);
        startActivity(intent);
    }


    @Override
    protected void finishActivity() {

        // Goes back first and then drops the class from AppManager's list, undoing the addActivity
        // in onCreate.
        onBackPressed();
        AppManager.getAppManager().removeActivity(ShopManageActivity.class);
    }

    @OnClick(R.id.shop_head_layout)
    public void onViewClicked() {
        // The profile screen opens only once the profile's extend block is present.
        if (ContextUtils.getIntace().getPersonal().getExtend() != null) {
            startActivity(new Intent(mContext, MyUserInfoActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so a destroyed instance stops
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
}
