/*
 * Turns a parameter map into an mtop request and hands it to MtopProvider, with the parameters
 * passed in directly or taken from the instance fields through doRequet. doMtopRequest stores the
 * map as the inherited mParamsMap and adds the serialized device info under two keys. It then
 * serializes the map as the request data and uses POST only for two listed API names, and only
 * when AppConfig allows it. The returned ApiID comes straight from the provider's build chain.
 */
package com.youku.osfeature.net.base;

import android.text.TextUtils;

import app.core.config.AppConfig;
import app.core.system.tool.SystemTool;
import app.core.service.api.config.DebugConfig;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

import net.mtop.callback.MtopCallback;

/**
 * mtop访问 统一管理
 */
@SuppressWarnings("unused")
public class MtopRequestImpl extends BaseMtopRequest {

    /**
     * Parameters that doRequet sends; after a call this same map also holds the systemInfo and
     * system_info entries.
     */
    public HashMap<String, Object> mParams = new HashMap<String, Object>();
    public MtopCallback mMtopListener;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;

    private MtopRequestImpl() {
    }

    /** A request whose answer goes to the listener (doRequet); null for none yet. */
    public MtopRequestImpl(MtopCallback listener) {
        this.mMtopListener = listener;
    }

    /**
     * 网络层mtop请求
     *
     * @param params   参数
     * @param listener 监听器
     */
    @Override
    public ApiID doMtopRequest(HashMap<String, Object> params, MtopCallback listener) {
        // The caller's map is kept, not copied, so the two device-info entries below are written
        // into it; a null map fails at the first put.
        mParamsMap = params;

        MtopRequest request = new MtopRequest();
        request.setApiName(API_NAME);//设置apiName
        request.setVersion(VERSION);//1.0
        request.setNeedEcode(NEED_ECODE);
        SystemInfo2 system = new SystemInfo2();
        // 取得运营商信息时覆盖默认值
        if (!TextUtils.isEmpty(SystemTool.getOperatorName(DebugConfig.getAppContext()))) {
            system.operator = SystemTool.getOperatorName(DebugConfig.getAppContext());
        }
        // Serialized once and stored under both key spellings, so the server sees the same value
        // either way.
        String systemInfo = system.toString();
        mParamsMap.put("systemInfo", systemInfo);
        mParamsMap.put("system_info", systemInfo);
        request.setData(convertMapToDataStr(mParamsMap));//Map转字符串
        if (isSetPostRequestMethod(request)) {
            return MtopProvider.getInstance().build(request, DebugConfig.getTtid())
                    .b(listener).reqMethod(MethodEnum.POST).e();
        }
        return MtopProvider.getInstance().build(request, DebugConfig.getTtid())
                .b(listener).e();
    }

    /**
     * 业务方是否设置请求走POST
     */
    private boolean isSetPostRequestMethod(MtopRequest request) {
        // A null request, a null API name or a disabled POST setting all fall back to the default
        // method.
        if (request != null) {
            if (request.getApiName() == null) return false;
            if (AppConfig.isPostMethodEnabled()) {
                switch (request.getApiName()) {
                    case "mtop.youku.columbus.harmony.query":
                    case "mtop.youku.subscribe.peacockfeathers.frontend.api.output": {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 使用 mParams 和 mMtopListener 发起请求
     *
     * @return 请求的ApiID
     */
    public ApiID doRequet() {
        return doMtopRequest(mParams, mMtopListener);
    }
}
