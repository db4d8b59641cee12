/*
 * Bridges calls from a hybrid web page into the native pay SDK. The page calls execute with an
 * action name and a JSON string. Each action is handled by a private method that answers through
 * the given JsCallback, by way of onResule. Every action except the two broadcast ones first runs
 * initPaySdk. That call attaches the web view's Activity to PayController and installs a
 * PayActionObserver tied to the current callback. Payments started by payProduct or goPay report
 * their outcome later through that observer, not from the calling method. The OAID static is
 * filled either on demand by getDeviceOAID or in the background after each reply.
 */
package com.youku.android.paysdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.openid.OpenDeviceId;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.DoPayData;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;

import app.core.context.holder.AppContextHolder;
import shared.app.log.core.AppLog;
import com.youku.usercenter.passport.api.Passport;
import c.q0.u2.api.app.stream.ServiceFacade;
import c.q0.u2.api.app.stream.StreamEventTracker;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import common.platform.pay.core.PayController;
import app.pay.trade.PayActionManager;
import app.pay.trade.PayActionObserver;
import app.pay.trade.PayManager;
import common.platform.pay.core.broadcast.OrderBroadcastHelper;
import common.platform.pay.core.nav.NavCallback;
import common.platform.pay.core.wxscore.WxScoreRequester;
import pay.util.PayUtils;
import app.context.AppContext;
import app.task.util.AppUtils2;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import util.reflect.ServiceLoader2;

public class YKVipPaymentBridge extends JsBridge {
    /**
     * Action names the page passes as execute's first argument; each one maps to exactly one
     * branch in execute.
     */
    public static final String ACTION_SEND_NATIVE_BROADCAST = "sendNativeBroadcast";
    public static final String ACTION_SEND_SUCCESS_Broadcast = "sendSuccessBroadcast";
    public static final String ACTION_PAY_PRODUCT = "payProduct";
    public static final String ACTION_GO_PAY = "goPay";
    public static final String ACTION_IS_ALIPAY_INSTALLED = "isAliPayInstalled";//js判断支付宝是否安装
    public static final String ACTION_GET_DEVICE_OAID = "getDeviceOAID";//获取OAID
    public static final String ACTION_IS_INSTALLED_FOR_PACKAGE = "isInstalledAppForPackageName";
    public static final String ACTION_TO_URL = "jumpToUrl";
    public static final String ACTION_IS_ANDROID_PAD = "isAndroidPad";//是否是平板
    public static final String ACTION_GO_WXSCORE_EVENT = "goWxScorePage";
    public static final String ACTION_CREATE_ORDER = "createOrder";//创建订单
    public static final String ACTION_GETCONFIGBYPARAM = "getConfigByParam";//根据参数获取Orange配置
    /**
     * Unlike the public action names, these two are private instance constants, so they are only
     * matched inside execute.
     */
    private final String REGISTER_WV_CALLBACK = "registerWvCallback";//注册Native，给H5通知信号往回回调
    private final String ACTION_WEEX_TRACK_EVENT = "weexTrackEvent";//ws trackEvent事件上报
    public static final String TAG = "YKVipPaymentBridge";
    /**
     * Set by the registerWvCallback action. Being static, one callback is kept for the whole
     * process and each new registration replaces the last, whichever bridge instance it came
     * through.
     */
    public static JsCallback wvCallback;

    public YKVipPaymentBridge() {
    }

