/*
 * Runs a store-information form in one of two modes chosen by a boolean argument: a new-store
 * application filled from the host ApplyShopActivity's ApplyStatusBean, or an edit of the current
 * Shop held by ContextUtils. Text watchers, picker callbacks and image results all call
 * getRegEnabled, which turns the submit button on only when the required fields are filled and, in
 * application mode, both pictures are available. On submit, applyShop checks the phone and QQ
 * text, copies every field into one reused SumbitStroe and hands it with the two picked files to
 * the presenter. On success it posts event 1015 and goes back. The EventBus registration made in
 * initParameter is released in onDestroyView, and between them event 1033 refills the form from
 * the activity's bean.
 */
package com.quarario.apacha.mvp.ui.fragment.identity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.cunoraz.tagview.Tag;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.module.ApplyModule;
import com.quarario.apacha.mvp.module.bean.ApplyShopBean;
import com.quarario.apacha.mvp.module.bean.ApplyStatusBean;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.SumbitStroe;
import com.quarario.apacha.mvp.presenter.ApplyPresenter;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.MapFreeActivity;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.DialogUtils;
import com.quarario.apacha.util.EditViewAddOnTextListnener;
import com.quarario.apacha.util.ImageUtils;
import com.quarario.apacha.util.LoadDialogUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.SystemTime;
import com.quarario.apacha.util.ToastAppUtils;
import com.quarario.apacha.widget.DoubleDatePickerDialog;
import com.quarario.apacha.widget.ShopChoiceBottomDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Names activity_stroe_edit as this fragment's layout, and every BindView and BindArray field
 * below is looked up in it.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_stroe_edit
)
public class ShopAuthFragment extends BaseAppFragment<ApplyPresenter, ApplyModule> {
    @BindView(R.id.shop_img)
    AppCompatImageView shopImg;
    @BindView(R.id.shop_img_zheng)
    AppCompatImageView shopImgZheng;
    @BindView(R.id.stroe_name)
    MaterialEditText stroeName;
    @BindView(R.id.stroe_realname)
    MaterialEditText stroeRealname;
    @BindView(R.id.stroe_phone)
    MaterialEditText stroePhone;
    @BindView(R.id.stroe_QQ)
    MaterialEditText stroeQQ;
    @BindView(R.id.stroe_place)
    AppCompatTextView stroePlace;
    @BindView(R.id.detail_place)
    MaterialEditText detailPlace;
    @BindView(R.id.shop_max)
    MaterialEditText shopMax;
    @BindView(R.id.shop_max_people)
    MaterialEditText shopMaxPeople;
    @BindView(R.id.choice_peisong_type)
    AppCompatTextView choicePeisongType;
    @BindView(R.id.choice_jinhuo_type)
    AppCompatTextView choiceJinhuoType;
    @BindView(R.id.mangan_systom)
    MaterialEditText manganSystom;
    @BindView(R.id.sumbit)
    Button sumbit;
    @BindView(R.id.distance_txt)
    AppCompatTextView distanceTxt;
    @BindView(R.id.deliery_distance)
    LinearLayout delieryDistance;
    @BindView(R.id.yy_number)
    MaterialEditText yyNumber;
    /**
     * Indexed by purchase-channel code minus one in setShop, so code 1 maps to element 0, and a
     * code above the array length would throw.
     */
    @BindArray(R.array.channels)
    String[] channelsArr;
    /**
     * Indexed by delivery code minus one in the same way as channelsArr.
     */
    @BindArray(R.array.delivery)
    String[] deliveryArr;
    //开始时间
    @BindView(R.id.cd_start)
    AppCompatTextView cdStart;
    //结束时间
    @BindView(R.id.cd_end)
    AppCompatTextView cdEnd;
    @BindView(R.id.date_limit)
    AppCompatTextView dateLimit;
    /**
     * Selected delivery tags, built from the shop's codes in setShop and replaced as a whole by
     * the addPeng callback. Their ids are sent as "#"-joined codes.
     */
    private List<Tag> mPeiSongList;
    /**
     * Selected purchase-channel tags, kept the same way as mPeiSongList.
     */
    private List<Tag> mJinHuoList;
    /**
     * One request object for the fragment's lifetime. Each submit overwrites its fields rather
     * than creating a new one.
     */
    private SumbitStroe sumbitStroe;
    /**
     * Region ids held as strings. setShop, resetShop and showAddr each set all three, and
     * applyShop sends them unchanged.
     */
    private String citys;
    private String provinces;
    private String towns;
    /**
     * True for a new-store application and false for editing. It picks the branches in
     * initParameter, getRegEnabled and applyShop.
     */
    private boolean isGoFramgent;
    /**
     * Delivery radius in kilometres. It starts at 10 and is replaced by the shop's radius, the
     * bean's free_radius or the map screen's result.
     */
    private int feeRadius = 10;
    /**
     * Album picks from requests 10 and 11. They stay null until a picture is chosen, and null
     * files count as missing in getRegEnabled.
     */
    private File mPositiveFile, mShopZhengFile;
    /**
     * Remote picture addresses read from the shop's apply entries, used only to show the existing
     * images.
     */
    private String urlMt, urlYe;
    private Shop mShop;
    /**
     * Filled from the host activity in initParameter and again on event 1033. Its picture URLs can
     * stand in for picked files in both getRegEnabled and applyShop.
     */
    private ApplyStatusBean applyStatusBean;//用于第一步放回的值

