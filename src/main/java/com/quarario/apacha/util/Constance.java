package com.quarario.apacha.util;

/**
 * 常量：Intent / Bundle 参数名、SharedPreferences 键和 ACache 键。
 * 带 "+uid" 用法的键（SHOP_*、FIRST_LOGIN_REG 和大部分 ACache 键）以 "_" 结尾，后面接用户 id。
 */
public class Constance {

    // ---------- Intent / Bundle 参数 ----------
    /** 订单号（String）；OrderStatusFragment、PushAdapter 直接写 "order_no" */
    public static final String I_ORDER_NO = "order_no";
    /** 标题状态（int 或 String）；OrderStatusFragment、PushAdapter 直接写 "titleStatus" */
    public static final String I_TITLE_STATUS = "titleStatus";
    /** 订单页标题状态（int） */
    public static final String I_ORDER_TITLE_STATUS = "orderTitleStatus";
    /** 选中的 tab（int 或 boolean） */
    public static final String I_TAB = "i_tab";
    /** 图片下标 / 步骤下标（int） */
    public static final String IMAGE_INDEX = "image_index";
    /** 图片地址列表（ArrayList<String>） */
    public static final String IMAGE_URL = "image_url";
    /** 认证页是否嵌在 ApplyShopActivity 中（boolean） */
    public static final String I_ACTIVITY_FRAGMENT = "i_activity_fragment";
    /** 店铺标志（boolean） */
    public static final String I_STRORE = "i_strore";
    /** 页面类型 id（int） */
    public static final String I_ID = "i_id";
    /** true 注册 / false 忘记密码（boolean） */
    public static final String I_REG_FORGET_FLAG = "i_reg_forget_flag";
    /** 手机号（String） */
    public static final String I_PHONE = "i_phone";
    /** 支付密码 / 登录密码模式（boolean 或 int 0/1/2） */
    public static final String I_PWD_PAY_LOGIN = "i_pwd_pay_login";

    // ---------- SharedPreferences 键 ----------
    /** 店铺 id，+uid */
    public static final String SHOP_ID = "shop_id_";
    /** 店铺诚保状态，+uid */
    public static final String SHOP_SPY = "shop_spy_";
    /** 店铺提示信息，+uid */
    public static final String SHOP_MSG = "shop_msg_";
    /** 首次登录/注册后是否已开通，+uid */
    public static final String FIRST_LOGIN_REG = "first_login_reg_";
    /** 是否已读诚保协议 */
    public static final String READHAJIFRAGEMNT = "read_haji_fragemnt";

    // ---------- ACache 键 ----------
    /** 登录用户（User 的 JSON） */
    public static final String USER = "cache_user";
    /** 实名认证信息，+uid */
    public static final String AUTHNAME = "cache_authname_";
    /** 银行列表，+uid */
    public static final String BANK = "cache_bank_";
    /** 我的银行卡，+uid */
    public static final String MYBANK = "cache_mybank_";
    /** 提现记录，+uid */
    public static final String CASH_HISTORY = "cache_cash_history_";
    /** 开店申请，+uid */
    public static final String CASH_SHOP = "cache_cash_shop_";
    /** 未结算，+uid */
    public static final String UNJIESUAN = "cache_unjiesuan_";
    /** 店铺，+uid */
    public static final String STRORE = "cache_strore_";
    /** 个人信息，+uid */
    public static final String PERSONAL = "cache_personal_";
}
