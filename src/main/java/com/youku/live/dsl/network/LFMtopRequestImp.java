/*
 * Wraps one mtop call for the alternate site. The constructor builds the request and the builder,
 * and the sync and async methods store the callbacks and a fresh response holder.
 * processMtopResponse then picks the success or failure callback, fills the holder and invokes the
 * callback. After that it clears the builder, callbacks and holder, so each instance serves one
 * call. Synchronous calls retry once on listed response codes, and asynchronous results arrive
 * through onFinished.
 */
package com.youku.live.dsl.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class LFMtopRequestImp implements IRequest, MtopCallback {
    private final String api;
    private IResponse mResponse;
    private MtopRequest request;
    private MtopBuilder mtopBuilder;
    private IRequestCallback successCallback;
    private IRequestCallback failureCallback;
    private ApiID mtopRequest;
    private Handler mHandler;

    public LFMtopRequestImp(String api, String version, Map<String, String> param, boolean isPost, boolean bool) {
        this.api = api;
        this.request = new MtopRequest();
        this.request.setApiName(api);
        this.request.setVersion(version);
        this.request.setNeedEcode(bool);
        // ReflectUtil serializes the parameter map into the request's data string, and needEcode
        // comes from the last constructor argument.
        this.request.setData(ReflectUtil.convertMapToDataStr(param));
        // The builder uses the shared instance and ttid from LFMTopManager. It is given this
        // object as its MtopCallback, so asynchronous results are handled in onFinished.
        this.mtopBuilder = LFMTopManager.getMtopInstance().build(request, LFMTopManager.getTtid()).reqMethod(isPost ? MethodEnum.POST : MethodEnum.GET)
                .o("acs.youku.com", "pre-acs.youku.com", "daily-acs.youku.com")
                .b(this);
    }

    @Override
    public IRequest postCallbackOn(String type){
        // The type is ignored, and callbacks run on whichever thread processes the response.
        return this;
    }


    @Override
    public IRequest async(IRequestCallback successCallback){
        this.successCallback = successCallback;
        this.mResponse = new IMtopResponseImp();
        // The ApiID returned by the builder's e() is kept so that cancel() can act on it.
        this.mtopRequest = this.mtopBuilder.e();
        return this;
    }

    @Override
    public IRequest sync( IRequestCallback successCallback){
        this.successCallback = successCallback;
        // A model-typed callback gets a holder that can parse the body into a bean; any other
        // callback gets the plain holder.
        this.mResponse = successCallback instanceof IRequestModelCallback ? new IMtopResponseModelImp<Serializable>() : new IMtopResponseImp();
        MtopResponse response = this.mtopBuilder.syncRequest();
        // A null response skips the retry check and goes straight to processing, where it takes
        // the failure path.
        if (response!=null&&matchUnAcsErrCode(response.getResponseCode())) {
            retrySync(response);
        }else {
            processMtopResponse(response);
        }
        return this;
    }

    @Override
    public <Model extends Serializable> IRequest async(IRequestModelCallback<Model> successCallback){
        this.successCallback = successCallback;
        this.mResponse = new IMtopResponseModelImp<>();
        this.mtopRequest = this.mtopBuilder.e();
        return this;
    }

    @Override
    public IRequest async(IRequestCallback successCallback, IRequestCallback failureCallback){
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.mResponse = new IMtopResponseImp();
        this.mtopRequest = this.mtopBuilder.e();
        return this;
    }

    @Override
    public IRequest sync(IRequestCallback successCallback, IRequestCallback failureCallback){
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        boolean model = successCallback instanceof IRequestModelCallback || failureCallback instanceof IRequestModelCallback;
        this.mResponse = model ? new IMtopResponseModelImp<Serializable>() : new IMtopResponseImp();
        MtopResponse response = this.mtopBuilder.syncRequest();
        if (response!=null&&matchUnAcsErrCode(response.getResponseCode())) {
            retrySync(response);
        }else {
            processMtopResponse(response);
        }
        return this;
    }
    @Override
    public <Model extends Serializable> IRequest async( IRequestModelCallback<Model> successCallback, IRequestModelCallback<Model> failureCallback){
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.mResponse = new IMtopResponseModelImp<>();
        this.mtopRequest = this.mtopBuilder.e();
        return this;
    }
    @Override
    public void cancel() {
        // This does nothing for sync calls or after completion, because mtopRequest is set only by
        // async and is cleared once a response is processed.
        if (this.mtopRequest != null && !this.mtopRequest.isCancelled()) {
            this.mtopRequest.cancelApiCall();
        }
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object handler) {
        MtopResponse response = null;
        // A null result is passed on as a null response and handled as a failure.
        if (mtopResult != null) {
            response = mtopResult.mtopResponse;
        }
        processMtopResponse(response);
    }

    //重试一次请求
    private void retrySync(MtopResponse response) {
        // mtopBuilder is null here only if a response was already processed; in that case the
        // first response is processed instead.
        if (mtopBuilder!=null) {
            MtopResponse response1=  mtopBuilder.syncRequest();
            processMtopResponse(response1);
        } else {
            processMtopResponse(response );
        }
    }

    private void processMtopResponse(MtopResponse response) {
        IResponse response1 = mResponse;
        IRequestCallback iRequestCallback = null;
        // Success requires a non-null response whose API call succeeded; anything else takes the
        // failure path.
        if (response != null && response.isApiSuccess()) {
            iRequestCallback = successCallback;
        } else {
            // On an expired session the login service is started and the method returns early. In
            // that case no callback runs and the stored state is not cleared.
            if (response != null && TextUtils.equals(response.getRetCode(), "FAIL_SYS_SESSION_EXPIRED")) {//需要重新登录
                ILogin LFILogin = Dsl.getService(ILogin.class);
                LFILogin.login();
                return;
            }
            iRequestCallback = failureCallback;
        }
        final IRequestCallback callback = iRequestCallback;
        if (callback != null) {
            if (response1 instanceof IMtopResponseAttacher) {
                ((IMtopResponseAttacher) response1).attachResponse(response);
            }
            if (response1 instanceof IMtopResponseModelImp) {
                // Resolves a response class from the callback's class at index 0, so the model
                // holder can parse the body into that type.
                Class<?> responseClz = IMtopResponseModelImp.getSuperClassGenricType(callback.getClass(), 0);
                ((IMtopResponseModelImp) response1).getMtopBeanWithClass(responseClz);
            }
            // run() is called directly, so the callback executes synchronously on the current
            // thread, before clearCache.
            new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(response1);

                }
            }.run();


        }
        // This also runs when no callback is set, so the builder is gone and the instance cannot
        // issue another request.
        clearCache();
    }

    private void clearCache() {
        mResponse = null;
        request = null;
        mtopBuilder = null;
        successCallback = null;
        failureCallback = null;
        mtopRequest = null;
    }


    private Handler getHandler() {
        if (mHandler == null) {
            synchronized (this){
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    // response codes after which a synchronous request is retried once
    private boolean matchUnAcsErrCode(int code){
        // Only these three codes trigger the single retry in retrySync; any other code is
        // processed as it is.
        if(code == -202 || code == -204 || code == -405){
            return true;
        }
        return false;
    }
}
