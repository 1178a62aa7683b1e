/*
 * Wraps the order endpoints of the Retrofit API: cancelling, signing, confirming, giving up,
 * refusing, refunding, rating, counting and listing orders. Each method returns a Flowable for the
 * caller to subscribe to. Every request gets the API and the current token from the
 * RetrofitManager singleton, and the token is always the first argument. Signing, refusing and
 * rating can first upload photos through the inherited imageUpload. The returned image URLs then
 * go into the request, joined with "###" when there are several. No state is kept between calls:
 * each method builds its own arrays and buffers inside its returned chain.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.base.BaseModle;
import com.quarario.apacha.http.retrofit.RetrofitManager;
import com.quarario.apacha.mvp.module.bean.ImageBean;
import com.quarario.apacha.mvp.module.bean.ListResultBean;
import com.quarario.apacha.mvp.module.bean.Order;
import com.quarario.apacha.mvp.module.bean.OrderDetail;
import com.quarario.apacha.mvp.module.bean.OrderNumberBean;
import com.quarario.apacha.mvp.module.bean.ResultBean;
import com.quarario.apacha.mvp.module.bean.SignInfo;
import com.quarario.apacha.util.RxSchedulers;
import com.quarario.apacha.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Inherits imageUpload from ImageUploadModule; every upload in this class passes "0" as its second
 * argument.
 */
public class OrderModule extends ImageUploadModule implements BaseModle {

