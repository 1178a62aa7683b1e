/*
 * Renders the "my" page of the main screen: the user's or shop's header, balances, the deposit
 * area, order counts per day, and a grid of entries that open other screens. State is shared
 * through the ContextUtils singleton, which holds the user, personal info, store, unsettled amount
 * and message count. initView fills the header from that cache, and loadData then requests today's
 * order counts. Later changes arrive as EventBus MessageEvents, which call personal, stroe, news
 * or modityShop; each of these re-runs setView or swaps an icon. Pull-to-refresh asks the host
 * MainActivity to reload the user data, whose answers return through those same events.
 */
package com.quarario.apacha.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppFragment;
import com.quarario.apacha.mvp.module.OrderModule;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.PersonalExend;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.UnJiesuan;
import com.quarario.apacha.mvp.presenter.OrderPresenter;
import com.quarario.apacha.mvp.ui.activity.ApplyShopActivity;
import com.quarario.apacha.mvp.ui.activity.BaozhengjinActivity;
import com.quarario.apacha.mvp.ui.activity.FufeiActivity;
import com.quarario.apacha.mvp.ui.activity.JinHuoActivity;
import com.quarario.apacha.mvp.ui.activity.MainActivity;
import com.quarario.apacha.mvp.ui.activity.MianfeiActivity;
import com.quarario.apacha.mvp.ui.activity.MyNewsActivity;
import com.quarario.apacha.mvp.ui.activity.SettingActivity;
import com.quarario.apacha.mvp.ui.activity.WebActivity;
import com.quarario.apacha.mvp.ui.activity.login.LoginActivity;
import com.quarario.apacha.mvp.ui.activity.shop.ShopManageActivity;
import com.quarario.apacha.mvp.ui.pay.AddBankActivity;
import com.quarario.apacha.mvp.ui.pay.BalanceActivity;
import com.quarario.apacha.mvp.ui.pay.CashActivity;
import com.quarario.apacha.util.AppUtils;
import com.quarario.apacha.util.Constance;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.HttpUtils;
import com.quarario.apacha.util.ImageUtils;
import com.quarario.apacha.util.RxImageUtils;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.util.StringUtils;
import com.quarario.apacha.util.ToastAppUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_new_my)
public class MyFragment extends BaseAppFragment<OrderPresenter, OrderModule> {

    /**
     * Header views: avatar, display name, and the two badge images whose visibility setView
     * switches by the shop's flags.
     */
    @BindView(R.id.my_head)
    SimpleDraweeView myHead;
    @BindView(R.id.my_name)
    AppCompatTextView myName;
    @BindView(R.id.my_shop_flag)
    AppCompatTextView myShopFlag;
    @BindView(R.id.my_shop_you)
    AppCompatImageView myShopYou;
    @BindView(R.id.my_shop_bao)
    AppCompatImageView myShopBao;

    /**
     * Amount cells: balance, unsettled amount and deposit, plus the prompt and title beside the
     * deposit cell. The title's text also decides what tapping the ll_bao row opens.
     */
    @BindView(R.id.account)
    AppCompatTextView account;
    @BindView(R.id.jiesuan)
    AppCompatTextView jiesuan;
    @BindView(R.id.bao)
    AppCompatTextView bao;
    @BindView(R.id.huadian)
    AppCompatTextView dianpuPrompt;
    @BindView(R.id.bao_title)
    AppCompatTextView baoTitle;

    /**
     * Order counts for the chosen day, written by the order_number_bg_day callback.
     */
    @BindView(R.id.dai_peisong)
    AppCompatTextView dai_peisong;
    @BindView(R.id.yi_qianshou)
    AppCompatTextView yi_qianshou;
    @BindView(R.id.tuikuan_zhong)
    AppCompatTextView tuikuan_zhong;

