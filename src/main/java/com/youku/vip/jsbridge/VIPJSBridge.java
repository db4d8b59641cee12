/*
 * Exposes native VIP features to H5 pages. execute matches the action name sent by the page,
 * passes the raw JSON params to one private handler, and returns true only for the eight actions
 * it knows. Handlers reach the page through the inherited mContext and mWebView, and most answer
 * through onResult, which turns a success flag plus optional JSON text into one of three callback
 * calls. requestMTOP answers only when its network request finishes, and the pay flow answers once
 * for each pay-status message. The skin, broadcast, touch and refresh actions never call the
 * callback.
 */
package com.youku.vip.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.core.pay.PayHelper;
import app.permission.PermissionUtils;
import app.base.device.info.SystemInfo2;
import app.env.EnvConfig;
import common.vip.core.helper.text.EventChecker;
import app.core.vip.util.json.JsonUtil;
import vip.action.VipActionHelper;
import app.vip.center.CalendarHelper2;
import app.vip.center.VipNavigator;
import app.core.context.holder.AppContextHolder;
import d.c.b.p.e_2;
import d.c.b.p.h_2;
import d.c.b.p.u_2;
import t.d.b.i_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.mtop.YkMtopRequest;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;
import com.youku.vip.repository.entity.jsbirdge.VipJSBridgeCallBackParamsEntity;
import com.youku.vip.repository.entity.jsbirdge.VipJSBridgeGoPayParamsEntity;
import com.youku.vip.repository.entity.jsbirdge.VipJSBridgeWebDisAllow;
import com.youku.vip.utils.calendars.CalendarsEventEntity;

