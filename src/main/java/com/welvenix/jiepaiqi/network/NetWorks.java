/*
 * Offers three form-encoded POST calls to the backend as static methods: login, creating a payment
 * order, and checking an order's payment state. One lazily built Retrofit proxy serves every call.
 * Callers pass only form fields and a subscriber; nothing is returned, so both results and errors
 * reach the caller only through that subscriber.
 */
package com.welvenix.jiepaiqi.network;

import com.welvenix.jiepaiqi.bean.LoginBean;
import com.welvenix.jiepaiqi.bean.PayBean;
import com.welvenix.jiepaiqi.bean.PayStateBean;
import com.welvenix.jiepaiqi.constant.Constant;

import java.util.HashMap;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The app's backend: Retrofit + RxJava 2, results on the main thread. */
public class NetWorks {
    /**
     * Retrofit generates the implementation; each path is relative and resolves against the base
     * URL set in api().
     */
    interface Api {
        @FormUrlEncoded
        @POST("api/login")
        Flowable<LoginBean> login(@FieldMap HashMap<String, String> params);

        @FormUrlEncoded
        @POST("api/pay")
        Flowable<PayBean> pay(@FieldMap HashMap<String, String> params);

        /**
         * Only one form field, out_trade_no, identifies the order whose state is checked.
         */
        @FormUrlEncoded
        @POST("api/paystate")
        Flowable<PayStateBean> payState(@Field("out_trade_no") String out_trade_no);
    }

    /**
     * Null until the first api() call, then reused; reads and writes go through the synchronized
     * api().
     */
    private static Api api;

    private static synchronized Api api() {
        if (api == null) {
            // Retrofit rejects a base URL that does not end in '/', and paths such as "api/login"
            // are appended after that slash.
            api = new Retrofit.Builder()
                    .baseUrl(Constant.SERVER + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    private static <T> void send(Flowable<T> flowable, CommonSubscriber<T> subscriber) {
        // The request runs on Schedulers.io(); observeOn moves onNext, onError and onComplete to
        // the main thread, so subscribers may update views.
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public static void getLoginDetail(CommonSubscriber<LoginBean> subscriber, HashMap<String, String> params) {
        send(api().login(params), subscriber);
    }

    public static void getPay(CommonSubscriber<PayBean> subscriber, HashMap<String, String> params) {
        send(api().pay(params), subscriber);
    }

    public static void getPayState(CommonSubscriber<PayStateBean> subscriber, String out_trade_no) {
        send(api().payState(out_trade_no), subscriber);
    }
}