    /**
     * Prompt under the name. When no shop is open it holds the shop status text, and tapping it
     * may open the apply-shop screen.
     */
    @BindView(R.id.my_msg_prompt)
    AppCompatTextView myMsgPrompt;
    @BindView(R.id.my_msg)
    AppCompatImageView myMsg;
    @BindView(R.id.my_login)
    AppCompatTextView myLogin;
    @BindView(R.id.logining)
    RelativeLayout logining;
    @BindView(R.id.login_un_shop)
    RelativeLayout loginUnShop;
    @BindView(R.id.login_open_shop)
    LinearLayout loginOpenShop;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.go_open_tv)
    AppCompatTextView go_open_tv;

    @BindView(R.id.version)
    AppCompatTextView version;

    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.yesterday)
    TextView yesterday;
    @BindView(R.id.tomorrow)
    TextView tomorrow;
    @BindView(R.id.reson)
    AppCompatTextView reson;

    /**
     * Current shop and personal info, seeded from ContextUtils in initView and replaced by later
     * events. shop stays null until a store is cached or received.
     */
    private Shop shop;
    private Personal personal;
    /**
     * Day code sent with order-count requests: "td", "yt" or "tm". Kept so pull-to-refresh reloads
     * the same day the user picked.
     */
    private String curDay;
    /**
     * One-shot flag set by modityShop. The next personal() call clears it and forwards the new
     * personal info as event 1020.
     */
    private boolean isModityView;

    /**
     * When true, taps on the apply-shop row are ignored.
     */
    private boolean isShopLoding;

    @Override
    public void initParameter() {
        // The subscription lasts from here until onDestroyView; myFragmentMsgEnvent receives
        // events only in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        version.setText("当前版本：V" + AppUtils.getVersionName(mContext));
        setListener();
        // setView dereferences personal, so the header is only drawn when cached personal info
        // exists; otherwise it waits for event 1009.
        personal = ContextUtils.getIntace().getPersonal();
        if (personal != null) {
            shop = ContextUtils.getIntace().getStrore();
            setView();
        }
        // Unboxes the cached count, so news sees the count already known at startup; later changes
        // come through event 1010.
        news(ContextUtils.getIntace().message_count);
    }

    @Override
    public void loadData() {
        // Starts on today. The request is skipped when logged out, and order_number_bg_day skips
        // it too when no shop is known yet.
        today.setSelected(true);
        curDay = "td";
        if (ContextUtils.getIntace().getUser() != null) {
            order_number_bg_day(curDay);
        }
    }

    /**
     * Fetches the three order counts for one day code and writes them into their cells. It returns
     * without a request when shop is null, so the counts keep their previous text until a shop is
     * known.
     */
    private void order_number_bg_day(String day) {
        if (shop == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("day", day);
        // The presenter calls this lambda with the result bean; each int is turned into a string
        // before setText.
        mPersenter.order_number_bg_day(map, bean -> {
            dai_peisong.setText(String.valueOf(bean.getWait_send()));
            yi_qianshou.setText(String.valueOf(bean.getHad_sign()));
            tuikuan_zhong.setText(String.valueOf(bean.getBacking()));
        });
    }

    /**
     * Sets the refresh spinner colours and the pull action.
     */
    private void setListener() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull reloads user, store and personal data through the host, then reloads counts for
        // the current day. The spinner is stopped later by event 1012 or by personal().
        refreshLayout.setOnRefreshListener(() -> {
            loadUrl();
            order_number_bg_day(curDay);
        });
    }

    /**
     * 刷新数据
     */
    public void loadUrl() {
        // Casts the host to MainActivity, so this fragment must live inside MainActivity or a
        // ClassCastException is thrown. Nothing is requested when logged out.
        if (ContextUtils.getIntace().getUser() != null) {
            ((MainActivity) getActivity()).unJieSuan();
            ((MainActivity) getActivity()).stroe(String.valueOf(ContextUtils.getIntace().getUser().getId()));
            ((MainActivity) getActivity()).personal(ContextUtils.getIntace().getUser() == null ? "0" : "" +
                    ContextUtils.getIntace().getUser().getId());
        }
    }

    /**
     * Shared click handler for every tappable item in the layout.
     */
    @OnClick({R.id.my_msg, R.id.distribution_management, R.id.arc_layout, R.id.customer_service_hotline,
            R.id.flower_auction, R.id.login_un_shop, R.id.my_head, R.id.my_setting, R.id.my_cash, R.id.today,
            R.id.yesterday, R.id.tomorrow, R.id.my_msg_prompt, R.id.ll_bao, R.id.ll_balance, R.id.ll_jiesuan,
            R.id.online_feedback})
    public void onViewClicked(View view) {
        // Every listed view first requires a login. When logged out it opens LoginActivity with a
        // slide-in animation and handles nothing else.
        if (ContextUtils.getIntace().getUser() == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            return;
        }
        switch (view.getId()) {
            // A bare integer id, handled like a request to reload personal info for the current
            // user.
            case 1013:
                ((MainActivity) getActivity()).personal("" + ContextUtils.getIntace().getUser().getId());
                break;
            // Shop management opens only for a real shop, that is a non-null shop with a non-zero
            // id.
            case R.id.arc_layout:
                // 店铺信息管理
                if (shop != null && shop.getId() != 0)
                    startActivity(new Intent(getActivity(), ShopManageActivity.class));
                break;
            case R.id.distribution_management:
                // 进货管理&&配送管理
                MobclickAgent.onEvent(getActivity(), "ic_my_jinhuo", HttpUtils.LABEL);
                startActivity(new Intent(getActivity(), JinHuoActivity.class));
                break;
            case R.id.customer_service_hotline:
                // 联系客服
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Places the call right away rather than showing the dialer.
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.flower_auction:
                // 花开拍卖
                MobclickAgent.onEvent(getActivity(), "ic_my_jinhuo", HttpUtils.LABEL);
                // Same screen as the distribution entry, but with the store extra set to true. It
                // also records the same analytics event id.
                Intent auctionIntent = new Intent(getActivity(), JinHuoActivity.class);
                // The extra set to true is the only difference from the distribution_management
                // entry.
                auctionIntent.putExtra(Constance.I_STRORE, true);
                startActivity(auctionIntent);
                break;
            case R.id.login_un_shop:
                // Picks the apply-shop image index from the first check that holds, testing the
                // cached personal extension in order: imobileflag 0 gives 1 or 0 depending on the
                // saved READHAJIFRAGEMNT flag; ipic4 0 gives 2; nmoney under 1000 gives 3; a
                // cached store with id 0 gives 4; anything else, including null personal or
                // extension, falls back to 1 or 0 again.
                if (isShopLoding) return;
                // 申请开店
                if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                        ContextUtils.getIntace().getPersonal().getExtend().getImobileflag() == 0) {
                    // The saved preference defaults to false, so on a fresh install this opens
                    // index 0.
                    if ((boolean) SPUtils.getSharedPreferences(mContext, Constance.READHAJIFRAGEMNT, false))
                        intentApply(1);
                    else intentApply(0);
                } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                        ContextUtils.getIntace().getPersonal().getExtend().getIpic4() == 0) {
                    this.intentApply(2);
                } else if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().getPersonal().getExtend() != null &&
                        AppUtils.getStringToInt(ContextUtils.getIntace().getPersonal().getExtend().getNmoney(), 0) < 1000) {
                    // 金额<1000
                    this.intentApply(3);
                } else if (ContextUtils.getIntace().getStrore() != null && ContextUtils.getIntace().getStrore().getId() == 0) {
                    // 未开店
                    this.intentApply(4);
                } else {
                    // Also reached when personal or its extension is null, since each branch above
                    // requires both.
                    if ((boolean) SPUtils.getSharedPreferences(mContext, Constance.READHAJIFRAGEMNT, false))
                        intentApply(1);
                    else this.intentApply(0);
                }
                break;
            case R.id.my_head:
                // 选择头像
                ImageUtils.selectPictureFromAlbum(this, 100);
                break;
            case R.id.my_setting:
                // 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.my_cash:
                // 提现
                if (ContextUtils.getIntace().getPersonal() != null && ContextUtils.getIntace().
                        getPersonal().getExtend().getIpic4() != 0) {
                    // Withdrawal needs ipic4 to be non-zero. With no saved bank cards it opens
                    // card entry first; with at least one card it opens the cash-out screen.
                    if (ContextUtils.getIntace().getMyBankLists().size() == 0) {
                        // 跳转添加银行卡
                        startActivity(new Intent(getActivity(), AddBankActivity.class));
                    } else if (ContextUtils.getIntace().getMyBankLists().size() > 0) {
                        // 跳转账户提现
                        startActivity(new Intent(getActivity(), CashActivity.class));
                    }
                } else {
                    // Shown when personal is null or ipic4 is 0.
                    ToastAppUtils.info(mContext, "请先实名制");
                }
                break;
            case R.id.my_msg:
                // 我的消息
                startActivity(new Intent(getActivity(), MyNewsActivity.class));
                break;
            case R.id.my_msg_prompt:
                // Acts only on prompts that mean there is no usable shop: the exact default text
                // setView shows, or any text containing one of the two rejection phrases. Each of
                // these opens apply-shop at index 2.
                String msg = myMsgPrompt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) return;
                if (TextUtils.equals(msg, "还没有店铺 申请开店>>") ||
                        msg.contains("审核未通过") ||
                        msg.contains("店铺信息不存在")) {
                    this.intentApply(2);
                }
                break;
            // The three day tabs act as a radio group: each one selects itself, clears the other
            // two, stores its code in curDay and reloads the counts.
            case R.id.today:
                yesterday.setSelected(false);
                today.setSelected(true);
                tomorrow.setSelected(false);
                curDay = "td";
                order_number_bg_day(curDay);
                break;
            case R.id.yesterday:
                yesterday.setSelected(true);
                today.setSelected(false);
                tomorrow.setSelected(false);
                curDay = "yt";
                order_number_bg_day(curDay);
                break;
            case R.id.tomorrow:
                yesterday.setSelected(false);
                today.setSelected(false);
                tomorrow.setSelected(true);
                curDay = "tm";
                order_number_bg_day(curDay);
                break;
            case R.id.ll_bao:
                // 保证金
                if (TextUtils.equals(baoTitle.getText().toString().trim(), "保证金")) {
                    // The action follows the title setView chose. With the 保证金 title, sponsion 1
                    // opens deposit details and any other value opens payment. With the 实体花店
                    // title, MianfeiActivity opens. With any other title, such as 店铺类型, nothing
                    // opens.
                    if (shop != null) {
                        if (shop.getSponsion() == 1) {
                            // 保证金详情
                            startActivity(new Intent(getContext(), BaozhengjinActivity.class));
                        } else {
                            // 缴纳 认缴保证金
                            startActivity(new Intent(getContext(), FufeiActivity.class));
                        }
                    }
                } else if (TextUtils.equals(baoTitle.getText().toString().trim(), "实体花店")) {
                    startActivity(new Intent(getContext(), MianfeiActivity.class));
                }
                break;
            case R.id.ll_balance:
                startActivity(new Intent(getActivity(), BalanceActivity.class));
                break;
            // Settlement needs a shop with a non-zero id and is handled by MainActivity.
            case R.id.ll_jiesuan:
                // 账户结算
                if (shop != null && shop.getId() != 0)
                    ((MainActivity) getActivity()).toJiesuan();
                break;
            case R.id.online_feedback:
                // 将访客信息拼接到客服页面地址
                StringBuffer buffer = new StringBuffer();
                // Builds the query string for the web support page. The store status text is
                // appended straight after the user id with no separator, so user 42 without a
                // store gives remark=42 followed by the encoded text.
                buffer.append("remark=").append(ContextUtils.getIntace().getUser().getId());
                if (ContextUtils.getIntace().getStrore() != null) {
                    if (ContextUtils.getIntace().getStrore().getSponsion() == 1) {
                        // Only the status text and the user name are UTF-8 encoded; tel and qq are
                        // appended as they are.
                        buffer.append(StringUtils.utf8Encode("已加入诚保"));
                    } else {
                        buffer.append(StringUtils.utf8Encode("未加入诚保"));
                    }
                } else {
                    buffer.append(StringUtils.utf8Encode("暂无店铺"));
                }
                Personal me = ContextUtils.getIntace().getPersonal();
                // Missing personal info leaves tel and qq empty but keeps their keys.
                buffer.append("&tel=").append(me == null ? "" : me.getMobile_phone());
                buffer.append("&uname=").append(StringUtils.utf8Encode(ContextUtils.getIntace().getUser().getUser_name()));
                buffer.append("&qq=").append(me == null ? "" : me.getQq());
                Logger.d(buffer.toString());
                Intent serviceIntent = new Intent(mContext, WebActivity.class);
                serviceIntent.putExtra("title", "在线客服");
                // The full address is the fixed base URL followed directly by the built query
                // string.
                serviceIntent.putExtra("url", HttpUtils.ZHICHI_URL + buffer.toString());
                startActivity(serviceIntent);

                break;
            default:
                break;
        }
    }

    // 选择图片执行
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the album request from the avatar tap. resultCode is not checked, so a null
        // data intent is what skips cancelled picks.
        if (requestCode == 100 && data != null) {
            //用ContentProvider把uri转为filePath
            String picturePath = ImageUtils.picturePath(getActivity(), data.getData());
            // A null path means the URI could not be resolved to a file, and nothing is uploaded.
            if (picturePath != null) {
                // The picture is uploaded as the shop avatar when a real shop exists and as the
                // user avatar otherwise. The local file is then shown at once, without waiting for
                // the upload.
                if (shop != null && shop.getId() != 0) {
                    ((MainActivity) getActivity()).shopHeadupdata(new File(picturePath));
                } else {
                    ((MainActivity) getActivity()).userHeadupdata(new File(picturePath));
                }
                RxImageUtils.imageHeadUrl(mContext, myHead, picturePath);
            }
        }
    }

    /**
     * 跳转申请开店
     *
     * @param imageIndex 传递的图片显示索引值
     */
    private void intentApply(int imageIndex) {
        // The index is read by ApplyShopActivity under the IMAGE_INDEX key; this page passes
        // values 0 to 4.
        Intent intent = new Intent(mContext, ApplyShopActivity.class);
        intent.putExtra(Constance.IMAGE_INDEX, imageIndex);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so each case can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myFragmentMsgEnvent(MessageEvent event) {
        // Routes each status code to one handler. The instanceof checks drop any payload of the
        // wrong type, so that case does nothing.
        switch (event.getMsgStatus()) {
            // Asks the host to reload the store for the current user; the answer returns as event
            // 1011. This needs a logged-in user, since getUser() is dereferenced.
            case 1014:
                // 请求店铺信息更新
                ((MainActivity) getActivity()).stroe("" + ContextUtils.getIntace().getUser().getId());
                break;
            case 1009:
                // 个人信息更新
                Object personalObj = event.getObj();
                if (personalObj instanceof Personal) {
                    personal((Personal) personalObj);
                }
                break;
            case 1010:
                // 信息更新
                Object countObj = event.getObj();
                if (countObj instanceof Integer) {
                    news((Integer) countObj);
                }
                break;
            case 1028:
                // 提现金额更新
                if (shop != null && shop.getId() != 0) {
                    Object unJiesuanObj = event.getObj();
                    if (unJiesuanObj instanceof UnJiesuan) {
                        // Returns early when the bound view is null, so no text is set.
                        if (jiesuan == null) {
                            return;
                        }
                        // Only the transferred amount is shown, and only while a real shop is
                        // known.
                        jiesuan.setText(AppUtils.getAddComma(String.valueOf(((UnJiesuan) unJiesuanObj).getTransferred_money())));
                    }
                }
                break;
            case 1011:
                // 店铺信息更新
                Object shopObj = event.getObj();
                if (shopObj instanceof Shop) {
                    stroe((Shop) shopObj);
                }
                break;
            case 1015:
                Object updateObj = event.getObj();
                if (updateObj instanceof Boolean) {
                    modityShop((Boolean) updateObj);
                }
                break;
            // Stops the pull-to-refresh spinner.
            case 1012:
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * 个人信息数据更新
     */
    public void personal(Personal personal) {
        // A personal reply ends any pending refresh before the header is redrawn.
        refreshLayout.setRefreshing(false);
        this.personal = personal;
        setView();
        // Forwarded once after a modityShop call, then cleared, so later personal updates are not
        // re-posted.
        if (isModityView) {
            isModityView = false;
            EventBus.getDefault().post(new MessageEvent<>(1020, personal));
        }
    }

    /**
     * 消息更新
     */
    public void news(Integer messageCount) {
        // Unboxes the count, so a null argument throws. 0 shows the plain icon; any other value,
        // including a negative one, shows the new-message icon.
        if (messageCount == 0) {
            myMsg.setImageResource(R.mipmap.me_message);
        } else {
            myMsg.setImageResource(R.mipmap.me_message_new);
        }
    }

    /**
     * 更新店铺信息
     */
    public void stroe(Shop shopNew) {
        // A store with id 0 is ignored and leaves any earlier shop in place, so the header never
        // falls back to the no-shop layout from this path.
        if (shopNew.getId() != 0) {
            this.shop = shopNew;
            setView();
            // Logs one of two analytics events depending on whether the shop has a deposit
            // (sponsion 1).
            if (shop.getSponsion() == 1)
                MobclickAgent.onEvent(getActivity(), "store_success", HttpUtils.LABEL);
            else MobclickAgent.onEvent(getActivity(), "un_play_moeny", HttpUtils.LABEL);
        }
    }

    /**
     * 修改店铺信息
     *
     * @param isupdate 是否刷新
     */
    public void modityShop(Boolean isupdate) {
        // The flag is set even when isupdate is false, so the next personal update is forwarded as
        // 1020 either way.
        isModityView = true;
        if (isupdate) {
            refreshLayout.setRefreshing(true);
            loadUrl();
        }
    }

    /**
     * 设置个人信息
     */
    private void setView() {
        // Redraws the whole header from personal and shop. personal must be non-null. Two layouts
        // are possible: a real shop (non-null, id not 0) or the personal/no-shop view.
        PersonalExend extend = personal.getExtend();
        logining.setVisibility(View.VISIBLE);
        myLogin.setVisibility(View.GONE);
        // Shop layout: shop avatar and name, balance from the extension, and the unsettled amount
        // from the ContextUtils cache when one is cached.
        if (shop != null && shop.getId() != 0) {
            // 显示有店铺
            String picImage = shop.getFlorist_pic();
            RxImageUtils.imageHeadUrl(mContext, myHead, picImage);
            myName.setText(shop.getFloristname());
            if (extend != null)
                account.setText(AppUtils.getAddComma(personal.getExtend().getNmoney()));
            if (ContextUtils.getIntace().getUnJiesuan() != null)
                jiesuan.setText(AppUtils.getAddComma(String.valueOf(ContextUtils.getIntace().getUnJiesuan().getTransferred_money())));

            // The colour is reset here because the gaoji branch below turns it grey.
            myMsgPrompt.setTextColor(getResources().getColor(R.color.color_f46b00));
            myMsgPrompt.setVisibility(View.GONE);
            // sponsion 1 shows the deposit badge and amount. Otherwise the gaoji timestamp chooses
            // between a paid layout with a validity line and the free 实体花店 layout.
            if (shop.getSponsion() == 1) {
                dianpuPrompt.setVisibility(View.GONE);
                myShopBao.setVisibility(View.VISIBLE);
                // 店铺有保证金可见
                myShopBao.setImageResource(R.mipmap.me_pro_chengxin);
                baoTitle.setText("保证金");
                if (extend != null)
                    bao.setText(AppUtils.getAddComma(personal.getExtend().getSponsion_money()));
            } else {
                dianpuPrompt.setVisibility(View.VISIBLE);
                myShopBao.setVisibility(View.GONE);

                // gaoji is in seconds and is scaled to milliseconds for Date, so a value of 86400
                // becomes 86,400,000 ms.
                if (shop.getGaoji() != 0) {
                    baoTitle.setText("保证金");
                    bao.setText("0.00");
                    dianpuPrompt.setText("付费");
                    myMsgPrompt.setVisibility(View.VISIBLE);
                    myMsgPrompt.setTextColor(getResources().getColor(R.color.black_999));

                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    Date current = new Date(shop.getGaoji() * 1000L);
                    StringBuilder builder = new StringBuilder();
                    builder.append("有效期至 ").append(format.format(current));
                    // Adds the expired suffix when the current time is past the validity time.
                    if (new Date().getTime() > current.getTime())
                        builder.append("（已过期）");

                    myMsgPrompt.setText(builder.toString());
                } else {
                    baoTitle.setText("实体花店");
                    bao.setText("免费");
                    dianpuPrompt.setText("花店");
                }
            }

            // excellent_flag 1 shows the 优质 badge; any other value hides it.
            if (shop.getExcellent_flag() == 1) {
                // 店铺有优无
                myShopYou.setVisibility(View.VISIBLE);
                myShopYou.setImageResource(R.mipmap.me_pro_youzhi);
            } else {
                myShopYou.setVisibility(View.GONE);
            }
            // Shows the open-shop block and hides the apply row. The no-shop branch below does not
            // restore these, so they keep whatever a previous call set.
            myShopFlag.setVisibility(View.GONE);
            // 店铺是否有数据，有隐藏，无开启
            loginOpenShop.setVisibility(View.VISIBLE);
            loginUnShop.setVisibility(View.GONE);
        } else {
            // 数据更新，将也面更新
            if (extend != null) {
                // The portrait is only loaded when the extension exists, even though it is read
                // from personal itself.
                String headImage = personal.getPortrait();
                RxImageUtils.imageHeadUrl(mContext, myHead, headImage);
            }
            myName.setText(personal.getUser_name());
            myShopYou.setVisibility(View.GONE);
            myShopBao.setVisibility(View.GONE);
            baoTitle.setText("店铺类型");
            myMsgPrompt.setVisibility(View.VISIBLE);
            // A null shop uses the message saved per user id, or the default apply text when none
            // is saved. A shop with id 0 shows its own msg instead. Reading the saved message
            // needs a logged-in user.
            if (shop == null) {
                String msg = (String) SPUtils.getSharedPreferences(mContext,
                        Constance.SHOP_MSG + ContextUtils.getIntace().getUser().getId(), "");
                if (TextUtils.isEmpty(msg)) {
                    myMsgPrompt.setText("还没有店铺 申请开店>>");
                } else {
                    myMsgPrompt.setText(msg);
                }
            } else {
                // This text may contain the rejection phrases that make tapping the prompt open
                // apply-shop.
                myMsgPrompt.setText(shop.getMsg());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initParameter, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
