/*
 * Shared string constants: two base page addresses, a key name (LABEL) and event names for login,
 * store and payment actions. The first three fields are not final, so other code can reassign them
 * at runtime.
 */
package com.quarario.apacha.util;

public class HttpUtils {
    public static String HTTP_H5 = "https://h5.shop.example/";

    /**
     * The address ends with "&", so a further key=value pair can be appended to it directly.
     */
    public static String ZHICHI_URL = "http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SYS_NUM&groupId=YOUR_GROUP_ID&source=2&";


    public static String LABEL = "eventLabel";

    public static final String UN_PLAY_MOENY = "un_play_moeny";

    public static final String STORE_SUCCESS = "store_success";//开店成功事件

    public static final String BTN_LOGIN = "login";//登录按钮事件
    public static final String BTN_REG = "reg";//注册按钮事件
    public static final String BTN_FORGETPWD = "forget";//忘记密码按钮事件
    public static final String HUAJI_UNSTORE = "huaji_unstore";

    public static final String BTN_APPLY = "apply";
    public static final String BTN_MYSTORE = "myStore";
    public static final String BTN_MYINFO = "myInfo";
    public static final String BTN_CASH = "cash";
    public static final String BTN_PAY_MOENY = "pay_moeny";

    public static final String BTN_WEIXIN_LOGIN = "weixinLogin";
    public static final String BTN_JINHUO = "ic_my_jinhuo";


}