    /**
     * Sets up lists and mode. A missing argument key reads as false, which selects edit mode, and
     * application mode needs the host to be ApplyShopActivity.
     */
    @Override
    public void initParameter() {
        // Must be balanced by the unregister in onDestroyView, or a second registration of the
        // same subscriber would be refused.
        EventBus.getDefault().register(this);
        mPeiSongList = new ArrayList<>();
        mJinHuoList = new ArrayList<>();
        sumbitStroe = new SumbitStroe();
        // Starts disabled, and only getRegEnabled turns it on.
        sumbit.setEnabled(false);
        isGoFramgent = getArguments().getBoolean(Constance.I_ACTIVITY_FRAGMENT);
        if (isGoFramgent) {//新开店
            // The radius row is hidden when applying, and setShop makes it visible again in edit
            // mode.
            delieryDistance.setVisibility(View.GONE);
            ((ApplyShopActivity) getActivity()).setApplyTitle(getString(R.string.shop_info));
            ((ApplyShopActivity) getActivity()).setImageProgess(5);
            applyStatusBean = ((ApplyShopActivity) getActivity()).getApplyStatusBean();
            // The bean may still be null here. Event 1033 fills the form later once the activity
            // has it.
            if (null != applyStatusBean) {
                resetShop();
            }
        } else {//修改门店
            mShop = ContextUtils.getIntace().getStrore();
            // A shop with id 0 is treated as no store, so the form stays empty.
            if (mShop.getId() != 0) {
                setShop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MessageEvent event) {
        // Only status 1033 matters here, and it re-reads the bean from the activity rather than
        // from the event.
        if (event.getMsgStatus() == 1033) {
            applyStatusBean = ((ApplyShopActivity) getActivity()).getApplyStatusBean();
            if (null != applyStatusBean) {
                resetShop();
            }
        }
    }

    /**
     * Right-aligns and greys the fields, then copies the stored shop into them. The place text
     * keeps the "P  省 C  市 T 区" layout that the distance click splits on.
     */
    private void setShop() {
        stroeName.setGravity(Gravity.RIGHT);
        stroeRealname.setGravity(Gravity.RIGHT);
        stroePhone.setGravity(Gravity.RIGHT);
        stroeQQ.setGravity(Gravity.RIGHT);
        stroePlace.setGravity(Gravity.RIGHT);
        detailPlace.setGravity(Gravity.RIGHT);
        distanceTxt.setGravity(Gravity.RIGHT);
        yyNumber.setGravity(Gravity.RIGHT);
        dateLimit.setGravity(Gravity.RIGHT);
        stroeName.setTextColor(getResources().getColor(R.color.black_999));
        stroeRealname.setTextColor(getResources().getColor(R.color.black_999));
        stroePhone.setTextColor(getResources().getColor(R.color.black_999));
        stroeQQ.setTextColor(getResources().getColor(R.color.black_999));
        stroePlace.setTextColor(getResources().getColor(R.color.black_999));
        detailPlace.setTextColor(getResources().getColor(R.color.black_999));
        distanceTxt.setTextColor(getResources().getColor(R.color.black_999));
        yyNumber.setTextColor(getResources().getColor(R.color.black_999));
        dateLimit.setTextColor(getResources().getColor(R.color.black_999));
        delieryDistance.setVisibility(View.VISIBLE);
        citys = mShop.getCity();
        provinces = mShop.getProvince();
        towns = mShop.getTown();
        stroeName.setText(mShop.getFloristname());
        stroePhone.setText(mShop.getMobile());
        stroePlace.setText(ProvinceCityCountyUtil.getRegionNameById(mShop.getProvince(), mContext) + "  省 " +
                ProvinceCityCountyUtil.getRegionNameById(mShop.getCity(), mContext) + "  市 " +
                ProvinceCityCountyUtil.getRegionNameById(mShop.getTown(), mContext) + " 区");
        stroeRealname.setText(mShop.getUserid());
        stroeQQ.setText(mShop.getFlorist_im());
        detailPlace.setText(mShop.getAddress());
        distanceTxt.setText(mShop.getRadius() + "公里");
        feeRadius = Integer.valueOf(mShop.getRadius());
        if (mShop.getExt() != null) {
            if (mShop.getExt().getDelivery_method() != null) {
                // Codes are "#"-joined, as getTagIds writes them. For "1#3" the codes are
                // ["1","3"], giving deliveryArr[0] and deliveryArr[2] with tag ids 1 and 3.
                String[] codes = mShop.getExt().getDelivery_method().split("#");
                for (int i = 0; i < codes.length; i++) {
                    mPeiSongList.add(ShopChoiceBottomDialog.getTag(deliveryArr[AppUtils.getStringToInt(codes[i], 1) - 1], mContext, AppUtils.getStringToInt(codes[i], 1)));
                }
                // The label joins tag texts with "/", for example "A/B".
                choicePeisongType.setText(getTagName(mPeiSongList));
            }
            if (mShop.getExt().getPurchase_channels() != null) {
                String[] codes = mShop.getExt().getPurchase_channels().split("#");
                for (int i = 0; i < codes.length; i++) {
                    mJinHuoList.add(ShopChoiceBottomDialog.getTag(channelsArr[AppUtils.getStringToInt(codes[i], 1) - 1], mContext, AppUtils.getStringToInt(codes[i], 1)));
                }
                choiceJinhuoType.setText(getTagName(mJinHuoList));
            }
            manganSystom.setText(mShop.getExt().getStore_name());
            shopMax.setText(String.valueOf(mShop.getExt().getStore_area()));
            shopMaxPeople.setText(String.valueOf(mShop.getExt().getEmp_num()));
        }
        // Apply type 3 fills the second image. Type 1 fills the dates, document number and first
        // image, and other types are ignored.
        if (mShop.getApply() != null && mShop.getApply().size() != 0) {
            for (int i = 0; i < mShop.getApply().size(); i++) {
                if (mShop.getApply().get(i).getApply_type() == 3) {
                    // If small_pic is empty, urlMt keeps its earlier value, which is null unless
                    // an earlier type-3 entry set it, and that value is still shown.
                    if (!StringUtils.isEmpty(mShop.getApply().get(i).getSmall_pic())) {
                        urlMt = mShop.getApply().get(i).getSmall_pic();
                    }
                    setImage(urlMt, shopImgZheng);
                } else if (mShop.getApply().get(i).getApply_type() == 1) {
                    // An empty begin time leaves cdStart's current text, and the range label is
                    // then built from whatever both views show.
                    if (!StringUtils.isEmpty(mShop.getApply().get(i).getBengintime())) {
                        cdStart.setText(mShop.getApply().get(i).getBengintime());
                    }
                    cdEnd.setText(mShop.getApply().get(i).getEndtime());
                    dateLimit.setText(cdStart.getText().toString().trim() + "-" + cdEnd.getText().toString().trim());
                    urlYe = mShop.getApply().get(i).getSmall_pic();
                    yyNumber.setText(mShop.getApply().get(i).getDocnum());
                    setImage(urlYe, shopImg);
                }
            }
        }
    }

    /**
     * Copies the first step's answers into the form. Region ids are stored before the view check,
     * so they survive even when the views are not bound yet.
     */
    private void resetShop() {
        citys = applyStatusBean.getCity();
        provinces = applyStatusBean.getProvince();
        towns = applyStatusBean.getTown();
        // A null view means the layout is not bound, so only the ids are kept and nothing is
        // written to the screen.
        if (stroeName == null) return;
        stroeName.setText(applyStatusBean.getFloristname());
        stroePhone.setText(applyStatusBean.getMobile());
        // The place label is written only when a province id exists, because the names are looked
        // up from the ids.
        if (!TextUtils.isEmpty(applyStatusBean.getProvince())) {
            stroePlace.setText(ProvinceCityCountyUtil.getRegionNameById(applyStatusBean.getProvince(), mContext) + "  省 " +
                    ProvinceCityCountyUtil.getRegionNameById(applyStatusBean.getCity(), mContext) + "  市 " +
                    ProvinceCityCountyUtil.getRegionNameById(applyStatusBean.getTown(), mContext) + " 区");
        }
        stroeRealname.setText(applyStatusBean.getFlorist_touchman());
        stroeQQ.setText(applyStatusBean.getFlorist_im());
        detailPlace.setText(applyStatusBean.getAddress());
        distanceTxt.setText(applyStatusBean.getFree_radius() + "公里");
        feeRadius = applyStatusBean.getFree_radius();
        yyNumber.setText(applyStatusBean.getDocnum());
        cdStart.setText(applyStatusBean.getBegintime());
        cdEnd.setText(applyStatusBean.getEndtime());
        // The range label is set only when a begin time exists, so an empty bean does not produce
        // a lone "-".
        if (!TextUtils.isEmpty(applyStatusBean.getBegintime()))
            dateLimit.setText(applyStatusBean.getBegintime() + "-" + applyStatusBean.getEndtime());
        // Each picture is shown only if its URL is present. The same URLs let getRegEnabled accept
        // a missing file.
        if (!TextUtils.isEmpty(applyStatusBean.getYy_pic())) setImage(applyStatusBean.getYy_pic(), shopImg);
        if (!TextUtils.isEmpty(applyStatusBean.getMt_pic())) setImage(applyStatusBean.getMt_pic(), shopImgZheng);
        // Recomputes the button after filling, since the bean's pictures may already satisfy the
        // image rule.
        getRegEnabled();
    }

    /**
     * Joins tag texts with "/" and no trailing separator. ["A","B","C"] gives "A/B/C", and an
     * empty list gives "".
     */
    public String getTagName(List<Tag> tags) {
        StringBuffer sb = new StringBuffer();
        int length = tags.size();
        for (int i = 0; i < length; i++) {
            sb.append(tags.get(i).text);
            if (i != length - 1) {
                sb.append("/");
            }
        }
        return sb.toString();
    }

    /**
     * Joins the tag ids (1-based codes) with "#", e.g. [1, 3] gives "1#3"; the form setShop reads.
     */
    private String getTagIds(List<Tag> tags) {
        StringBuilder sb = new StringBuilder();
        for (Tag tag : tags) {
            if (sb.length() > 0) {
                sb.append("#");
            }
            sb.append(tag.id);
        }
        return sb.toString();
    }

    /**
     * Every typed field and the date-range label re-check the button on each change. Region, start
     * or end date and image choices re-check through their own callbacks instead.
     */
    @Override
    public void initView() {
        stroeName.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        stroeRealname.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        stroePhone.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        stroeQQ.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        detailPlace.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        shopMax.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        shopMaxPeople.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        yyNumber.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
        dateLimit.addTextChangedListener(new EditViewAddOnTextListnener(sequence -> getRegEnabled()));
    }

    public static boolean isMobile(String mobile) {
        // Null or empty fails before the pattern is tried.
        if (TextUtils.isEmpty(mobile)) return false;
        // The whole string must match: 11 digits, starting with 1 and then one of 3, 4, 5, 7, 8 or 9
        // (as RegActivity). "13812345678" passes. A "+86" prefix or any extra space fails.
        String regex = "[1][345789]\\d{9}";
        return mobile.matches(regex);
    }

    /**
     * Nothing is fetched here; the form is filled from the activity's bean or the stored shop in
     * initParameter.
     */
    @Override
    public void loadData() {

    }

    /**
     * Creates the fragment with the mode flag: true for a new application and false for editing
     * the current store.
     */
    public static ShopAuthFragment getFragment(boolean isFragment) {
        ShopAuthFragment shopAuthFragment = new ShopAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constance.I_ACTIVITY_FRAGMENT, isFragment);
        shopAuthFragment.setArguments(bundle);
        return shopAuthFragment;
    }

    /**
     * Routes each bound view's click to a picker, a screen or the submit action.
     */
    @OnClick({R.id.shop_img, R.id.shop_img_zheng, R.id.stroe_place, R.id.sumbit, R.id.distance_txt, R.id.choice_peisong_type, R.id.choice_jinhuo_type, R.id.cd_start
            , R.id.cd_end, R.id.date_limit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.date_limit:
                //选择有效期的起止日期
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, new DoubleDatePickerDialog.ResultHandler() {
                    @Override
                    public void handle(String startTime, String endTime) {
                        cdStart.setText(startTime);
                        cdEnd.setText(endTime);
                        dateLimit.setText(startTime + "-" + endTime);
                    }
                }, "2000-01-01", "2050-12-31");
                // The dialog is shown first and then moved to today's date, formatted as
                // yyyy-MM-dd.
                dialog.show("2000-01-01");
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                //设置当前已选日期
                dialog.setSelectedTime(today);

                break;
            case R.id.distance_txt:
                // The label "P  省 C  市 T 区" splits on single spaces into
                // ["P","","省","C","","市","T","区"], so element 3 is the city name. A shorter split
                // leaves city empty.
                String[] btnTxt = stroePlace.getText().toString().trim().split(" ");
                String city = "";
                if (btnTxt.length >= 4) {
                    city = btnTxt[3];
                }
                // The map screen needs both a detail address and a city, so without them only a
                // toast appears.
                if (TextUtils.isEmpty(detailPlace.getText().toString().trim())||TextUtils.isEmpty(city)) {
                    ToastAppUtils.info(mContext, "请先填写地址信息");
                    return;
                }
                Intent intent = new Intent(mContext, MapFreeActivity.class);
                intent.putExtra("feeRadius", feeRadius);
                intent.putExtra("city", city);
                intent.putExtra("address", detailPlace.getText().toString().trim());
                // Request 12 is read back in onActivityResult only with result code 100.
                startActivityForResult(intent, 12);
                break;
            case R.id.shop_img:
                // Request 10 fills mPositiveFile and shopImg; request 11 below fills
                // mShopZhengFile and shopImgZheng.
                ImageUtils.selectPictureFromAlbum(this, 10);
                break;
            case R.id.cd_start:
                timeChoice(false);
                break;
            case R.id.cd_end:
                //有效期至
                timeChoice(true);
                break;
            case R.id.shop_img_zheng:
                ImageUtils.selectPictureFromAlbum(this, 11);
                break;
            case R.id.stroe_place:
                showAddr();
                break;
            case R.id.choice_peisong_type:
                // Type 0 edits delivery methods and type 1 edits purchase channels; see addPeng.
                addPeng(0, choicePeisongType);
                break;
            case R.id.sumbit:
                applyShop();
                break;
            case R.id.choice_jinhuo_type:
                addPeng(1, choiceJinhuoType);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && null != data) {
            String picturePath = ImageUtils.picturePath(getActivity(), data.getData());
            if (picturePath != null) {
                mPositiveFile = new File(picturePath);
                getRegEnabled();
                RxImageUtils.imageUrl(mContext, shopImg, picturePath);
            }
        } else if (requestCode == 11 && null != data) {
            String picturePath = ImageUtils.picturePath(getActivity(), data.getData());
            if (picturePath != null) {
                mShopZhengFile = new File(picturePath);
                getRegEnabled();
                RxImageUtils.imageUrl(mContext, shopImgZheng, picturePath);
            }
        } else if (requestCode == 12 && resultCode == 100 && null != data) {
            // A result without the extra keeps the current radius.
            feeRadius = data.getIntExtra("feeRadius", feeRadius);
            distanceTxt.setText(feeRadius + "公里");
        }
    }

