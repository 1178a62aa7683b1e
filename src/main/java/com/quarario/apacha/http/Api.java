/*
 * Declares the Retrofit contract for the app's HTTP backend. Each abstract method maps one
 * endpoint's verb, relative path and parameters, and Retrofit builds an implementation whose calls
 * return RxJava Flowables that emit the decoded response bean. Relative paths resolve against the
 * base URL of the Retrofit instance that creates the proxy, while methods taking an @Url parameter
 * reach whatever address the caller passes. Most calls take the Authorization header value as
 * their first argument, so callers must pass the stored credential into every such request
 * themselves. The interface holds no state, and no annotation here references its string
 * constants.
 */
package com.quarario.apacha.http;

import com.quarario.apacha.mvp.module.bean.ApplyShopBean;
import com.quarario.apacha.mvp.module.bean.ApplyStatusBean;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.BaoJiaBean;
import com.quarario.apacha.mvp.module.bean.CashBan;
import com.quarario.apacha.mvp.module.bean.CashFree;
import com.quarario.apacha.mvp.module.bean.CodeBean;
import com.quarario.apacha.mvp.module.bean.ImageBean;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;
import com.quarario.apacha.mvp.module.bean.MsgResult;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.module.bean.NumberOrder;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.OrderDetail;
import com.quarario.apacha.mvp.module.bean.OrderNumberBean;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.Push;
import com.quarario.apacha.mvp.module.bean.RequestResult;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SendCode;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.SignInfo;
import com.quarario.apacha.mvp.module.bean.SumbitStroe;
import com.quarario.apacha.mvp.module.bean.UnJiesuan;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.module.bean.UserBean;
import com.quarario.apacha.mvp.module.bean.ZmxyBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit implements this interface at runtime through a proxy. It needs an RxJava 2 call adapter
 * for the Flowable return types and converters that can build the bean types and the plain String
 * used by voiceCode. A Flowable returned here sends its request only when subscribed, and each
 * further subscription sends the request again.
 */
public interface Api {

    /**
     * Interface fields are implicitly public static final. If this string is used as a base URL,
     * the trailing slash matters: Retrofit rejects a base URL without one, and relative paths such
     * as auth/query_user/ are appended after it rather than replacing its last segment.
     */
    String HTTP_URL = "https://byapi-v2.marketapp.example/";
    /**
     * Absolute upload address kept as a constant. upload_img below posts to a relative path, so
     * that call does not read this value.
     */
    String HTTP_UPLOAD = "https://apache.marketapp.example/my/uploadfile/";
    /**
     * Another absolute root ending in a slash, so relative paths resolved against it are appended
     * after it rather than replacing its last segment.
     */
    String HTTP_WXRZ = "https://www.marketapp.example/";
    String HTTP_SMS_URL = "https://api.marketapp.example/sms.php/";
    String HTTP_SMS_VOICE_URL = "http://www.yzmsms.cn/sendSmsYY.do";

    /**
     * Lookup with no Authorization header. A null name makes Retrofit leave out the username query
     * parameter entirely rather than send it empty.
     */
    @GET("auth/query_user/")
    Flowable<UserBean> getUser(@Query("username") String name);

    /**
     * Same unauthenticated query shape as getUser, but it hits a different path and decodes into
     * the generic ResultBean.
     */
    @GET("auth/checky_user/")
    Flowable<ResultBean> checkUser(@Query("username") String name);