import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class VIPJSBridge extends e_2 {
    //VIP JS BRIDGE 事件
    //召唤日历相关事件
    public static final String ACTION_CALENDAR_EVENT = "vipCalendarEvent";
    public static final String ACTION_VIP_SKIN_EVENT = "vipSkinEvent";
    public static final String ACTION_VIP_GO_PAY_EVENT = "VipGoPay";
    public static final String ACTION_CREATE_ORDER_AND_GO_PAY_EVENT = "VipCreateOrderGoPay";
    public static final String ACTION_LBS_EVENT = "youkuLBS";
    public static final String ACTION_WEB_DISALLOW_EVENT = "webDisAllowEvent";//提供给H5禁止传递事件的接口
    public static final String ACTION_REFRESH_POWER_EVENT = "refreshRight";//刷新权益
    /**
     * These last two actions are private, unlike the others, but execute dispatches them in the
     * same way.
     */
    private final static String ACTION_REFRESH_FILM_RESERVATE_EVENT = "refreshFilmReservate"; //影视预约
    private final static String ACTION_REFRESH_REQUEST_MTOP_EVENT = "requestMtop"; //H5调用mtop接口,并返回mtop原始结果
    public boolean isReq = true;
    private static final String TAG = "VipJSBridge";

    @Override
    public boolean execute(String action, String params, final h_2 callback) {
        if (AppContextHolder.debug) {//测试环境才能调试
            StringBuilder sb = new StringBuilder();
            sb.append("execute() called with: action = [").append(action)
                    .append("], params = [").append(JsonUtil.toJSONString(JsonUtil.parseObject(params)))
                    .append("], callback = [").append(callback).append("]");
        }
        if (ACTION_CALENDAR_EVENT.equals(action)) {//用于召唤日历
            doCalendarEvent(params, callback);
            return true;
        } else if (ACTION_VIP_GO_PAY_EVENT.equals(action)) {//跳转支付页
            doVipGoPayEvent(params, callback);
            return true;
        } else if (ACTION_CREATE_ORDER_AND_GO_PAY_EVENT.equals(action)) {//原生创建订单并支付
            doCreateOrderGoPayEvent(params, callback);
            return true;
        } else if (ACTION_VIP_SKIN_EVENT.equals(action)) {//用于VIP皮肤弹层展示
            doShowSkinEvent(params, callback);
            return true;
        } else if (ACTION_WEB_DISALLOW_EVENT.equals(action)) {//控制H5触屏事件是否被父层级拦截
            doWebDisAllowEvent(params, callback);
            return true;
        } else if (ACTION_REFRESH_POWER_EVENT.equals(action)) {//刷新H5权益
            doRefreshPowerEvent(params, callback);
            return true;
        } else if (ACTION_REFRESH_FILM_RESERVATE_EVENT.equals(action)) {//发送广播
            doSendCommonBroadcast(params, callback);
            return true;
        } else if (ACTION_REFRESH_REQUEST_MTOP_EVENT.equals(action)) {//H5调用mtop接口,并返回mtop原始结果
            requestMTOP(params, callback);
            return true;
        }
        // Returning false tells the caller that this bridge did not handle the action.
        return false;
    }

    /**
     * Lets the page call any mtop API by name. The params must carry "api" and may carry a
     * "params" object. The raw response body goes back to the page, and success is decided from
     * its "ret" field.
     */
    private void requestMTOP(String params, h_2 callback) {
        try {
            if (AppContextHolder.debug) {//测试环境才能调试
                StringBuilder sb = new StringBuilder();
                sb.append("requestMTOP() called with: params = [").append(params)
                        .append("], callback = [").append(callback).append("]");
            }
            JSONObject jsonObject = JSON.parseObject(params);
            if (jsonObject != null) {
                String api = null;
                if (jsonObject.containsKey("api")) {
                    api = jsonObject.getString("api");
                }
                // A missing or empty api is answered at once with a synthetic failure, so the page
                // still receives a JSON body with a ret field.
                if (EventChecker.isEmpty(api)) {
                    String mtopApi = api;
                    onResult(callback, false, getMtopDefResult(mtopApi, "FAIL::接口不存在"));
                } else {
                    final YkMtopRequest request = new YkMtopRequest();
                    request.setApiName(api);
                    // Every request is fixed at version 1.0, with ecode and session both off, and
                    // the page cannot change these settings.
                    request.setVersion("1.0");//传Mtop版本号
                    request.setNeedEcode(false);
                    request.setNeedSession(false);
                     /* 请求参数map必须是Map<String, String>格式，并且用request.setData(dataParams)设置进去 */
                    JSONObject dataObject = jsonObject.getJSONObject("params");
                    if (dataObject != null) {
                        // These keys are written over the page's own keys, so a page value under
                        // the same name is replaced.
                        dataObject.put("system_info", new SystemInfo2());
                        dataObject.put("debug", EnvConfig.isDebugEnv() ? 1 : 0);
                        dataObject.put("vipVersion", "8.1.6");
                        // Each value is flattened with getString because the request data must be
                        // a String map. Nested JSON objects and arrays therefore go out as their
                        // JSON text.
                        Iterator<String> keys = dataObject.keySet().iterator();
                        HashMap<String, String> dataParams = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            dataParams.put(key, dataObject.getString(key));
                        }
                        request.dataParams = dataParams;
                        request.setData(dataParams);
                    }
                    // The POST runs asynchronously and onFinished fires later, so requestMTOP
                    // returns before the page has any answer.
                    MtopProvider.getMtop().build(request, MtopProvider.getConfig())
                            .reqMethod(MethodEnum.POST)
                            .b(new t.d.b.e_2() {
                                @Override
                                public void onFinished(i_2 mtopResult, Object o) {
                                    byte[] byteArray = null;
                                    String result = null;
                                    boolean isMtopSuccess = false;
                                    if (mtopResult != null) {
                                        // A null result or a null response leaves byteArray null,
                                        // and the body is then treated as empty.
                                        MtopResponse response = mtopResult.a;
                                        if (response != null) {
                                            byteArray = response.getBytedata();
                                        }
                                    }
                                    if (byteArray != null && byteArray.length != 0) {
                                        // new String(byte[]) decodes the body with the platform
                                        // default charset.
                                        result = new String(byteArray);
                                        JSONObject retObject = JSON.parseObject(result);
                                        if (retObject != null) {
                                            if (retObject.containsKey("ret")) {
                                                String respResult = retObject.getString("ret");
                                                // The ret text only has to contain SUCCESS
                                                // somewhere. For example, ret ["SUCCESS::ok"]
                                                // serialises to text that contains it.
                                                if (respResult != null && respResult.contains("SUCCESS")) {
                                                    isMtopSuccess = true;
                                                }
                                            }
                                        }
                                    }
                                    // A non-empty body that is not a success is passed through
                                    // unchanged as failure data; only an empty body is replaced by
                                    // the synthetic fault JSON.
                                    if (EventChecker.isEmpty(result) && !isMtopSuccess) {
                                        result = getMtopDefResult(request.getApiName(), "FAIL_SYS_SERVICE_FAULT::请求服务故障");
                                    }
                                    onResult(callback, isMtopSuccess, result);
                                }
                            })
                            .e();
                }
            }
        } catch (Exception e) {
            // A failure while parsing params or building the request reports failure to the page
            // with no data.
            e.printStackTrace();
            onResult(callback, false, null);
        }
    }

    /**
     * Builds the failure JSON by string concatenation. api "a.b" with message "FAIL::x" gives
     * {"api":"a.b","v":"1.0","ret":"FAIL::x"}, and a null api is written as the text null.
     */
    private String getMtopDefResult(String mtopApi, String errorMessage) {
        return "{\"api\":\"" + mtopApi + "\",\"v\":\"1.0\",\"ret\":\"" + errorMessage + "\"}";
    }

    /**
     * Sends a local broadcast whose action and scgId come from the page JSON. It needs non-empty
     * params and an Activity context; otherwise it does nothing, and the page is never told either
     * way.
     */
    private void doSendCommonBroadcast(String params, h_2 callback) {
        try {
            if (TextUtils.isEmpty(params) || mContext == null) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(params);
            Intent intent = new Intent(jsonObject.getString("action"));
            intent.putExtra("scgId", jsonObject.getString("scgId"));
            if (mContext instanceof Activity) {
                // A LocalBroadcastManager broadcast reaches only receivers registered with it
                // inside this process, unlike the global sendBroadcast used for the refresh
                // action.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a touch listener on the web view so the page can decide whether parent views may
     * intercept its gestures. Only the exact string "false" in disallow selects the first branch;
     * any other value selects the second.
     */
    private void doWebDisAllowEvent(String params, h_2 callback) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            // Unparseable params or a null disallow value throw inside this try and are ignored,
            // leaving any earlier listener in place.
            VipJSBridgeWebDisAllow vipJSBridgeWebDisAllow = JSON.parseObject(params, VipJSBridgeWebDisAllow.class);
            if (mWebView != null && mWebView.getView() != null) {
                // With "false", parent interception is blocked from ACTION_DOWN until ACTION_UP or
                // ACTION_CANCEL, so the whole gesture stays with the web view.
                if (vipJSBridgeWebDisAllow.getDisallow().equals("false")) {
                    mWebView.getView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        // 禁止Touch事件传递给父控件
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        // 允许Touch事件传递给父控件
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Throwable e) {
                                /*啥也不做*/
                            }
                            // Returning false leaves the event unconsumed, so the web view still
                            // handles the touch itself.
                            return false;
                        }
                    });
                } else {
                    mWebView.getView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // 允许Touch事件传递给父控件
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            /*啥也不做*/
        }
    }

    /**
     * Broadcasts a global H5_PAY intent with vip_type 1, and only when the context is an Activity.
     * The params are ignored, and the page gets no callback.
     */
    private void doRefreshPowerEvent(String params, h_2 callback) {
        try {
            Intent intent = new Intent("com.youku.action.H5_PAY");
            intent.putExtra("vip_type", 1);
            if (mContext instanceof Activity) {
                mContext.sendBroadcast(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the skin dialog route with skinId in a Bundle. Empty params, a missing skinId or an
     * empty skinId all return silently.
     */
    private void doShowSkinEvent(String params, h_2 callback) {
        if (TextUtils.isEmpty(params) || mContext == null) {
            return;
        }
        // No try surrounds this handler, so malformed JSON throws out of execute to its caller.
        JSONObject param = JSON.parseObject(params);
        if (param == null || !param.containsKey("skinId")) {
            return;
        }
        String skinId = param.getString("skinId");
        if (TextUtils.isEmpty(skinId)) {
            return;
        }
        Bundle bundle = MiscUtils.bundleOf("skinId", skinId);
        VipNavigator.openUrlWithParams(mContext, "youku://vipcenter/skindialog", bundle, null);
        // The fade animations apply only when the context is an Activity, and they replace the
        // default transition for the launch just made.
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Opens the payment page with the raw page JSON under "h5params", plus pagekey when the page
     * sent a non-empty one. The callback is called only on failure, so a successful launch sends
     * nothing back to the page.
     */
    private void doVipGoPayEvent(String params, h_2 callback) {
        try {
            // Requires the web view's context to be an Activity; otherwise the page is told the
            // call failed.
            if (mWebView != null && mWebView.getContext() != null && mWebView.getContext() instanceof Activity) {
                HashMap<String, String> data = new HashMap<>();
                data.put("h5params", params);
                VipJSBridgeGoPayParamsEntity entity = JSON.parseObject(params, VipJSBridgeGoPayParamsEntity.class);
                if (entity != null && !TextUtils.isEmpty(entity.getPagekey())) {
                    data.put("pagekey", entity.getPagekey());
                }
                try {
                    VipNavigator.openUrlWithParams(mWebView.getContext(), "youku://vipcenter/payment", null, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed launch is retried once with identical arguments. A second failure
                    // falls to the outer catch and reports failure.
                    VipNavigator.openUrlWithParams(mWebView.getContext(), "youku://vipcenter/payment", null, data);
                }
            } else {
                onResult(callback, false, null);
            }
        } catch (Throwable e) {
            onResult(callback, false, null);
        }
    }

    /**
     * Creates an order natively from the page JSON and reports pay progress through a Handler.
     * Each message with a listed code sends its own onResult, so a single call can answer the page
     * more than once.
     */
    private void doCreateOrderGoPayEvent(String uInfo, h_2 callback) {
        try {
            if (mWebView != null && mWebView.getContext() != null && mWebView.getContext() instanceof Activity) {
                Activity context = (Activity) mWebView.getContext();
                OrderCreateRequest orderCreateRequest = JSON.parseObject(uInfo, OrderCreateRequest.class);
                // new Handler() binds to the calling thread's Looper, so on a thread without a
                // Looper it throws, and the page receives a failure.
                PayHelper.getInstance().pay(context, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        if (null == msg) {
                            VipActionHelper.logVerbose(TAG, "payHandler null == msg");
                        } else {
                            // Codes map to state strings: 1100 to "0" with the order id, 1101 to
                            // "1", 1104 to "2" with msg.obj as data, and 1102 to "3" with the
                            // order id. All are sent as success, so the page reads the outcome
                            // from state.
                            switch (msg.what) {
                                case 1100:
                                    VipActionHelper.logVerbose(TAG, "payHandler IMobilePay.ALIPAY_PAY_SUCCESS orderId = "+(String) msg.obj);
                                    VipJSBridgeCallBackParamsEntity vipCreateOrderPaySuccess = new VipJSBridgeCallBackParamsEntity();
                                    vipCreateOrderPaySuccess.setState("0");
                                    vipCreateOrderPaySuccess.setOrder_id((String) msg.obj);
                                    vipCreateOrderPaySuccess.setMessage("支付成功");
                                    onResult(callback, true, JSON.toJSONString(vipCreateOrderPaySuccess));
                                    break;
                                case 1104:
                                    VipActionHelper.logVerbose("VIPTest", "CREATE_ORDER_FAIL");
                                    VipJSBridgeCallBackParamsEntity vipCreateOrderPayFail = new VipJSBridgeCallBackParamsEntity();
                                    vipCreateOrderPayFail.setState("2");
                                    vipCreateOrderPayFail.setMessage("创建订单失败");
                                    vipCreateOrderPayFail.setData(msg.obj);
                                    onResult(callback, true, JSON.toJSONString(vipCreateOrderPayFail));
                                    break;
                                case 1101:
                                    VipActionHelper.logVerbose(TAG, "payHandler IMobilePay.ALIPAY_PAY_FAIL");
                                    VipJSBridgeCallBackParamsEntity vipCreateOrderQueryFail = new VipJSBridgeCallBackParamsEntity();
                                    vipCreateOrderQueryFail.setState("1");
                                    vipCreateOrderQueryFail.setMessage("支付失败");
                                    onResult(callback, true, JSON.toJSONString(vipCreateOrderQueryFail));
                                    break;
                                case 1102:
                                    VipActionHelper.logVerbose(TAG, "payHandler IMobilePay.ALIPAY_PAY_SUCCESS orderId = "+(String) msg.obj);
                                    VipJSBridgeCallBackParamsEntity vipCreateOrderQueryFailNew = new VipJSBridgeCallBackParamsEntity();
                                    vipCreateOrderQueryFailNew.setState("3");
                                    vipCreateOrderQueryFailNew.setOrder_id((String) msg.obj);
                                    vipCreateOrderQueryFailNew.setMessage("支付成功查询订单失败");
                                    onResult(callback, true, JSON.toJSONString(vipCreateOrderQueryFailNew));
                                    break;

                            }
                            // Codes not listed in the switch are only logged.
                            VipActionHelper.logVerbose(TAG, "payHandler" + msg.what);
                        }
                    }
                }, String.valueOf(1), "", "", "", orderCreateRequest);
            } else {
                onResult(callback, false, null);
            }
        } catch (Throwable e) {
            onResult(callback, false, null);
        }
    }

    /**
     * Adds or removes a calendar event for the page. Both calendar read and write permissions and
     * a web view context are required; otherwise failure is reported.
     */
    private void doCalendarEvent(String uInfo, h_2 callback) {
        try {
            if (!PermissionUtils.areAllGranted(mContext, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                    || mWebView == null || mWebView.getContext() == null) {
                onResult(callback, false, null);
                return;
            }
            CalendarsEventEntity eventEntity = JSON.parseObject(uInfo, CalendarsEventEntity.class);
            if (eventEntity != null) {
                String action = eventEntity.action;
                // "1" or "updata" hands the entity to the shared CalendarHelper2 singleton field
                // before calling addEvent. Any other action, including null, sets the pending
                // title and deletes instead.
                if ("1".equals(action) || "updata".equals(action)) {
                    CalendarHelper2 helper = CalendarHelper2.INSTANCE;
                    helper.pendingEvent = eventEntity;
                    helper.addEvent(mContext);
                } else {
                    CalendarHelper2 helper = CalendarHelper2.INSTANCE;
                    helper.pendingTitle = eventEntity.title;
                    helper.deleteActivity(mContext);
                }
            }
            // Success is reported even when the params parse to null and nothing was done.
            onResult(callback, true, null);
        } catch (JSONException e) {
            // Only JSONException reaches this branch; any other exception propagates out of
            // execute.
            onResult(callback, false, null);
        }
    }

    /**
     * Turns the outcome into one callback call. On success, jsondata is parsed as an org.json
     * JSONObject, stored in field e of a new u_2, and passed to i. On failure, c is called when
     * there is no data, and e is called with the raw text otherwise.
     */
    private void onResult(h_2 callback, boolean isSuccess, String jsondata) {
        StringBuilder sb = new StringBuilder();
        sb.append("onResult() called with: callback = [").append(callback)
                .append("], isSuccess = [").append(isSuccess)
                .append("], jsondata = [").append(jsondata).append("]");
        if (callback != null) {
            if (isSuccess) {
                u_2 result = new u_2();
                if (!TextUtils.isEmpty(jsondata)) {
                    try {
                        // Text that is not a JSON object is dropped with a stack trace, and the
                        // success call still goes out without field e set.
                        result.e = new org.json.JSONObject(jsondata);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.i(result);
            } else {
                if (EventChecker.isEmpty(jsondata)) {
                    callback.c();
                } else {
                    callback.e(jsondata);
                }
            }
        }
    }

}