    //撤单/拒单
    public Flowable<ResultBean> order_cancel(String orderId, String reason, String remark) {
        // Cancel and refuse share this call: the reason and remark strings are sent unchanged,
        // with no photo.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_cancel(RetrofitManager.getIntance().getToken(), orderId, reason, remark)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //送单新增收货
    public Flowable<ResultBean> order_sign(String orderId, String signerId, String remark, int status , File photo, File photo1 ,File photo2,File photo3) {

        // Picks a helper by which of the four photos are non-null; all sixteen null patterns are
        // covered. photo3 is treated as the signed receipt, so any branch that includes it passes
        // isSendPoll true and keeps it last. The other photos keep their index order. For example,
        // photo and photo3 alone go to order_sign_two(photo, photo3, true), which sends
        // "url(photo)" and "url(photo3)" as separate fields.
        if (photo != null && photo1 != null && photo2 != null && photo3 != null) {
            return order_sign_four(orderId, signerId, remark, status , photo, photo1, photo2, photo3);
        } else if (photo != null && photo1 != null && photo2 != null && photo3 == null) {
            return order_sign_three(orderId, signerId, remark,status , photo, photo1, photo2, false);
        } else if (photo != null && photo1 != null && photo2 == null && photo3 != null) {
            return order_sign_three(orderId, signerId, remark, status ,photo, photo1, photo3, true);
        } else if (photo != null && photo1 == null && photo2 != null && photo3 != null) {
            return order_sign_three(orderId, signerId, remark,status , photo, photo2, photo3, true);
        } else if (photo == null && photo1 != null && photo2 != null && photo3 != null) {
            return order_sign_three(orderId, signerId, remark,status , photo1, photo2, photo3, true);

        } else if (photo != null && photo1 != null && photo2 == null && photo3 == null) {
            return order_sign_two(orderId, signerId, remark, status , photo, photo1, false);
        } else if (photo != null && photo1 == null && photo2 != null && photo3 == null) {
            return order_sign_two(orderId, signerId, remark, status ,photo, photo2, false);
        } else if (photo == null && photo1 != null && photo2 != null && photo3 == null) {
            return order_sign_two(orderId, signerId, remark, status , photo1, photo2, false);
        } else if (photo != null && photo1 == null && photo2 == null && photo3 != null) {
            return order_sign_two(orderId, signerId, remark, status , photo, photo3, true);
        } else if (photo == null && photo1 != null && photo2 == null && photo3 != null) {
            return order_sign_two(orderId, signerId, remark, status , photo1, photo3, true);
        } else if (photo == null && photo1 == null && photo2 != null && photo3 != null) {
            return order_sign_two(orderId, signerId, remark, status , photo2, photo3, true);

        } else if (photo != null && photo1 == null && photo2 == null && photo3 == null) {
            return order_sign_one(orderId, signerId, remark, status , photo, false);
        } else if (photo == null && photo1 != null && photo2 == null && photo3 == null) {
            return order_sign_one(orderId, signerId, remark, status ,photo1, false);
        } else if (photo == null && photo1 == null && photo2 != null && photo3 == null) {
            return order_sign_one(orderId, signerId, remark, status ,photo2, false);
        } else if (photo == null && photo1 == null && photo2 == null && photo3 != null) {
            return order_sign_one(orderId, signerId, remark, status , photo3, true);
        }else {
            // With no photo at all, both image fields are sent as empty strings, and nothing is
            // uploaded.
            return RetrofitManager
                    .getIntance()
                    .getApi()
                    .order_sign(RetrofitManager.getIntance().getToken(), orderId, signerId, remark, status ,"","")
                    .compose(RxSchedulers.<ResultBean>io_main());
        }
    }

    /**
     * 四张图签收
     *
     * @param orderId
     * @param signerId
     * @param remark
     * @param photo
     * @param photo1
     * @return
     */
    public Flowable<ResultBean> order_sign_four(String orderId, String signerId, String remark, int status , File photo, File photo1 ,File photo2,File photo3) {

        // mSuccess gains "true" on each zip emission, so the check in flatMap matches only the
        // first combined result.
        final StringBuffer mSuccess = new StringBuffer();
        // Filled inside the zip function and read later in flatMap; the array lets the anonymous
        // classes share the values, since they can only capture final locals.
        final String[] images = {"", "", "", ""};

        // zip waits for one ImageBean from each of the four uploads before combining them. If any
        // upload fails, the error ends the chain and order_sign is never called.
        return Flowable.zip(imageUpload(photo, "0"), imageUpload(photo1, "0"),imageUpload(photo2, "0"),imageUpload(photo3, "0"), new Function4<ImageBean, ImageBean, ImageBean, ImageBean, String>() {
            @Override
            public String apply(final ImageBean imageBean, final ImageBean imageBean1, final ImageBean imageBean2, final ImageBean imageBean3) {
                images[0] = imageBean.getImage_url();
                images[1] = imageBean1.getImage_url();
                images[2] = imageBean2.getImage_url();
                images[3] = imageBean3.getImage_url();
                mSuccess.append("true");
                return mSuccess.toString();
            }
        }).flatMap(new Function<String, Flowable<ResultBean>>() {
            @Override
            public Flowable<ResultBean> apply(final String s) {
                if (StringUtils.isEquals("true", s)) {
                    // The first three URLs go in the first image field as "a###b###c"; the fourth,
                    // the receipt, goes alone in the second field.
                    return RetrofitManager
                            .getIntance()
                            .getApi()
                            .order_sign(RetrofitManager.getIntance().getToken(), orderId, signerId, remark, status , images[0]+"###"+images[1]+"###"+images[2],images[3])
                            .compose(RxSchedulers.<ResultBean>io_main());
                } else {
                    return Flowable.error(new Throwable(mSuccess.toString()));
                }
            }
        })
                .compose(RxSchedulers.<ResultBean>io_main());
    }

    /**
     * 三张图签收
     *
     * @param orderId
     * @param signerId
     * @param remark
     * @param photo
     * @param photo1
     * @param photo2
     * @param isSendPoll false 无 true 有
     * @return
     */
    public Flowable<ResultBean> order_sign_three(String orderId, String signerId, String remark, int status , File photo, File photo1 ,File photo2,final boolean isSendPoll) {

        // Same pattern as order_sign_four with three uploads: mSuccess marks the zip result, and
        // images carries the URLs into flatMap.
        final StringBuffer mSuccess = new StringBuffer();
        final String[] images = {"", "", ""};

        // If any of the three uploads errors, zip errors and no sign request is made.
        return Flowable.zip(imageUpload(photo, "0"), imageUpload(photo1, "0"),imageUpload(photo2, "0"), new Function3<ImageBean, ImageBean, ImageBean, String>() {
            @Override
            public String apply(final ImageBean imageBean, final ImageBean imageBean1, final ImageBean imageBean2) {
                images[0] = imageBean.getImage_url();
                images[1] = imageBean1.getImage_url();
                images[2] = imageBean2.getImage_url();
                mSuccess.append("true");
                return mSuccess.toString();
            }
        }).flatMap(new Function<String, Flowable<ResultBean>>() {
            @Override
            public Flowable<ResultBean> apply(final String s) {
                if (StringUtils.isEquals("true", s)) {
                    // With URLs a, b, c: if isSendPoll (c is the signed receipt), fields are "a###b"
                    // and "c"; otherwise "a###b###c" and "".
                    return RetrofitManager
                            .getIntance()
                            .getApi()
                            .order_sign(RetrofitManager.getIntance().getToken(), orderId, signerId, remark, status , isSendPoll?images[0]+"###"+images[1]:images[0]+"###"+images[1]+"###"+images[2],isSendPoll ? images[2]:"")
                            .compose(RxSchedulers.<ResultBean>io_main());
                } else {
                    return Flowable.error(new Throwable(mSuccess.toString()));
                }
            }
        })
                .compose(RxSchedulers.<ResultBean>io_main());
    }


    /**
     * 两张图签收
     *
     * @param orderId
     * @param signerId
     * @param remark
     * @param photo
     * @param photo1
     * @param isSendPoll false 无 true 有
     * @return
     */
    public Flowable<ResultBean> order_sign_two(String orderId, String signerId, String remark,int status, File photo, File photo1, final boolean isSendPoll) {

        // Two-photo form of the same zip-then-sign chain; the isSendPoll layout is applied only
        // after both URLs arrive.
        final StringBuffer mSuccess = new StringBuffer();
        final String[] images = {"", ""};

        // Both uploads must emit before the BiFunction runs; an error from either ends the chain.
        return Flowable.zip(imageUpload(photo, "0"), imageUpload(photo1, "0"), new BiFunction<ImageBean, ImageBean, String>() {
            @Override
            public String apply(final ImageBean imageBean, final ImageBean imageBean1) {
                images[0] = imageBean.getImage_url();
                images[1] = imageBean1.getImage_url();
                mSuccess.append("true");
                return mSuccess.toString();
            }
        }).flatMap(new Function<String, Flowable<ResultBean>>() {
            @Override
            public Flowable<ResultBean> apply(final String s) {
                if (StringUtils.isEquals("true", s)) {
                    // With URLs a, b: if isSendPoll (b is the signed receipt), fields are "a" and
                    // "b"; otherwise "a###b" and "".
                    return RetrofitManager
                            .getIntance()
                            .getApi()
                            .order_sign(RetrofitManager.getIntance().getToken(), orderId, signerId, remark, status , isSendPoll ? images[0] : images[0] + "###" + images[1], isSendPoll ? images[1] : "")
                            .compose(RxSchedulers.<ResultBean>io_main());
                } else {
                    return Flowable.error(new Throwable(mSuccess.toString()));
                }
            }
        })
                .compose(RxSchedulers.<ResultBean>io_main());
    }

    /**
     * 一张图签收
     *
     * @param orderId
     * @param signerId
     * @param remark
     * @param photo
     * @param isSendPoll false 无 true 有
     * @return
     */
    public Flowable<ResultBean> order_sign_one(String orderId, String signerId, String remark, int status , File photo, final boolean isSendPoll) {

        // A single upload needs no zip or success marker: flatMap sends the sign request as soon
        // as the ImageBean arrives.
        final String[] images = {""};

        return imageUpload(photo, "0")
                .flatMap(new Function<ImageBean, Flowable<ResultBean>>() {
                    @Override
                    public Flowable<ResultBean> apply(ImageBean image) {
                        images[0] = image.getImage_url();
                        // The single URL goes in the second field (the receipt) when isSendPoll is
                        // true, else in the first (goods); the other field is "".
                        return RetrofitManager
                                .getIntance()
                                .getApi()
                                .order_sign(RetrofitManager.getIntance().getToken(), orderId, signerId, remark, status , isSendPoll ? "" : images[0], isSendPoll ? images[0] : "")
                                .compose(RxSchedulers.<ResultBean>io_main());
                    }
                })
                .compose(RxSchedulers.<ResultBean>io_main());
    }


    //抢单确认/再次分配
    public Flowable<ResultBean> order_confirm(String orderId, String userId) {
        // Two-argument overload: it reaches a different order_confirm API method than the
        // four-argument one further down.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_confirm(RetrofitManager.getIntance().getToken(), orderId, userId)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //抢单确认/放弃
    public Flowable<ResultBean> order_giveUp(String orderId, String userId,int status) {
        // status is forwarded as given; this code does not check its values.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_giveUp(RetrofitManager.getIntance().getToken(), orderId, userId,status)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //撤销送单订单
    public Flowable<ResultBean> repealOrder(String orderId, String userId,int status){
        // Same argument shape as order_giveUp, but it reaches the repealOrder endpoint.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .repealOrder(RetrofitManager.getIntance().getToken(), orderId, userId,status)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //订单详情
    public Flowable<OrderDetail> orderDetail(String orderId) {
        // The API method is named orderDeatil; the result is parsed straight into OrderDetail.
        return RetrofitManager
                .getIntance()
                .getApi()
                .orderDeatil(RetrofitManager.getIntance().getToken(), orderId)
                .compose(RxSchedulers.<OrderDetail>io_main());
    }

    //获取签收信息
    public Flowable<List<SignInfo>> getSingInfo(String orderId) {
        // Returns the whole sign-info list for the order; nothing is filtered here.
        return RetrofitManager
                .getIntance()
                .getApi()
                .getSign(RetrofitManager.getIntance().getToken(), orderId)
                .compose(RxSchedulers.<List<SignInfo>>io_main());
    }


    /**
     * The map holds the query fields chosen by the caller, such as paging or filters, and is
     * passed to receivedOrder unchanged.
     */
    public Flowable<ListResultBean<Order>> recived(Map<String, String> map) {
        return RetrofitManager
                .getIntance()
                .getApi()
                .receivedOrder(RetrofitManager.getIntance().getToken(), map)
                .compose(RxSchedulers.<ListResultBean<Order>>io_main());
    }


    /**
     * Same as recived but for sendOrder; both emit a ListResultBean of Order.
     */
    public Flowable<ListResultBean<Order>> send(Map<String, String> map) {
        return RetrofitManager
                .getIntance()
                .getApi()
                .sendOrder(RetrofitManager.getIntance().getToken(), map)
                .compose(RxSchedulers.<ListResultBean<Order>>io_main());
    }

    //拒单
    public Flowable<ResultBean> order_refuse(final String orderId, final String userId, final String reason, final String remark, final File photo) {

        // The photo is optional: with one, it is uploaded first and its URL sent; without one, the
        // image field is "".
        if (photo != null) {

            final String[] images = {""};

            // The refuse request is made only after the upload emits; an upload error stops it.
            return imageUpload(photo, "0")
                    .flatMap(new Function<ImageBean, Flowable<ResultBean>>() {
                        @Override
                        public Flowable<ResultBean> apply(ImageBean image) {
                            images[0] = image.getImage_url();
                            return RetrofitManager
                                    .getIntance()
                                    .getApi()
                                    .order_refuse(RetrofitManager.getIntance().getToken(), orderId, userId, reason, remark, images[0])
                                    .compose(RxSchedulers.<ResultBean>io_main());
                        }
                    })
                    .compose(RxSchedulers.<ResultBean>io_main());

        } else {
            return RetrofitManager
                    .getIntance()
                    .getApi()
                    .order_refuse(RetrofitManager.getIntance().getToken(), orderId, userId, reason, remark, "")
                    .compose(RxSchedulers.<ResultBean>io_main());
        }
    }

    //分单
    public Flowable<ResultBean> order_confirm(String orderId, String userId, String remark, String extra) {
        // Four-argument overload used for splitting an order; the remark and extra strings are
        // sent unchanged.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_confirm(RetrofitManager.getIntance().getToken(), orderId, userId, remark, extra)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }

    //退款
    public Flowable<ResultBean> order_refunse(String orderId, int refundMoney, String userId, String reason, String remark) {
        // refundMoney is an int passed through as is; this code does no rounding or checking.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_refunse(RetrofitManager.getIntance().getToken(), orderId, refundMoney, userId, reason, remark)
                        .compose(RxSchedulers.<ResultBean>io_main());
    }


    //评价
    public Flowable<ResultBean> order_judge(String orderId, String userId, String remark, int star, String content, List<File> photos, final String extra) {


        // photos must not be null. Any size other than 2 or 3 (none, one, or more than three) takes
        // the last branch, which uploads each photo in turn.
        int size = photos.size();

        // Exactly three photos are uploaded together with zip; the URLs are joined in list order
        // as "a###b###c".
        if (size == 3) {

            final StringBuffer mBuffer = new StringBuffer();
            final String[] images = {"", "", ""};

            // zip combines one ImageBean from each upload; if any upload fails, the rating request
            // is skipped.
            return Flowable.zip(imageUpload(photos.get(0), "0"), imageUpload(photos.get(1), "0"), imageUpload(photos.get(2), "0"), new Function3<ImageBean, ImageBean, ImageBean, String>() {
                @Override
                public String apply(final ImageBean imageBean, final ImageBean imageBean1, final ImageBean imageBean2) {

                    images[0] = imageBean.getImage_url();
                    images[1] = imageBean1.getImage_url();
                    images[2] = imageBean2.getImage_url();
                    mBuffer.append("true");
                    return mBuffer.toString();
                }
            }).flatMap(new Function<String, Flowable<ResultBean>>() {
                @Override
                public Flowable<ResultBean> apply(final String s) {
                    // mBuffer matches "true" only on the first zip emission, as in the sign
                    // helpers.
                    if (StringUtils.isEquals("true", s)) {
                        return RetrofitManager
                                .getIntance()
                                .getApi()
                                .order_judge(RetrofitManager.getIntance().getToken(), orderId, userId, remark, star, content, images[0] + "###" + images[1] + "###" + images[2],extra)
                                .compose(RxSchedulers.<ResultBean>io_main());
                    } else {
                        return Flowable.error(new Throwable(mBuffer.toString()));
                    }
                }
            })
                    .compose(RxSchedulers.<ResultBean>io_main());

        } else if (size == 2) {


            final StringBuffer mBuffer = new StringBuffer();
            final String[] images = {"", ""};

            // Two photos follow the same zip path, giving "a###b".
            return Flowable.zip(imageUpload(photos.get(0), "0"), imageUpload(photos.get(1), "0"), new BiFunction<ImageBean, ImageBean, String>() {
                @Override
                public String apply(final ImageBean imageBean, final ImageBean imageBean1) {

                    images[0] = imageBean.getImage_url();
                    images[1] = imageBean1.getImage_url();
                    mBuffer.append("true");
                    return mBuffer.toString();
                }
            }).flatMap(new Function<String, Flowable<ResultBean>>() {
                @Override
                public Flowable<ResultBean> apply(final String s) {
                    if (StringUtils.isEquals("true", s)) {
                        return RetrofitManager
                                .getIntance()
                                .getApi()
                                .order_judge(RetrofitManager.getIntance().getToken(), orderId, userId, remark, star, content, images[0] + "###" + images[1],extra)
                                .compose(RxSchedulers.<ResultBean>io_main());
                    } else {
                        return Flowable.error(new Throwable(mBuffer.toString()));
                    }
                }
            })
                    .compose(RxSchedulers.<ResultBean>io_main());

        } else {

            // The URLs are joined with "###" as above; with no photo the image field is "".
            return Flowable.fromIterable(photos)
                    .concatMap(new Function<File, Flowable<ImageBean>>() {
                        // concatMap uploads the photos one at a time in list order, so URL order
                        // matches photos order even when uploads take different times.
                        @Override
                        public Flowable<ImageBean> apply(File photo) {
                            return imageUpload(photo, "0");
                        }
                    })
                    .reduce("", new BiFunction<String, ImageBean, String>() {
                        // Folds the URLs starting from "": for a, b, c, d the results are "a",
                        // "a###b", "a###b###c", then "a###b###c###d".
                        @Override
                        public String apply(String images, ImageBean image) {
                            return images.isEmpty() ? image.getImage_url() : images + "###" + image.getImage_url();
                        }
                    })
                    .toFlowable()
                    .flatMap(new Function<String, Flowable<ResultBean>>() {
                        @Override
                        public Flowable<ResultBean> apply(String images) {
                            // reduce emits exactly once, even for an empty list, so the rating
                            // request is always made once.
                            return RetrofitManager
                                    .getIntance()
                                    .getApi()
                                    .order_judge(RetrofitManager.getIntance().getToken(), orderId, userId, remark, star, content, images,extra)
                                    .compose(RxSchedulers.<ResultBean>io_main());
                        }
                    })
                    .compose(RxSchedulers.<ResultBean>io_main());
        }
    }

    //根据天统计
    public Flowable<OrderNumberBean> order_number_bg_day(Map<String, String> map){
        // The map fields are sent to the day-count endpoint unchanged; the result is an
        // OrderNumberBean.
        return
                RetrofitManager
                        .getIntance()
                        .getApi()
                        .order_number_bg_day(RetrofitManager.getIntance().getToken(), map)
                        .compose(RxSchedulers.<OrderNumberBean>io_main());
    }
}