    @FormUrlEncoded
    @POST("api-token-auth/")
    Flowable<User> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST
    Flowable<SendCode> sendCode(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Wrapping the body in Response exposes the status code and headers alongside the raw String
     * body. A non-2xx status is emitted as a Response rather than as an error signal, so callers
     * must check isSuccessful themselves.
     */
    @FormUrlEncoded
    @POST
    Flowable<Response<String>> voiceCode(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("auth/code/")
    Flowable<CodeBean> auth_code(@Field("mobile") String mobile, @Field("msg_type") int msgType, @Field("send_type") String sendType, @Field("time") long time, @Field("token") String token);

    /**
     * Posts username, password, mobile and code as four form fields and decodes into the same User
     * type as login, so the caller gets the same shape after registering as after signing in.
     */
    @FormUrlEncoded
    @POST("auth/register/")
    Flowable<User> register(@Field("username") String username, @Field("password") String password, @Field("mobile") String mobile, @Field("code") String code);

    /**
     * The whole form comes from the map, so the caller alone decides which fields are sent. An
     * empty map produces an empty form body, while a null entry throws before any request is made.
     */
    @FormUrlEncoded
    @POST("auth/password/")
    Flowable<ResultBean> updataPass(@FieldMap Map<String, String> params);

    /**
     * The order number fills the {order_no} segment with URL encoding, so a slash inside it
     * becomes %2F instead of adding a path level. A null orderNo makes Retrofit throw, because
     * path values are required.
     */
    @FormUrlEncoded
    @POST("orders/pool/{order_no}/confirm/")
    Flowable<ResultBean> order_pool_confirm(@Header("Authorization") String token, @Path("order_no") String orderNo, @Field("client_ip") String clientIp);

    /**
     * Reads one order under orders/, while order_pool_detail reads the same number under
     * orders/pool/ and decodes into Order rather than OrderDetail, so the two calls are not
     * interchangeable.
     */
    @GET("orders/{order_no}/")
    Flowable<OrderDetail> orderDeatil(@Header("Authorization") String token, @Path("order_no") String orderNo);

    /**
     * Pool variant of the order lookup. It uses the same path encoding rules for order_no as
     * order_pool_confirm.
     */
    @GET("orders/pool/{order_no}/")
    Flowable<Order> order_pool_detail(@Header("Authorization") String token, @Path("order_no") String orderNo);

    /**
     * Here the order number travels as a query parameter rather than a path segment, and the reply
     * is decoded into a List of SignInfo instead of a single bean.
     */
    @GET("orders/signinfo/")
    Flowable<List<SignInfo>> getSign(@Header("Authorization") String token, @Query("order_no") String orderNo);

    /**
     * Every map entry becomes a query parameter in the map's iteration order; for example, {k1=v1,
     * k2=v2} yields ?k1=v1&k2=v2. A null value in the map throws.
     */
    @GET("orders/order-number-by-day/")
    Flowable<OrderNumberBean> order_number_bg_day(@Header("Authorization") String token, @QueryMap Map<String, String> options);

    /**
     * Paged pool listing. ListResultBean wraps the Order items, and any paging or filter keys go
     * in the map, which must contain no null values.
     */
    @GET("orders/pool/")
    Flowable<ListResultBean<Order>> order_pool(@Header("Authorization") String token, @QueryMap Map<String, String> params);

    /**
     * Counts are returned as one NumberOrder bean. The filter keys, again, come only from the
     * options map.
     */
    @GET("orders/count_status/")
    Flowable<NumberOrder> getOrderNumber(@Header("Authorization") String token, @QueryMap Map<String, String> options);

    /**
     * The uniqueid value is percent-encoded into the path segment, and a null value throws rather
     * than producing an empty segment.
     */
    @GET("members/{uniqueid}/info/")
    Flowable<Personal> my_info(@Header("Authorization") String token, @Path("uniqueid") String uniqueid);

    /**
     * page and ordering are passed as strings and sent as given. A null argument leaves that
     * parameter out of the query instead of sending an empty value.
     */
    @GET("finance/wirein/")
    Flowable<ListResultBean<MoenyHistory>> huajiPayList(@Header("Authorization") String token, @Query("uniqueid") String uniqueid, @Query("ordering") String ordering, @Query("page") String page);

    /**
     * Same parameter set as huajiPayList, but it reads finance/wireout/. Both decode into
     * ListResultBean of MoenyHistory, so one item type serves both histories.
     */
    @GET("finance/wireout/")
    Flowable<ListResultBean<MoenyHistory>> cashList(@Header("Authorization") String token, @Query("uniqueid") String uniqueid, @Query("ordering") String ordering, @Query("page") String page);

    /**
     * Takes only the header value, so the request carries nothing but that credential to identify
     * whose summary is returned.
     */
    @GET("finance/bill/summary")
    Flowable<UnJiesuan> unjiesuan(@Header("Authorization") String token);

    /**
     * 查询和我相关的线下订单
     */
    @GET("orders/")
    Flowable<ListResultBean<Order>> receivedOrder(@Header("Authorization") String token, @QueryMap Map<String, String> params);

    /**
     * 查询自己发送的线下订单
     */
    @GET("orders/")
    Flowable<ListResultBean<Order>> sendOrder(@Header("Authorization") String token, @QueryMap Map<String, String> params);

    /**
     * 推单推送列表
     */
    @GET("apach/order_pushed/")
    Flowable<ListResultBean<Push>> push_order(@Header("Authorization") String token, @QueryMap Map<String, String> param);


    /**
     * 推单推送详情
     */
    @GET("apach/order_pushed/{id}/")
    Flowable<Push> getPushDetail(@Header("Authorization") String token, @Path("id") String id);

    /**
     * 获得支付密码验证
     */
    @POST("members/verify_pay_password/")
    @FormUrlEncoded
    Flowable<ResultBean> paypassword(@Header("Authorization") String token, @Field("password") String password);


    /**
     * 推单 - 接单 状态变更
     */
    @GET("apach/order_pushed/update_push2/")
    Flowable<ResultBean> push_order_jiedan(@Header("Authorization") String token, @Query("push_id") String push_id);


    /**
     * 推单 - 待报价列表
     */
    @GET("apach/order_pushed/wait_quote/")
    Flowable<ListResultBean<Push>> push_baojia(@Header("Authorization") String token, @QueryMap Map<String, String> options);

    /**
     * 推单 - 价格提交
     */
    @FormUrlEncoded
    @POST("apach/order_quoted/")
    Flowable<ResultBean> push_order_price(@Header("Authorization") String token, @FieldMap() Map<String, String> params);

    /**
     * 推单 - 已报价列表
     */
    @GET("apach/order_pushed/had_quote/")
    Flowable<ListResultBean<Push>> push_yibaojia(@Header("Authorization") String token, @QueryMap Map<String, String> options);


    /**
     * 推单 - 待接单列表
     */
    @GET("apach/order_pushed/search/")
    Flowable<ListResultBean<Push>> push_jiedan(@Header("Authorization") String token, @QueryMap Map<String, String> options);

    /**
     * 推单 - 报价查询
     */
    @GET("apach/order_quoted/search/")
    Flowable<List<BaoJiaBean>> getPriceDb(@Header("Authorization") String token, @QueryMap Map<String, String> options);


    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("members/base_edit/")
    Flowable<ResultBean> userUpdata(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 更新账户扩展信息
     */
    @FormUrlEncoded
    @POST("mextend/base_edit/")
    Flowable<ResultBean> userMextend(@Header("Authorization") String token, @FieldMap Map<String, String> params);


    /**
     * 上传头像
     */
    @Multipart
    @POST("members/apply/upload_file_public/")
    Flowable<ImageBean> upload_img(@Header("Authorization") String token, @PartMap Map<String, RequestBody> params);

    /**
     * 获取申请状态
     */
    @GET("sellers/apply_status")
    Flowable<ApplyStatusBean> applyStatus(@Header("Authorization") String token);


    /**
     * 申请门店
     */
    @GET("sellers/apply/")
    Flowable<ListResultBean<ApplyShopBean>> applyShop(@Header("Authorization") String token, @Query("uniqueid") String uniqueid, @Query("ext_query") String eq, @Query("ordering") String option);

    /**
     * 判断是否是小二请求数据
     */
    @GET("sellers/info/")
    Flowable<Shop> isStore(@Header("Authorization") String token, @Query("uniqueid") String userId, @Query("itype") String itype, @Query("ext_query") String eq);

    /**
     * 用户协议提交
     */
    @FormUrlEncoded
    @POST("members/apply/")
    Flowable<ResultBean> apply_user_sumbit(@Header("Authorization") String token, @FieldMap Map<String, String> params);


    /**
     * 用户协议查询
     */
    @GET("members/apply/")
    Flowable<ListResultBean<AuthName>> apply_user(@Header("Authorization") String token, @Query("uniqueid") String userId, @Query("apply_type") String itype);

    /**
     * 提交门店
     */
    @POST("sellers/")
    Flowable<ResultBean> isStore(@Header("Authorization") String token, @Body SumbitStroe param);

    /**
     * 门店信息修改
     */
    @FormUrlEncoded
    @POST("sellers/edit1/")
    Flowable<ResultBean> stroeUpdata(@Header("Authorization") String token, @FieldMap Map<String, String> param);

    /**
     * 银行卡列表
     */
    @GET("common/bank/")
    Flowable<ListResultBean<Bank>> bankList(@Header("Authorization") String token, @Query("page_size") String page_size);

    /**
     * 我的银行卡列表
     */
    @GET("members/card/")
    Flowable<ListResultBean<MyBank>> myBankList(@Header("Authorization") String token);

    /**
     * 我的银行卡添加
     */
    @FormUrlEncoded
    @POST("members/card/")
    Flowable<MyBank> myAddBank(@Header("Authorization") String token, @FieldMap Map<String, String> param);


    /**
     * 设置支付密码-账户扩展表
     */
    @FormUrlEncoded
    @POST("mextend/base_edit/")
    Flowable<ResultBean> setPayPass(@Header("Authorization") String token, @Field("password") String password);

    /**
     * 现金充值
     */
    @FormUrlEncoded
    @POST("finance/wirein/")
    Flowable<ResultBean> huajiPay(@Header("Authorization") String token, @FieldMap Map<String, String> param);

    /**
     * 现金提现
     */
    @FormUrlEncoded
    @POST("finance/wireout/")
    Flowable<CashBan> cash(@Header("Authorization") String token, @FieldMap Map<String, String> param);

    /**
     * 自由提现列表
     */
    @GET("finance/wireout_free/")
    Flowable<ListResultBean<CashFree>> cash_free(@Header("Authorization") String token, @Query("uniqueid") String userid, @Query("start_time") String time, @Query("dead_status") String dead_status);

    /**
     * 创建自由提现
     */
    @FormUrlEncoded
    @POST("finance/wireout_free/")
    Flowable<CashFree> create_free(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 修改自由提现
     */
    @FormUrlEncoded
    @PUT("finance/wireout_free/{id}/")
    Flowable<ResultBean> updata_case_free(@Header("Authorization") String token, @Path("id") String id, @Field("dead_time") String time, @Field("dead_status") String status);

    /**
     * 订单确认
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/confirm/")
    Flowable<ResultBean> order_confirm(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("client_ip") String ip);

    /**
     * 订单确认退款
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/confirm-refundment/")
    Flowable<ResultBean> order_confirm(@Header("Authorization") String token, @Field("client_ip") String ip, @Path("order_no") String order_no, @Field("store_id") String storeId, @Field("pay_password") String payPassword);

    /**
     * 让用户登陆跳转支付宝
     */
    @FormUrlEncoded
    @POST
    Flowable<ResultBean> getCookie(@Url String url, @Field("iosToken") String iosToken);


    /**
     * 订单撤单
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/revoke/")
    Flowable<ResultBean> repealOrder(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("client_ip") String ip, @Field("store_id") Integer storeId);

    /**
     * 订单拒绝
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/refuse/")
    Flowable<ResultBean> order_refunse(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("refuse_reason") int refuse_reason, @Field("refuse_other") String refuse_other, @Field("client_ip") String ip, @Field("store_id") String storeId);

    /**
     * 订单拒绝退款
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/refuse-refundment/")
    Flowable<ResultBean> order_refuse(@Header("Authorization") String token, @Field("client_ip") String ip, @Path("order_no") String order_no, @Field("store_id") String storeId, @Field("refuse_refund_reason") String refuse_refund_reason, @Field("refuse_refund_image") String refuse_refund_image);


    /**
     * 订单放弃接单
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/inrevoke/")
    Flowable<ResultBean> order_giveUp(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("client_ip") String ip, @Field("store_id") Integer storeId);

    /**
     * 订单签收
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/sign/")
    Flowable<ResultBean> order_sign(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("client_ip") String ip, @Field("signname") String name, @Field("signtype") int type, @Field("goods_image") String goods_image, @Field("sign_image") String sign_image);

    /**
     * 订单评价
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/judge/")
    Flowable<ResultBean> order_judge(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("apply_username") String apply_username, @Field("apply_mobile") String apply_mobile, @Field("apply_type") int apply_type, @Field("apply_reason") String apply_reason, @Field("apply_image") String apply_image, @Field("client_ip") String ip);

    /**
     * 订单支付
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/pay/")
    Flowable<ResultBean> order_pay(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("password") String password, @Field("client_ip") String ip, @Field("point_money") Integer point_money, @Field("pay_type") Integer pay_type, @Field("store_id") Integer storeId, @Field("use_point") Integer usePoint, @Field("prefer_no") Integer priferNo);

    /**
     * 向服务器端的验证请求
     */
    @GET("sellers/sponsion/apply_status/")
    Flowable<RequestResult> apply_status(@Header("Authorization") String token);

    /**
     * 发送取消订单信息
     */
    @FormUrlEncoded
    @POST("orders/{order_no}/cancel/")
    Flowable<ResultBean> order_cancel(@Header("Authorization") String token, @Path("order_no") String order_no, @Field("client_ip") String ip, @Field("reason") String reason);

    /**
     * 保证金第一次请求
     */
    @FormUrlEncoded
    @POST("sellers/sponsion/")
    Flowable<ResultBean> baozjinOne(@Header("Authorization") String token, @Field("seller_type") String seller_type);

    /**
     * 发送密码  -   保证金第二次
     */
    @FormUrlEncoded
    @POST("sellers/sponsion/payment/")
    Flowable<ResultBean> baozjinTwo(@Header("Authorization") String token, @Field("seller_type") String seller_type, @Field("password") String password, @Field("icip") String icip);

    /**
     * 支付服务费
     */
    @FormUrlEncoded
    @POST("sellers/plan/")
    Flowable<ResultBean> plan(@Header("Authorization") String token, @Field("password") String password, @Field("month") int month, @Field("icip") String icip);


    /**
     * 退出保证金
     */
    @FormUrlEncoded
    @POST("sellers/sponsion/quit/")
    Flowable<ResultBean> quit(@Header("Authorization") String token, @Field("seller_type") int seller_type, @Field("sreason") String sreason,
                              @Field("icip") String icip, @Field("op_uid") String op_uid, @Field("op_name") String op_name
    );

    /**
     * 支付保证金
     */
    @FormUrlEncoded
    @POST("sellers/sponsion/sponsion_pay/")
    Flowable<ResultBean> sponsionPay(@Header("Authorization") String token, @Field("password") String password, @Field("icip") String icip);


    /**
     * 消息提醒
     */
    @GET("message/")
    Flowable<ListResultBean<MsgResult>> getMessage(@Header("Authorization") String token,@QueryMap Map<String, String> options);

    /**
     * 消息已读
     */
    @FormUrlEncoded
    @POST("message/set_read/")
    Flowable<ResultBean> msgRead(@Header("Authorization") String token, @Field("ids") String ids);


    @GET
    Flowable<ZmxyBean> zmxyResult(@Url String url, @Header("Authorization") String token, @QueryMap Map<String, String> params);


    /**
     * Same signature shape as zmxyResult, so which endpoint is reached is decided entirely by the
     * url argument the caller supplies.
     */
    @GET
    Flowable<ZmxyBean> getZmrzUrl(@Url String url,@Header("Authorization") String token,@QueryMap Map<String, String> params);


}
