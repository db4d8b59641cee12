/*
 * Lets a web page, through two named actions, open a send-comment dialog or read the on/off
 * setting stored in DanmakuPrefs. register() hands the class to BridgeRegistry under the bridge
 * name, and execute routes each call by its action name. showSendDialog parses the page's JSON and
 * picks a Context. If the user is logged in, it shows the dialog, and its click and cancel
 * listeners answer the page through one shared ResultHandler. Otherwise, or on any failure, it
 * sends the page an error object holding a resultCode and a resultMsg.
 */
package com.youku.danmakunew.business.jsbridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.SparseArray;

import danmaku.bridge.dialog.ContentResult;
import danmaku.bridge.dialog.DialogCancelListener;
import danmaku.bridge.dialog.DialogClickListener;
import danmaku.bridge.dialog.JsBridgeHandler;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.core.common.api.account.LoginHelper;
import app.danmaku.prefs.DanmakuPrefs;

import com.youku.danmaku.interact.plugin.widget.DanmakuSimpleDialog;

import bridge.registry.BridgeRegistry;
import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmakuJSBridge extends JsBridge {

    /**
     * Name passed to BridgeRegistry together with this class in register().
     */
    private static final String DANMAKU_JS_BRIDGE = "YKBarrageJSBridge";
    /**
     * Action names compared in execute; any other action makes execute return false.
     */
    private static final String DANMAKU_JS_SHOW_DIALOG = "showSendBox";
    private static final String DANMAKU_FETCH_BARRAGE_SWITCHON = "fetchBarrageSwitchOn";

    /** Carries the page's callback to the dialog listeners, which answer the page through it. */
    public static class ResultHandler implements JsBridgeHandler<ContentResult> {
        public final JsCallback callback;

        public ResultHandler(JsCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Hands over the class, not an instance, with the flag true.
     */
    public static void register() {
        BridgeRegistry.register(DANMAKU_JS_BRIDGE, DanmakuJSBridge.class, true);
    }

    /**
     * Does nothing when callback is null, because every outcome is reported through it; data must
     * be JSON object text, a missing key becomes an empty string, and a parse failure ends in the
     * catch below.
     */
    private void showSendDialog(String data, final JsCallback callback) {
        if (callback == null) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String placeHolder = jsonObject.optString("placeholder");
            String content = jsonObject.optString("draft");
            Context context = mWebView.getContext();
            // Inside a WVUCWebView the view's context is a wrapper, so it is unwrapped one level;
            // the login screen and the dialog both use that base context.
            if(((Object) mWebView) instanceof WVUCWebView && context instanceof ContextWrapper) {
                context = ((ContextWrapper)context).getBaseContext();
            }

            // A logged-out user gets the login screen and the page receives -50502 at once; no
            // dialog opens, so the page has to call again after logging in.
            if(!ServiceLocator.get(UserInfoProvider.class).isLogined()) {
                LoginHelper.goLogin(context);
                JsResult2 result2 = new JsResult2();
                SparseArray<String> reasons = new SparseArray<>();
                reasons.put(0, "Success");
                reasons.put(-50500, "未知错误");
                reasons.put(-50501, "参数错误");
                reasons.put(-50502, "用户未登陆");
                JSONObject resultObject =  null;
                try {
                    resultObject = new JSONObject();
                    resultObject.put("resultCode", -50502);
                    // The lookup falls back to the -50500 entry only when -50502 has none; as the
                    // map is filled above, resultMsg is always the -50502 entry.
                    resultObject.put("resultMsg", reasons.get(reasons.get(-50502) != null ? -50502 : -50500));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // If building the JSON failed, the error still goes out, with no data set.
                if(resultObject != null) {
                    result2.data = resultObject;
                }
                callback.error(result2);
                return;
            }
            // One handler serves both listeners, so a click and a cancel answer the same callback.
            JsBridgeHandler<ContentResult> jsBridgeHandler = new ResultHandler(callback);
            DialogClickListener clickListener = new DialogClickListener(jsBridgeHandler);
            DialogCancelListener cancelListener = new DialogCancelListener(jsBridgeHandler);
            DanmakuSimpleDialog dialog = new DanmakuSimpleDialog(context, cancelListener,clickListener, 0);
            dialog.show();
            // The hint is set only for a non-empty placeholder, but the draft is always set, so a
            // missing draft leaves the field empty.
            if(!TextUtils.isEmpty(placeHolder)) {
                dialog.editText.setHint(placeHolder);
            }
            dialog.editText.setText(content);
        } catch (Throwable e) {
            JsResult2 result2 = new JsResult2();
            SparseArray<String> reasons = new SparseArray<>();
            reasons.put(0, "Success");
            reasons.put(-50500, "未知错误");
            reasons.put(-50501, "参数错误");
            reasons.put(-50502, "用户未登陆");
            JSONObject resultObject =  null;
            try {
                resultObject = new JSONObject();
                resultObject.put("resultCode", -50500);
                reasons.get(-50500);
                resultObject.put("resultMsg", reasons.get(-50500));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if(resultObject != null) {
                result2.data = resultObject;
            }
            callback.error(result2);
            e.printStackTrace();
        }
    }

    @Override
    public boolean execute(final String s, final String s1, final JsCallback jsCallback) {
        if(DANMAKU_JS_SHOW_DIALOG.equals(s)) {
            showSendDialog(s1,jsCallback);
            return true;
        } else if (DANMAKU_FETCH_BARRAGE_SWITCHON.equals(s)) {
            // Defaults to 1 when nothing is stored, so the switch reads as on; any non-zero stored
            // value also counts as on.
            boolean barageSwitch = DanmakuPrefs.readInt(
                mWebView.getContext(),
                DanmakuPrefs.keyFor(null),
                1) != 0;

            JsResult2 jsResult2 = new JsResult2();
            jsResult2.addData("switchOn", barageSwitch);
            jsCallback.success(jsResult2);
          return true;
        }
        return false;
    }
}