    @Override
    public boolean execute(String action, String params, JsCallback wvCallback) {
        PayUtils.logDebug(TAG, "action: " + action
                + " xxxxx   paysdk js bridge  "
                + params);
        if (ACTION_SEND_SUCCESS_Broadcast.equals(action)) {
            sendSuccessBroadcast(wvCallback, params);
            return true;
        } else if (ACTION_SEND_NATIVE_BROADCAST.equals(action)) {
            sendNativeBroadcast(params, wvCallback);
            return true;
        }

        // Runs on every remaining action, even lookups like isAndroidPad. Each call replaces
        // payMonitorListener and the PayController builder, so payment results go to the callback
        // of the most recent call, not the one that started the payment.
        initPaySdk(wvCallback);

        if (ACTION_PAY_PRODUCT.equals(action)) {
            payProduct(params, wvCallback);
            return true;
        } else if (ACTION_CREATE_ORDER.equals(action)) {
            createOrder(params, wvCallback);
            return true;
        } else if (ACTION_GO_PAY.equals(action)) {
            goPay(params, wvCallback);
            return true;
        } else if (ACTION_IS_ALIPAY_INSTALLED.equals(action)) {
            isAliPayInstalled(wvCallback);
            return true;
        } else if (ACTION_GET_DEVICE_OAID.equals(action)) {
            getDeviceOAID(wvCallback);
            return true;
        } else if (ACTION_IS_INSTALLED_FOR_PACKAGE.equals(action)) {
            isInstalledAppForPackageName(params, wvCallback);
            return true;
        } else if (ACTION_TO_URL.equals(action)) {
            return jumpToUrl(params);
        } else if (ACTION_GETCONFIGBYPARAM.equals(action)) {
            getConfigByParam(params, wvCallback);
            return true;
        } else if (ACTION_IS_ANDROID_PAD.equals(action)) {
            // Answers through JsResult2 directly instead of onResule. So this reply has no message
            // field and does not trigger the OAID prefetch.
            if (wvCallback != null) {
                boolean isPad = DeviceUtils.isPad();
                JsResult2 jsResult = new JsResult2();
                jsResult.addData("isAndroidPad", isPad);
                wvCallback.success(jsResult);
            }
            return true;
        } else if (ACTION_GO_WXSCORE_EVENT.equals(action)) {
            requestWxScoreParams(params, wvCallback);
            return true;
        } else if (REGISTER_WV_CALLBACK.equals(action)) {
            // The assignment goes through this but writes the static field, so it is visible to
            // every instance.
            this.wvCallback = wvCallback;
            return true;
        } else if (ACTION_WEEX_TRACK_EVENT.equals(action))  {
            weexTrackEvent(params,wvCallback);
            return true;
        }
        return false;
    }

    /**
     * Reports a stream event only for a logged-in user and never answers the callback. If parsing
     * fails partway, the error is logged and the event is still sent with the eventId and map
     * entries gathered so far. For example, an empty eventId is used if the JSON itself could not
     * be read.
     */
    private void weexTrackEvent(String params, JsCallback wvCallback) {
        if (Passport.isLogin()) {
            HashMap<String, String> map = new HashMap<>();
            String eventId = "";
            try {
                JSONObject json = JSON.parseObject(params);
                eventId = json.getString("eventId");
                map.put("spm", json.getString("spm"));
                map.put("skuName", json.getString("skuName"));
                map.put("payPrice", json.getString("payPrice"));
            } catch (Exception e) {
                PayUtils.logError(TAG, e.getMessage());
            }
            // Lazily create the analytics provider by reflection
            if (ServiceFacade.hiAnalyticsProvider == null) {
                // The provider is created once by reflection and kept in the shared ServiceFacade
                // static. Later calls from any bridge reuse it.
                ServiceFacade.hiAnalyticsProvider = (StreamEventTracker) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.analytics.HiAnalyticsProviderImpl")
                        .create().instance;
            }
            ServiceFacade.hiAnalyticsProvider.onStreamEvent(eventId, "", "", map);
        }

    }

    /**
     * Volatile because getOAID writes it from a background thread while bridge calls read it on
     * their own thread.
     */
    public static volatile String OAID = "";

