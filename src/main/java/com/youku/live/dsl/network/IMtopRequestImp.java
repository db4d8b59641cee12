package com.youku.live.dsl.network;

import android.os.Handler;
import android.os.Looper;

import app.core.mtop.MtopProvider;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * One call to the app's gateway. Callbacks run on the thread that finished the call, or on the
 * main thread after postCallbackOn("MAIN_SCHEDULER").
 */
public class IMtopRequestImp implements IRequest, e_2 {
    private static final String MAIN_SCHEDULER = "MAIN_SCHEDULER";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MtopBuilder mtopBuilder;
    private IResponse mResponse;
    private IRequestCallback successCallback;
    private IRequestCallback failureCallback;
    private ApiID apiId;
    private boolean postOnMain;

    public IMtopRequestImp(String api, String version, Map<String, String> param, boolean isPost, boolean needEcode) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedEcode(needEcode);
        request.setData(ReflectUtil.convertMapToDataStr(param));
        this.mtopBuilder = MtopProvider.getMtop().build(request, MtopProvider.getTtid())
                .reqMethod(isPost ? MethodEnum.POST : MethodEnum.GET)
                .b(this);
    }

    @Override
    public IRequest postCallbackOn(String type) {
        postOnMain = MAIN_SCHEDULER.equals(type);
        return this;
    }

    @Override
    public IRequest async(IRequestCallback successCallback) {
        return async(successCallback, null);
    }

    @Override
    public IRequest async(IRequestCallback successCallback, IRequestCallback failureCallback) {
        start(successCallback, failureCallback, new IMtopResponseImp());
        apiId = mtopBuilder.e();
        return this;
    }

    @Override
    public <Model extends Serializable> IRequest async(IRequestModelCallback<Model> successCallback) {
        return async(successCallback, null);
    }

    @Override
    public <Model extends Serializable> IRequest async(IRequestModelCallback<Model> successCallback, IRequestModelCallback<Model> failureCallback) {
        start(successCallback, failureCallback, new IMtopResponseModelImp<Model>());
        apiId = mtopBuilder.e();
        return this;
    }

    @Override
    public IRequest sync(IRequestCallback successCallback) {
        return sync(successCallback, null);
    }

    @Override
    public IRequest sync(IRequestCallback successCallback, IRequestCallback failureCallback) {
        boolean model = successCallback instanceof IRequestModelCallback || failureCallback instanceof IRequestModelCallback;
        start(successCallback, failureCallback, model ? new IMtopResponseModelImp<Serializable>() : new IMtopResponseImp());
        process(mtopBuilder.syncRequest());
        return this;
    }

    @Override
    public void cancel() {
        if (apiId != null && !apiId.isCancelled()) {
            apiId.cancelApiCall();
        }
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        process(event != null ? event.a : null);
    }

    private void start(IRequestCallback success, IRequestCallback failure, IResponse response) {
        this.successCallback = success;
        this.failureCallback = failure;
        this.mResponse = response;
    }

    private void process(MtopResponse response) {
        final IResponse result = mResponse;
        final IRequestCallback callback = response != null && response.isApiSuccess() ? successCallback : failureCallback;
        if (callback == null || result == null) {
            return;
        }
        if (result instanceof IMtopResponseAttacher) {
            ((IMtopResponseAttacher) result).attachResponse(response);
        }
        if (result instanceof IMtopResponseModelImp) {
            ((IMtopResponseModelImp<?>) result).getMtopBeanWithClass(
                    IMtopResponseModelImp.getSuperClassGenricType(callback.getClass(), 0));
        }
        if (postOnMain && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(result);
                }
            });
        } else {
            callback.onCallback(result);
        }
    }
}
