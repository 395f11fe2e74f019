/*
 * Base class for Retrofit/RxJava API clients. createApiService builds an OkHttp client that logs
 * traffic and appends a subclass-supplied suffix to every request URL. toSubscribe runs a call on
 * the IO scheduler and delivers its result on the main thread. A reply with a nonzero result code,
 * an unreachable host or a missing network each becomes an error that is first offered to
 * onCommonError. Running subscriptions are tracked per caller tag in a shared map so
 * stopHttpRequest or stopAllHttpRequest can cancel them, and that map exists only after
 * createApiService has run, so createApiService must be called first.
 */
package com.minonix.appcommon.network;

import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.AppCommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class ApiBase {
    private static final String logTag = ApiBase.class.getSimpleName();
    /**
     * Maps each caller tag to the group of subscriptions started under it. Every createApiService
     * call replaces it with an empty map, so requests tracked before that call can no longer be
     * stopped by tag.
     */
    private Map<Object, CompositeSubscription> subscriptions;

    /**
     * Throws ApiException on a null or empty base URL. Otherwise each call builds a fresh client
     * and Retrofit instance, so the settings here apply only to the service returned by this call.
     */
    protected <T> T createApiService(final Class<T> service, String baseUrl) throws ApiException {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new ApiException("baseUrl can not be null");
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // Added before the URL rewriter, and OkHttp runs application interceptors in the order
        // they were added, so the logged URL is the one before the suffix is appended. BODY-level
        // lines reach Logcat only when isDebugable returns true.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);

        // Connect, read and write each time out after 20 seconds; a timeout reaches toSubscribe's
        // onError like any other failure.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // 在每个请求的URL后追加ReoID参数
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();

                StringBuilder sb = new StringBuilder();
                // The suffix is appended to the whole URL string, query included, so getParamReoID
                // must supply its own separator: a URL ending in /list?page=1 with the suffix &k=v
                // is sent as /list?page=1&k=v.
                sb.append(original.url().url().toString());
                Log.i(logTag, "original.url().url().toString() : " + original.url().url().toString());
                // Called once per request rather than once per client, so the suffix may differ
                // between requests; a null or empty value leaves the URL unchanged.
                String paramReoID = getParamReoID();
                if (!TextUtils.isEmpty(paramReoID)) {
                    sb.append(paramReoID);
                    Log.i(logTag, "paramReoID : " + paramReoID);
                }
                Request request = requestBuilder.url(sb.toString()).build();
                return chain.proceed(request);
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        subscriptions = new HashMap<>();
        return retrofit.create(service);
    }

    /**
     * Returns text appended verbatim to every request URL by the interceptor in createApiService;
     * null or empty adds nothing.
     */
    protected abstract String getParamReoID();

    /**
     * 创建一个JuanHttp
     *
     * @param action 对应后台相应的action
     * @param data   请求数据
     */
    public JuanHttp createJuanHttp(String action, Object data) {
        JuanHttp juanHttp = new JuanHttp();
        juanHttp.setAction(action);
        juanHttp.setData(data);
        return juanHttp;
    }

    /**
     * 通过观察者模式的方式获取服务器返回值
     *
     * @param observable    观察者
     * @param listener      返回处理监听
     * @param errorListener 失败监听
     * @param <T>           返回泛型
     */
    protected <T> void toSubscribe(final Object tag, Observable<BaseResponse<T>> observable, final CommonResponseCallback.Listener<T> listener
            , final CommonResponseCallback.ErrorListener errorListener) {
        // With no network the observable is never subscribed. The error takes the same
        // handleResponse path as a server failure, so the listener gets an ApiException carrying
        // NET_BAD_CODE unless onCommonError returns true.
        if (!AppCommonUtil.hasNetwork(BaseApplication.mApp)) {
            notifyNetworkError(errorListener);
            return;
        }
        // Network work and unsubscribing run on the IO scheduler; every callback below runs on the
        // Android main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<T>>() {
                    @Override
                    public void onCompleted() {
                        // Drops this subscriber from its tag's group once the stream ends; onError
                        // does the same on failure.
                        removeSubscription(tag, this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDebugable()) {
                            Log.e(logTag, "error begin: " + e);
                        }
                        removeSubscription(tag, this);
                        // An UnknownHostException at the root of the cause chain is reported as a
                        // network error, not passed on as the raw throwable.
                        if (ApiUtil.getUnknownHostException(e) != null) {
                            notifyNetworkError(errorListener);
                            return;
                        }

                        if (errorListener != null) {
                            // Other errors, such as timeouts or Gson parse failures, reach the
                            // listener unchanged and bypass onCommonError.
                            errorListener.onErrorResponse(e);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<T> response) {
                        this.deliver(response);
                    }

                    @Override
                    public void onStart() {
                        // Registered before the request starts, so stopHttpRequest with this tag
                        // can cancel it even before any response arrives.
                        addSubscription(tag, this);
                    }

                    public void deliver(BaseResponse<T> response) {
                        // A request stopped through stopHttpRequest may still emit; this check
                        // keeps its listeners from being called afterwards.
                        if (!this.isUnsubscribed()) {
                            if (isDebugable()) {
                                Log.i(logTag, "response: " + response.toString());
                            }
                            // Failure means a null response or a result other than 0.
                            if (isFailed(response)) {
                                handleResponse(response, errorListener);
                            } else if (listener != null) {
                                listener.onResponse(response);
                            }
                        }
                    }
                });
    }

    /**
     * Returns onCommonError's verdict. When it is true, the subclass has handled the failure and
     * the caller's error listener is not called.
     */
    private <T> boolean handleResponse(BaseResponse<T> response, CommonResponseCallback.ErrorListener listener) {
        boolean isTokenInvalid = onCommonError(response);
        if (!isTokenInvalid) {
            notifyError(response, listener);
        }
        return isTokenInvalid;
    }

    private <T> void notifyError(BaseResponse<T> response, CommonResponseCallback.ErrorListener listener) {
        // Copies the server's result code, message and data into an ApiException so listeners can
        // read them back.
        ApiException apiException = new ApiException();
        apiException.setErrorCode(response.getResult());
        apiException.setErrorDesc(response.getMsg());
        apiException.setData(response.getData());

        if (listener != null) {
            listener.onErrorResponse(apiException);
        }
    }

    private <T> void notifyNetworkError(CommonResponseCallback.ErrorListener listener) {
        BaseResponse<T> networkErrorResponse = new BaseResponse<>();
        networkErrorResponse.setResult(ErrorCodeData.NET_BAD_CODE);
        networkErrorResponse.setMsg(ErrorCodeData.getErrorMsg(ErrorCodeData.NET_BAD_CODE));
        handleResponse(networkErrorResponse, listener);
    }

    private boolean isFailed(BaseResponse response) {
        if (null == response || response.getResult() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 处理通用情况的错误
     *
     * @return boolean
     */
    protected abstract <T> boolean onCommonError(BaseResponse<T> result);

    /**
     * 终止http请求
     */
    public void stopHttpRequest(Object tag) {
        // Removing the group before unsubscribing means requests started later under the same tag
        // go into a new group rather than the cancelled one.
        CompositeSubscription compositeSubscription = subscriptions.remove(tag);
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * 终止所有http请求
     */
    public void stopAllHttpRequest() {
        // Values are copied and the map cleared first, so the loop never iterates the live map.
        List<CompositeSubscription> subscriptionList = new ArrayList<>();
        subscriptionList.addAll(subscriptions.values());
        subscriptions.clear();

        for (CompositeSubscription subscription : subscriptionList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    protected abstract boolean isDebugable();

    private void removeSubscription(Object tag, Subscription subscription) {
        CompositeSubscription compositeSubscription = subscriptions.get(tag);
        if (compositeSubscription != null) {
            // In RxJava 1, CompositeSubscription.remove also unsubscribes the removed subscriber.
            // The emptied group stays in the map under its tag.
            compositeSubscription.remove(subscription);
        }
    }

    private void addSubscription(Object tag, Subscription subscription) {
        CompositeSubscription compositeSubscription = subscriptions.get(tag);
        // Tags are HashMap keys, so tags that are equal share one group.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
            subscriptions.put(tag, compositeSubscription);
        }
        compositeSubscription.add(subscription);
    }

    class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // All HTTP logging is suppressed unless isDebugable returns true.
            if (isDebugable()) {
                Log.i(logTag, message);
            }
        }
    }

    static String getLogTag() {
        return logTag;
    }
}