    /**
     * Called after every reply from onResule. It starts a background thread to fill OAID, so a
     * later getDeviceOAID can answer without querying on the caller's thread. Any throwable from
     * starting the thread is ignored.
     */
    public void getOAID() {
        if (OAID == "") {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OAID = OpenDeviceId.getOAID(mContext);
                    }
                }).start();
            } catch (Throwable e) {

            }
        }
    }


    private boolean isAliPayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(AppContextHolder.application.getPackageManager());
        return componentName != null;
    }
    /**
     * Expects JSON with group_name and key and reads that remote value with no default. For
     * example, {"group_name":"g","key":"k"} whose stored value is "v" answers success with data
     * "v". A missing or empty value answers fail. A parse error skips the inner reply and answers
     * fail once from the check below.
     */
    private void getConfigByParam(String params, JsCallback wvCallback) {
        PayJsResult result = new PayJsResult();
        String res = "";
        Exception exception = null;
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String groupName = jsonObject.getString("group_name");
            String key = jsonObject.getString("key");
            res = getOrangeConfig(groupName, key, null);
            if (TextUtils.isEmpty(res)) {
                onResule(wvCallback, false, result);
            } else {
                result.res.put("data", res);
                onResule(wvCallback, true, result);
            }

        } catch (Exception e) {
            exception = e;
        }
        if (exception != null) {
            onResule(wvCallback, false, result);
        }

    }


    /**
     * Looks up the value only when both group and key are non-empty; otherwise the given default
     * comes back unchanged. jumpToUrl relies on this, passing "alipays" as its default.
     */
    private String getOrangeConfig(String group, String key, String value) {
        if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(key)) {
            return OrangeConfigImpl.a.a(group, key, value);
        }
        return value;
    }
    /**
     * The reply's success flag is exactly the boolean returned by WxScoreRequester.request. An
     * exception answers fail with its message so the page can show why.
     */
    private void requestWxScoreParams(String params, JsCallback wvCallback) {
        PayJsResult result = new PayJsResult();
        try {
            boolean response = new WxScoreRequester().request(params);
            onResule(wvCallback, response, result);
        } catch (Exception e) {
            result.message = e.getMessage();
            onResule(wvCallback, false, result);
        }
    }
    /**
     * Retries the payment already held in the PayManager singleton, normally one set up by an
     * earlier payProduct. A valid retry sends no reply here; the outcome reaches the page through
     * the observer installed by initPaySdk. A missing or invalid payData answers fail at once.
     */
    private void goPay(final String params, final JsCallback wvCallback) {
        final PayJsResult result = new PayJsResult();

        try {
            PayManager publicPayManager = PayManager.SingletonHolder.instance;
            DoPayData data = publicPayManager.payData;
            if (data != null && data.isValidPay()) {
                publicPayManager.retryPay();
            } else {
                result.message = "paydata is not valid";
                onResule(wvCallback, false, result);
            }
        } catch (Exception e) {
            result.message = "parse request error";
            onResule(wvCallback, false, result);
        }
    }

    /**
     * When OAID is still empty, it is fetched on the calling thread and kept only if non-null. Any
     * throwable is ignored, so the reply is always success, possibly with an empty OAID.
     */
    private void getDeviceOAID(final JsCallback wvCallback) {
        if (TextUtils.isEmpty(OAID)) {
            try {
                String oaid = OpenDeviceId.getOAID(mContext);
                if (oaid != null) {
                    OAID = oaid;
                }
            } catch (Throwable e) {
            }
        }
        final PayJsResult result = new PayJsResult();
        result.code = "success";
        result.message = "设备OAID：" + OAID;
        result.res = new JSONObject();
        result.res.put("OAID", OAID);
        onResule(wvCallback, true, result);
    }

    /**
     * Always answers success. The installed state is carried in res.isInstalled, so the page must
     * read that field rather than the success or error path.
     */
    private void isAliPayInstalled(final JsCallback wvCallback) {
        boolean isInstalled = isAliPayInstalled();
        PayJsResult result = new PayJsResult();
        result.code = "success";
        result.message = "是否安装了支付宝：" + isInstalled;
        result.res = new JSONObject();
        result.res.put("isInstalled", isInstalled);
        onResule(wvCallback, true, result);
    }

    /**
     * params is a JSON object whose keys are package names. Keys for installed packages are set to
     * true, and keys not found keep whatever value the page sent. For example,
     * {"com.a":false,"com.eg.android.AlipayGphone":false} sets the second key from the URI-scheme
     * check and sets com.a to true only if it is in the installed list.
     */
    private void isInstalledAppForPackageName(final String params, final JsCallback wvCallback) {
        final PayJsResult result = new PayJsResult();
        result.code = "success";
        result.message = "检测是否安装了指定的应用";
        JSONObject object = null;
        try {
            object = JSON.parseObject(params);
            // This package is decided by resolving the URI scheme rather than by the package list,
            // and the loop below skips it. When it is the only key, the reply goes out without
            // listing packages.
            if (object != null && object.containsKey("com.eg.android.AlipayGphone")) {
                object.put("com.eg.android.AlipayGphone", isAliPayInstalled());
                if (object.size() == 1) {
                    result.res = object;
                    onResule(wvCallback, true, result);
                    return;
                }
            }
            List<android.content.pm.PackageInfo> pakageInfos = AppUtils2.getInstalledPackages2(AppContextHolder.application);
            String packageName;
            if (pakageInfos != null) {
                for (int i = 0; i < pakageInfos.size(); i++) {
                    packageName = pakageInfos.get(i).packageName;

                    if (object.containsKey(packageName) && !"com.eg.android.AlipayGphone".equals(packageName)) {
                        object.put(packageName, true);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, so a partly updated object may still be returned. The
        // success flag only reflects whether params parsed to an object.
        result.res = object;
        onResule(wvCallback, object != null, result);
    }

    /**
     * Returns false only when there is no current context. An empty url, a parse error or a failed
     * launch still return true. Parsing uses org.json, so a url missing from the params yields an
     * empty string instead of null.
     */
    private boolean jumpToUrl(final String params) {
        if (AppContext.getCurrentContext() == null) {
            return false;
        }
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params);
            String toUrl = jsonObject.optString("url", "");
            if (!TextUtils.isEmpty(toUrl)) {
                Uri target = Uri.parse(toUrl);
                boolean isExported = jsonObject.optBoolean("exported", false);
                // With exported set, the URI's scheme is checked against a remote list that
                // defaults to "alipays". The test is a substring match on that string, so a list
                // such as "alipays,weixin" accepts either scheme. A matching scheme launches a
                // plain VIEW intent; anything else goes to Nav like the non-exported case.
                if (isExported) {
                    String exported = getOrangeConfig("yk_pay_sdk_common_config", "exported", "alipays");
                    if (exported != null && exported.contains(target.getScheme())) {
                        Intent intent =  new Intent(Intent.ACTION_VIEW, target);
                        DebugConfig.getContext().startActivity(intent);
                    } else {
                        Nav nav = new Nav(AppContext.getCurrentContext());
                        nav.k(toUrl);
                    }
                } else {
                    Nav nav = new Nav(AppContext.getCurrentContext());
                    nav.k(toUrl);
                }
            }
        } catch (Exception e) {
            if (AppLog.DEBUG) {
            }
        }
        return true;
    }

    /**
     * Starts a payment from the page's order JSON and answers at once only on failure. A started
     * payment reports later through the observer from initPaySdk. It requires the bridge context
     * to be an Activity, and only JSON errors are caught here.
     */
    private void payProduct(final String params, final JsCallback wvCallback) {
        final PayJsResult result = new PayJsResult();
        try {
            if(mContext!=null && mContext instanceof Activity){
                PayUtils.reportUserAction("6310","调用支付 PAYJSBRIDGE payProduct params");
                // Marks the source as the JS bridge before starting, so PayActionManager
                // attributes the payment to this entry point.
                PayActionManager.SingletonHolder.instance.setSource(PayRegiestConstant.PAYJSBRIDGE);
                OrderCreateRequest request = JSON.parseObject(params, OrderCreateRequest.class);
                if(request!=null){
                    // A missing order type becomes an empty string, so code downstream does not
                    // see null.
                    if(TextUtils.isEmpty(request.getOrderType())){
                        request.setOrderType("");
                    }
                    PayManager.SingletonHolder.instance.startPayWithFlag(mContext,request,true);
                }else{
                    PayUtils.reportException("6311","request is empty");
                    result.message = "request is empty";
                    onResule(wvCallback, false, result);
                }
            }else{
                PayUtils.reportException("6312","context is error");
                result.message = "context is error";
                onResule(wvCallback, false, result);
            }
        } catch (JSONException e) {
            PayUtils.reportException("6313","parse request error");
            result.message = "parse request error";
            onResule(wvCallback, false, result);
        }
    }

    /**
     * The page supplies the intent action and an optional params object whose values are copied in
     * as string extras. For example, {"action":"x","params":{"n":1}} sends action x with extra
     * n="1". Nothing is answered when mContext is null or params is empty.
     */
    private void sendNativeBroadcast(final String params, final JsCallback wvCallback) {
        new StringBuilder("sendNativeBroadcast() called with: params = [").append(params).append("], ").append(mContext).toString();
        if (mContext != null && !TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                String action = jsonObject.getString("action");
                Intent intent = new Intent(action);
                // Restricting the intent to this app's own package keeps the broadcast from
                // reaching receivers in other apps.
                intent.setPackage(mContext.getPackageName());

                JSONObject intentParam = jsonObject.getJSONObject("params");
                if(intentParam!=null){
                    Set<String> paramKeys = intentParam.keySet();
                    if(paramKeys!=null){
                        for (String key:paramKeys) {
                            if(key!=null){
                                intent.putExtra(key,intentParam.getString(key));
                            }
                        }
                    }
                }

                mContext.sendBroadcast(intent);
                onResule(wvCallback, true, null);
            } catch (Exception e) {
                String error = e.getMessage();
                onResule(wvCallback, false, null);
            }
        }
    }

    /**
     * Takes orderDetail and orderId from the params. When parsing yields null, both stay empty
     * strings and the broadcast is still attempted. The reply's success flag is whatever
     * OrderBroadcastHelper.sendSuccessBroadcast returns.
     */
    private void sendSuccessBroadcast(final JsCallback wvCallback, final String params) {
        JSONObject jsonObject = JSON.parseObject(params);
        String orderDetail = "";
        String orderId = "";
        if (jsonObject != null) {
            orderDetail = jsonObject.getString("orderDetail");
            orderId = jsonObject.getString("orderId");
        }
        if (OrderBroadcastHelper.sendSuccessBroadcast(mContext, orderDetail, orderId)) {
            onResule(wvCallback, true, null);
        } else {
            onResule(wvCallback, false, null);
        }
    }

    private void createOrder(String params, JsCallback wvCallback) {
    }

    /**
     * Every reply goes through here. A null callback drops the reply silently. An empty message is
     * defaulted to "success" or "fail" to match the flag, and the result is sent to the page as a
     * JSON string. If serialization or the callback throws, error() is called with no payload.
     */
    private void onResule(final JsCallback wvCallback, final boolean result, final PayJsResult payJsResult) {
        if (wvCallback == null) {
            return;
        }
        try {
            PayJsResult calResult = payJsResult;
            if (calResult == null) {
                calResult = new PayJsResult();
            }
            if (TextUtils.isEmpty(calResult.message)) {
                calResult.message = result ? "success" : "fail";
            }
            if (result) {
                wvCallback.success(JSON.toJSONString(calResult));
            } else {
                wvCallback.error(JSON.toJSONString(calResult));
            }
            // Placed after the reply, so the background OAID fetch never delays the page's answer.
            getOAID();
        } catch (Exception e) {
            wvCallback.error();
        }
    }

    /**
     * Does nothing unless the bridge has a web view with a context. PayApplication is initialised
     * on every call. When the context is an Activity, it also becomes the current Activity in both
     * PayController and PayApplication, which payment flows use to show native screens.
     */
    private void initPaySdk(JsCallback wvCallback) {
        try {
            if(mWebView!=null && mWebView.getContext()!=null){
                PayApplication.getInstance().init(mWebView.getContext());

                if(mWebView.getContext() instanceof Activity){
                    PayController.getInstance().attachActivity((Activity) mWebView.getContext());
                    PayApplication.getInstance().setCurrentActivity((Activity) mWebView.getContext());
                }

                // Turns each pay action into a PayJsResult sent to the captured callback. Every
                // handled case replies through the success path, so the page must tell outcomes
                // apart by the type and code fields. Action types not listed here produce no reply
                // at all.
                payMonitorListener = new PayActionObserver() {
                    @Override
                    public void obsverver(PayActionEntity payActionEntity) throws Exception {
                        final PayJsResult result = new PayJsResult();
                        switch(payActionEntity.getActionType()) {
                            case "PAY_ACTION_SUCCESS":
                                result.message = "";
                                result.type = "success";
                                result.code = payActionEntity.resultCode;
                                DoPayData doPayData = PayManager.SingletonHolder.instance.payData;
                                // The pay response string, when present and parseable as a JSON
                                // object, becomes res. A parse failure is swallowed and res keeps
                                // its earlier value.
                                if(!TextUtils.isEmpty(payActionEntity.response)){
                                    try {
                                        result.res = (JSONObject) JSON.parse(payActionEntity.response);
                                    } catch (Exception e) {
                                    }
                                }
                                // The trade id is added only when PayManager still holds valid pay
                                // data, so the page can match the result to its order.
                                if(doPayData!=null&&doPayData.isValidPay()){
                                    result.res.put("order_id",doPayData.getTrade_id());
                                }
                                onResule(wvCallback, true, result);
                                break;
                            case "PAY_ACTION_FAILUE" :
                                result.type = "fail";
                                result.code = payActionEntity.resultCode;
                                doPayData = PayManager.SingletonHolder.instance.payData;
                                if(!TextUtils.isEmpty(payActionEntity.response)){
                                    try {
                                        result.res = (JSONObject) JSON.parse(payActionEntity.response);
                                    } catch (Exception e) {
                                    }
                                }
                                if(doPayData!=null&&doPayData.isValidPay()){
                                    result.res.put("order_id",doPayData.getTrade_id());
                                }
                                onResule(wvCallback, true, result);
                                break;
                            case "PAY_TARGET_APP_NOT_EXITS":
                                result.type = "fail";
                                // Fixed code instead of the entity's resultCode, so the page gets
                                // the same code for this case whatever the pay channel reported.
                                result.code = "6023";
                                if(!TextUtils.isEmpty(payActionEntity.response)){
                                    try {
                                        result.res = (JSONObject) JSON.parse(payActionEntity.response);
                                    } catch (Exception e) {
                                    }
                                }
                                onResule(wvCallback, true, result);
                                break;
                            case "PAY_NOT_CONFIRM":
                                result.type = "success";
                                result.code = payActionEntity.resultCode;
                                doPayData = PayManager.SingletonHolder.instance.payData;
                                if(!TextUtils.isEmpty(payActionEntity.response)){
                                    try {
                                        result.res = (JSONObject) JSON.parse(payActionEntity.response);
                                    } catch (Exception e) {
                                    }
                                }
                                if(doPayData!=null&&doPayData.isValidPay()){
                                    result.res.put("order_id",doPayData.getTrade_id());
                                }
                                onResule(wvCallback, true, result);
                                break;
                            case "PAY_CREATE_ORDER_FAILUE":
                                result.message = "";
                                result.type = "fail";
                                // Like the missing-app case, this uses a fixed code. It adds no
                                // order_id because no order exists yet.
                                result.code = "6006";
                                if(!TextUtils.isEmpty(payActionEntity.response)){
                                    try {
                                        result.res = (JSONObject) JSON.parse(payActionEntity.response);
                                    } catch (Exception e) {
                                    }
                                }
                                onResule(wvCallback, true, result);
                                break;
                        }
                    }
                };
                PayController payController = PayController.getInstance();
                PayController.Builder builder = new PayController.Builder();
                builder.setSource(PayRegiestConstant.PAYJSBRIDGE);
                builder.setObserver(payMonitorListener);
                // Both navigation hooks used by the pay flow pass the URL to Nav's k on the
                // context they are given, so openUrl and openPage behave the same.
                builder.setNavCallback(new NavCallback() {
                    @Override
                    public void openUrl(Context context, String url) {
                        Nav nav = new Nav(context);
                        nav.k(url);
                    }

                    @Override
                    public void openPage(Context context, String url) {
                        Nav nav = new Nav(context);
                        nav.k(url);
                    }
                });
                // Replaces whatever configuration an earlier initPaySdk stored. This is why
                // payment results follow the latest bridge call.
                payController.builder = builder.build();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilt on every initPaySdk and public, so it always holds the observer bound to the most
     * recent callback.
     */
    public PayActionObserver payMonitorListener = null;

}