    /**
     * Checks phone, then QQ, and then fills the request. The first failing check focuses its
     * field, shows a toast and stops.
     */
    private void applyShop() {
        if (!isMobile(getText(stroePhone))) {
            stroePhone.requestFocus();
            ToastAppUtils.info(mContext, "手机格式错误,请输入正确的格式");
            return;
        }
        String qq = getText(stroeQQ);
        // Needs at least 5 characters per "/"-separated part, counted on the whole string.
        // "12345/67890" has 11 characters for 2 parts, so it passes 10. "1234/5" has 6 against 10,
        // so it fails. An empty string gives one part and fails.
        String[] qqParts = qq.split("\\/");
        int length = qqParts.length;
        if (qq.length() < length * 5) {
            stroeQQ.requestFocus();
            ToastAppUtils.info(mContext, "QQ长度错误,请输入正确的格式");
            return;
        }
        // 经营信息：管理系统、面积、人数，配送方式与进货渠道按编号以 "#" 连接（如 "1#3"）
        sumbitStroe.setStore_name(getText(manganSystom));
        sumbitStroe.setStore_area(getText(shopMax));
        sumbitStroe.setEmp_num(getText(shopMaxPeople));
        sumbitStroe.setDelivery_method(getTagIds(mPeiSongList));
        sumbitStroe.setPurchase_channels(getTagIds(mJinHuoList));

        // Both branches set the same fields. Applying also copies the bean's picture URLs, and
        // editing sets modified_flag to 1 instead.
        if (isGoFramgent) {
            LoadDialogUtils.startProgressDialog(mContext, "申请店铺");
            sumbitStroe.setFree_radius(feeRadius);
            sumbitStroe.setLong_term(0);
            sumbitStroe.setAddress(getText(detailPlace));
            sumbitStroe.setApply_source("Android");
            sumbitStroe.setBegintime(getText(cdStart));
            sumbitStroe.setCity(citys);
            sumbitStroe.setEndtime(getText(cdEnd));
            sumbitStroe.setFlorist_im(getText(stroeQQ));
            sumbitStroe.setFlorist_touchman(getText(stroeRealname));
            sumbitStroe.setDocnum(getText(yyNumber));
            sumbitStroe.setFloristname(getText(stroeName));
            sumbitStroe.setMobile(getText(stroePhone));
            sumbitStroe.setProvince(provinces);
            sumbitStroe.setTown(towns);
            // Without the bean, no picture URLs are set, and only the picked files carry the
            // images.
            if (null != applyStatusBean) {
                sumbitStroe.setMt_pic(applyStatusBean.getMt_pic());
                sumbitStroe.setYy_pic(applyStatusBean.getYy_pic());
            }

            // On success the first local apply record is marked with iconfirm 0, or one is created
            // if the list is empty. Event 1015 is then posted and the screen closes.
            mPersenter.applyStroeSumibt(mPositiveFile,
                    mShopZhengFile, sumbitStroe, bean -> {
                        if (ContextUtils.getIntace().getApplyShopBeen().size() != 0) {
                            ContextUtils.getIntace().getApplyShopBeen().get(0).setIconfirm(0);
                        } else {
                            ApplyShopBean applyShopBean = new ApplyShopBean();
                            applyShopBean.setIconfirm(0);
                            ContextUtils.getIntace().getApplyShopBeen().add(applyShopBean);
                        }
                        EventBus.getDefault().post(new MessageEvent<>(1015, true));
                        ToastAppUtils.success(mContext, "店铺申请成功,请等待审核");
                        getActivity().onBackPressed();
                    });
        } else {//修改店铺
            LoadDialogUtils.startProgressDialog(mContext, "修改店铺");
            sumbitStroe.setFree_radius(feeRadius);
            sumbitStroe.setLong_term(0);
            sumbitStroe.setAddress(getText(detailPlace));
            sumbitStroe.setApply_source("Android");
            sumbitStroe.setBegintime(getText(cdStart));
            sumbitStroe.setCity(citys);
            sumbitStroe.setEndtime(getText(cdEnd));
            sumbitStroe.setFlorist_im(getText(stroeQQ));
            sumbitStroe.setFlorist_touchman(getText(stroeRealname));
            sumbitStroe.setDocnum(getText(yyNumber));
            sumbitStroe.setFloristname(getText(stroeName));
            sumbitStroe.setModified_flag(1);
            sumbitStroe.setMobile(getText(stroePhone));
            sumbitStroe.setProvince(provinces);
            sumbitStroe.setTown(towns);
            mPersenter.applyStroeSumibt(mPositiveFile,
                    mShopZhengFile, sumbitStroe, bean -> {
                        // Editing only updates an existing record and never adds one.
                        if (ContextUtils.getIntace().getApplyShopBeen().size() != 0) {
                            ContextUtils.getIntace().getApplyShopBeen().get(0).setIconfirm(0);
                        }
                        EventBus.getDefault().post(new MessageEvent<>(1015, true));
                        ToastAppUtils.success(mContext, "修改商铺成功,请等待审核");
                        getActivity().onBackPressed();
                    });
        }
    }

