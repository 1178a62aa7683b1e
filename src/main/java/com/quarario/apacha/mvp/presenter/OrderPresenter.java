package com.quarario.apacha.mvp.presenter;

import com.quarario.apacha.base.BasePersenter;
import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;
import com.quarario.apacha.http.retrofit.BaseSubscriber;
import com.quarario.apacha.mvp.module.OrderModule;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.OrderDetail;
import com.quarario.apacha.mvp.module.bean.OrderNumberBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SignInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Each method forwards its arguments unchanged to the OrderModule call of the same purpose.
 * Results reach the listener through BaseSubscriber.
 */
public class OrderPresenter extends BasePersenter<OrderModule, BaseView> {

    /**
     * 放弃订单
     *
     * @param pushId
     * @param uid
     * @param type   1.严重拖欠账款，且不能联系到本人
     *               2.没有能力独立承担，寻找合作中断中
     *               3.查勘定损报价偏差离开太大
     *               4.不能在规定时间内达到现场
     *               5.查勘定损报价不接受
     *               6.处理维修进度不接受
     *               7.其他原因
     * @param listener
     */
    public void order_giveUp(String pushId, String uid, int type, IResultListener<ResultBean> listener) {
        // type is one of the reason codes listed above, sent as an int without checking its range.
        addSubscribe(model.order_giveUp(pushId, uid, type)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * 撤单
     *
     * @param pushId
     * @param uid
     * @param type   1. 定损员不能保证上门服务
     *               2. 拟定的地址有误,重新找拖车中
     *               3. 定强维修不能接受
     *               4. 其他不能如期服务车辆的原因
     * @param listener
     */
    public void repealOrder(String pushId, String uid, int type, IResultListener<ResultBean> listener) {
        // type is one of the four codes listed above and is sent without a range check.
        addSubscribe(model.repealOrder(pushId, uid, type)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * 确认单
     *
     * @param orderId
     * @param uid
     * @param listener
     */
    public void order_confirm(String orderId, String uid, IResultListener<ResultBean> listener) {
        addSubscribe(model.order_confirm(orderId, uid)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * 修理结束
     *
     * @param orderId
     * @param uid
     * @param remark
     * @param trailer_time
     * @param first_city
     * @param first_country
     * @param second_city
     * @param total_money
     * @param listener
     */
    public void order_sign_tow(String orderId, String uid, String remark, int trailer_time, File first_city, File first_country, File second_city, File total_money, IResultListener<ResultBean> listener) {
        // Forwards to model.order_sign. The four File arguments keep their names and order, so
        // swapping two changes which upload goes under which field.
        addSubscribe(model.order_sign(orderId, uid, remark, trailer_time, first_city, first_country, second_city, total_money)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * 取消单
     * @param orderId
     * @param uid
     * @param reason                           1. 联系不到车主
     *                                          2.上门距离偏远,没有办法上门
     *                                          3.距离下单时间已超过1小时
     *                                          4.报价格偏差离开太大,没有办法接收
     *                                          5.算计赔偿你,没有办法同意
     *                                          6.理赔要求,接受不了
     *                                          7.报价金额,没有办法接受
     * @param listener
     */
    public void order_cancel(String orderId, String uid, String reason, IResultListener<ResultBean> listener) {
        // reason is a String here, although the listed reasons are numbered. Whatever text the
        // caller passes is sent.
        addSubscribe(model.order_cancel(orderId, uid, reason)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * 代接单
     *
     * @param map
     * @param listener
     */
    public void recived(Map<String, String> map, IResultListener<ListResultBean<Order>> listener) {
        // recived, send and getSign pass an extra code to BaseSubscriber: 1022 here and in send,
        // 1017 in getSign. The other calls in this class use the two-argument form.
        addSubscribe(model.recived(map)
                .subscribeWith(new BaseSubscriber<>(listener, view, 1022)));
    }

    /**
     * 已寄件
     *
     * @param map
     * @param listener
     */
    public void send(Map<String, String> map, IResultListener<ListResultBean<Order>> listener) {
        addSubscribe(model.send(map)
                .subscribeWith(new BaseSubscriber<>(listener, view, 1022)));
    }

    public void orderDetail(String id, IResultListener<OrderDetail> listener) {
        addSubscribe(model.orderDetail(id)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void getSign(String orderId, IResultListener<List<SignInfo>> list) {
        addSubscribe(model.getSingInfo(orderId)
                .subscribeWith(new BaseSubscriber<>(list, view, 1017)));

    }

    /**
     * 拒赔
     *
     * @param orderId
     * @param uid
     * @param reason
     * @param remark
     * @param imgs
     * @param listener
     */
    public void order_refuse(String orderId, String uid, String reason, String remark, File imgs, IResultListener<ResultBean> listener) {
        addSubscribe(model.order_refuse(orderId, uid, reason, remark, imgs)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * @param orderId
     * @param uid
     * @param name
     * @param phone
     * @param listener
     */
    public void order_confirm(String orderId, String uid, String name, String phone, IResultListener<ResultBean> listener) {
        // This overload also sends name and phone and calls a different model.order_confirm than
        // the two-argument version.
        addSubscribe(model.order_confirm(orderId, uid, name, phone)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void order_refunse(String orderId, int type, String uid, String reason, String remark, IResultListener<ResultBean> listener) {
        // Unlike order_refuse, this sends a type and no image file.
        addSubscribe(model.order_refunse(orderId, type, uid, reason, remark)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    /**
     * 评价接口
     *
     * @param orderId
     * @param uid
     * @param oid
     * @param scoren_num
     * @param content
     * @param imgs
     * @param remark
     * @param listener
     */
    public void order_judge(String orderId,
                            String uid,
                            String oid,
                            int scoren_num,
                            String content,
                            List<File> imgs,
                            String remark,
                            IResultListener<ResultBean> listener) {
        // imgs is forwarded as given, so an empty list sends no images at this level.
        addSubscribe(model.order_judge(orderId, uid, oid, scoren_num, content, imgs, remark)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }

    public void order_number_bg_day(Map<String, String> map, IResultListener<OrderNumberBean> listener) {
        addSubscribe(model.order_number_bg_day(map)
                .subscribeWith(new BaseSubscriber<>(listener, view)));
    }
}
