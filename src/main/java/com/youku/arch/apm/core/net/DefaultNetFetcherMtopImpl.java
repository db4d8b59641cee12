/*
 * Sends a request through an Mtop instance to the API name given at construction, as version 1.0
 * with no session and no encoding. It carries the caller's parameters plus the device brand and
 * model, serialised into the request data. The result is passed with the callback to
 * ApmUtils.handleResponse.
 */
package com.youku.arch.apm.core.net;

import android.os.Build;
import android.util.Log;

import appbundle.env.ApmUtils;
import apm.net.fetch.FetchCallback;
import apm.net.fetch.FetchRequester;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * 默认mtop接口API拉取类
 */
public class DefaultNetFetcherMtopImpl implements FetchRequester {

    private static final String TAG = "NetFetcherMtopImpl";

    private final Mtop mTopInstance;
    private final String mTtid;
    private final String mtopApi;

    public DefaultNetFetcherMtopImpl(Mtop topInstance, String mtopApiName, String apptoken) {
        this.mTopInstance = topInstance;
        this.mtopApi = mtopApiName;
        this.mTtid = apptoken;
    }

    @Override
    public void request(NetFetchDataRequestBean reques, final FetchCallback fetchCallback) {
        // Without an Mtop instance, the call returns after logging, and the callback is never
        // invoked.
        if (mTopInstance == null) {
            Log.e(TAG, "device request fail, not init success!");
            return;
        }

        //添加携带项
        reques.mRequestParams.put("brand", Build.BRAND);
        // The caller's map is changed in place, so these two keys overwrite any same-named
        // parameters, and a null map would throw here.
        reques.mRequestParams.put("deviceModel", Build.MODEL);

        MtopRequest mtopRequest = new MtopRequest();
        // mtop接口名
        mtopRequest.setApiName(mtopApi);
        mtopRequest.setNeedEcode(false);
        // 接口版本
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedSession(false);
        // 数据
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(reques.mRequestParams));

        mTopInstance.build(mtopRequest, mTtid).b(new e_2() {
            @Override
            public void onFinished(i_2 result, Object o) {
                ApmUtils.handleResponse((net.mtop.callback.MtopResult) result, fetchCallback);
            }
        }).e();
    }
}