    /**
     * Loads a remote URL or a local path into the given view through RxImageUtils.
     */
    public void setImage(String photoUrl, ImageView imageView) {
        RxImageUtils.imageUrl(mContext, imageView, photoUrl);
    }

    /**
     * Opens the choice sheet for the given type. The result arrives later through the listener set
     * after showing.
     */
    private void addPeng(int type, AppCompatTextView textView) {
        ShopChoiceBottomDialog choiceDialog = new ShopChoiceBottomDialog(mContext, type);
        ShopChoiceBottomDialog shownDialog = choiceDialog.showAnim(new BounceTopEnter());
        // showAnim returns the same dialog type, and when it is a Dialog it is shown through
        // VdsAgent.showDialog rather than show().
        if (shownDialog instanceof Dialog) {
            VdsAgent.showDialog(shownDialog);
        } else {
            shownDialog.show();
        }
        // The parameter holds whichever list was chosen.
        // Type 0 replaces the delivery list, and any other type replaces the channel list. The
        // selection replaces the list rather than merging into it.
        choiceDialog.setResultListener(tags -> {
            if (type == 0) {
                this.mPeiSongList = tags;
            } else {
                this.mJinHuoList = tags;
            }
            textView.setText(getTagName(tags));
            getRegEnabled();
        });
    }

