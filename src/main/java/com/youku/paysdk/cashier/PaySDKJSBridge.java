/*
 * A JS bridge that answers a single method name from an H5 page and opens a payment cashier.
 * execute returns true only for that name, leaving every other method to other bridges. The
 * handler needs a web view with a context and otherwise reports an error. When the half-screen
 * flag is exactly "true", it navigates to a native half-screen URL carrying the raw params, and
 * the H5 callback is not called on that path. Otherwise it parses the params into two entity
 * types, launches the cashier and reports {"state": payStatus, "message": ""} as a success.
 * onResule turns that string into the JsResult2 payload.
 */
package com.youku.paysdk.cashier;

import android.net.Uri;
import android.text.TextUtils;

import core.app.pay.launcher.PayLauncher;
import core.app.pay.callback.PayResultCallback;
import core.app.pay.config.PayConfigs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.paysdk.entity.ExternalGoPayParamsEntity;
import com.youku.paysdk.entity.VipGoPayParamsEntity;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

/*
支持外层页面通过h5的方式调用弹层的形式拉起半屏支付，并将结果返回。
*/
public class PaySDKJSBridge extends JsBridge {
    private static final String TAG = "PaySDKJSBridge";
    /**
     * The method name an H5 page must pass for execute to handle the call.
     */
    public static final String ACTION_GO_HALF_PAY_CASHIER_DIALOG = "GoHalfPayCashier";

    @Override
    public boolean execute(String method, String params, JsCallback callback) {
        // Calling equals on the constant keeps a null method name from throwing; it simply returns
        // false.
        if (ACTION_GO_HALF_PAY_CASHIER_DIALOG.equals(method)) {
            doGoHalfPayCashierDialogHandler(params, callback);
            return true;
        }
        return false;
    }

    private void doGoHalfPayCashierDialogHandler(String params, final JsCallback callback) {
        try {
            if (mWebView != null && mWebView.getContext() != null) {
                // 支持配置将全屏半屏支付的模态转到原生的半屏，支持业务直接H5拉起原生支付半屏
                if (!TextUtils.isEmpty(PayConfigs.Flags.INSTANCE.getHalfScreenFlag()) && PayConfigs.Flags.INSTANCE.getHalfScreenFlag().equals("true")) {
                    Nav nav = new Nav(mWebView.getContext());
                    // Uri.encode escapes the JSON so its &, = and quotes do not break the query
                    // string; no callback result is sent here.
                    nav.k("app://payment.example/halfscreen?params=" + Uri.encode(params));
                } else {
                    ExternalGoPayParamsEntity bean = null;
                    VipGoPayParamsEntity vipbean = null;
                    // Null or empty params yield default-constructed entities instead of a parse
                    // call.
                    if (TextUtils.isEmpty(params)) {
                        bean = new ExternalGoPayParamsEntity();
                        vipbean = new VipGoPayParamsEntity();
                    } else {
                        // The same JSON text is parsed into both entity types; malformed JSON
                        // throws JSONException, which is caught below and reported as an error.
                        // Only JSONException is caught here.
                        bean = JSON.parseObject(params, ExternalGoPayParamsEntity.class);
                        vipbean = JSON.parseObject(params, VipGoPayParamsEntity.class);
                    }
                    PayLauncher.launchCashier(mWebView.getContext(), vipbean, bean, new PayResultCallback() {
                        @Override
                        public void onPayResult(int payStatus) {
                            JSONObject object = new JSONObject();
                            // payStatus is passed through unchanged as "state", and "message" is
                            // always empty.
                            object.put("state", payStatus);
                            object.put("message", "");
                            if (callback != null) {
                                onResule(callback, true, object.toJSONString());
                            }
                        }
                    });
                }
            } else {
                // No web view or no context means no cashier can open, so the page gets an error
                // callback straight away.
                onResule(callback, false, null);
            }
        } catch (JSONException e) {
            onResule(callback, false, null);
        }
    }

    private void onResule(JsCallback callback, boolean isSuccessed, String json) {
        //此回调是h5的回调，H5可以根据这个回调的结果处理后续h5内部中的逻辑。jsCallback here for you to return the h5 invoke result
        if (callback != null) {
            if (isSuccessed) {
                JsResult2 result = new JsResult2();
                // An empty json string still yields success, just with no data set.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        result.data = new org.json.JSONObject(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.success(result);

            } else {
                callback.error();
            }
        }
    }
}