    /**
     * The address picker starts at position 0, 0, 0 and returns names for province, city and
     * district. Each name is turned back into an id.
     */
    private void showAddr() {
        DialogUtils.addrChoice(mContext, 0, 0, 0, names -> {
            stroePlace.setText(names[0] + "  省 " + names[1] + "  市 " + names[2] + " 区");
            // Province and district ids come from getRegionById and the city id from
            // getCityIdByName, each stored as its string form.
            towns = String.valueOf(ProvinceCityCountyUtil.getRegionById(names[2], mContext));
            provinces = String.valueOf(ProvinceCityCountyUtil.getRegionById(names[0], mContext));
            citys = String.valueOf(ProvinceCityCountyUtil.getCityIdByName(names[1], mContext));
            getRegEnabled();
        });
    }

    /**
     * Both modes require the same ten non-empty texts. Edit mode enables on those alone, while
     * application mode also needs the two pictures.
     */
    private void getRegEnabled() {
        if (isGoFramgent) {
            if (!StringUtils.isEmpty(getText(stroeName))
                    && !StringUtils.isEmpty(getText(stroeRealname))
                    && !StringUtils.isEmpty(getText(stroeQQ))
                    && !StringUtils.isEmpty(getText(stroePhone))
                    && !StringUtils.isEmpty(getText(detailPlace))
                    && !StringUtils.isEmpty(getText(distanceTxt))
                    && !StringUtils.isEmpty(getText(stroePlace))
                    && !StringUtils.isEmpty(getText(cdEnd))
                    && !StringUtils.isEmpty(getText(cdStart))
                    && !StringUtils.isEmpty(getText(yyNumber))
            ) {
                if (applyStatusBean == null) {
                    if (mShopZhengFile != null && mPositiveFile != null)
                        sumbit.setEnabled(true);
                } else {
                    // The four cases reduce to two needs: the second image must come from
                    // mShopZhengFile or mt_pic, and the first from mPositiveFile or yy_pic. For
                    // example, a picked second file plus a stored yy_pic is enough.
                    if ((mShopZhengFile != null && mPositiveFile != null) || (mShopZhengFile != null && !TextUtils.isEmpty(applyStatusBean.getYy_pic())) || (!TextUtils.isEmpty(applyStatusBean.getMt_pic()) && mPositiveFile != null) || (!TextUtils.isEmpty(applyStatusBean.getYy_pic()) && !TextUtils.isEmpty(applyStatusBean.getMt_pic())))
                        sumbit.setEnabled(true);
                }
            } else {
                sumbit.setEnabled(false);
            }
        } else {
            if (!StringUtils.isEmpty(getText(stroeName))
                    && !StringUtils.isEmpty(getText(stroeRealname))
                    && !StringUtils.isEmpty(getText(stroeQQ))
                    && !StringUtils.isEmpty(getText(stroePhone))
                    && !StringUtils.isEmpty(getText(detailPlace))
                    && !StringUtils.isEmpty(getText(distanceTxt))
                    && !StringUtils.isEmpty(getText(stroePlace))
                    && !StringUtils.isEmpty(getText(cdEnd))
                    && !StringUtils.isEmpty(getText(cdStart))
                    && !StringUtils.isEmpty(getText(yyNumber))
            ) {
                sumbit.setEnabled(true);
            } else {
                sumbit.setEnabled(false);
            }
        }
    }

    /**
     * isEnd picks which of the two date views receives the formatted choice, and the button is
     * re-checked afterwards.
     */
    private void timeChoice(boolean isEnd) {
        DialogUtils.timeChoice(mContext, date -> {
            if (isEnd) cdEnd.setText(SystemTime.getTime(date));
            else cdStart.setText(SystemTime.getTime(date));
            getRegEnabled();
        });
    }

    /**
     * Unregistering here stops event 1033 once the view is destroyed, matching the registration
     * made in initParameter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
