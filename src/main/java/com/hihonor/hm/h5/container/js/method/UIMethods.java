/*
 * Handles page script requests that change the hosting page's UI: title bar text and colours,
 * title bar visibility, the loading indicator, and toasts. The title bar, visibility and loading
 * requests go through the IJsApiProxy, casting it to WebViewWrapper where they need its activity
 * or its loading view. If the proxy is null, these three requests report a failure instead. UI
 * changes are posted to the main thread rather than applied on the calling thread.
 */
package com.hihonor.hm.h5.container.js.method;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import app.h5.container.internal.LoadUrlTask;
import app.h5.container.internal.LoadingViewToggleTask;
import webview.jsbridge.BaseJsMethod;
import webview.jsbridge.IJsApiProxy;
import app.capture.ThreadHelper;

import com.hihonor.hm.h5.container.WebActivity;
import com.hihonor.hm.h5.container.WebViewWrapper;

import org.json.JSONObject;

public class UIMethods extends BaseJsMethod {

    public void setTitleBar(JSONObject jsonObject) {
        String text = jsonObject.optString("text", "");
        String textColor = jsonObject.optString("textColor", "");
        String backgroundColor = jsonObject.optString("backgroundColor", "");
        String deepModeTextColor = jsonObject.optString("darkModeTextColor", "");
        // Falls back to the deepModeTextColor key when darkModeTextColor is missing or empty; the
        // background colour does the same just below.
        if (TextUtils.isEmpty(deepModeTextColor)) {
            deepModeTextColor = jsonObject.optString("deepModeTextColor", "");
        }
        String deepModeBackgroundColor = jsonObject.optString("darkModeBackgroundColor", "");
        if (TextUtils.isEmpty(deepModeBackgroundColor)) {
            deepModeBackgroundColor = jsonObject.optString("deepModeBackgroundColor", "");
        }
        // Colours left empty stay 0 when they are handed to LoadUrlTask.
        int textColorInt = 0;
        int bgColorInt = 0;
        int deepTextColorInt = 0;
        int deepBgColorInt = 0;
        if(!TextUtils.isEmpty(textColor)){
            // Color.parseColor throws on an unparseable string, so such a value ends the call
            // before any callback is sent.
            textColorInt=Color.parseColor(textColor);
        }
        if(!TextUtils.isEmpty(backgroundColor)){
            bgColorInt=Color.parseColor(backgroundColor);
        }
        if(!TextUtils.isEmpty(deepModeTextColor)){
            deepTextColorInt=Color.parseColor(deepModeTextColor);
        }
        if(!TextUtils.isEmpty(deepModeBackgroundColor)){
            deepBgColorInt=Color.parseColor(deepModeBackgroundColor);
        }
        if(getIJsApiProxy() !=null){
            // If the wrapper has no activity, the title bar is left unchanged, yet success is
            // still reported.
            IJsApiProxy.IImplByActivity iImplByActivity = ((WebViewWrapper)getIJsApiProxy()).iImplByActivity;
            if(iImplByActivity !=null){
                WebActivity activity= (WebActivity) iImplByActivity;
                // The text and four colours are applied on the activity's UI thread through
                // LoadUrlTask.
                activity.runOnUiThread(new LoadUrlTask(activity,text,textColorInt,bgColorInt,deepTextColorInt,deepBgColorInt));
            }
            callbackSuccess();
        }else{
            callbackFailOther("set fail, jsapi proxy is null");
        }
    }

    public void setTitleBarVisible(JSONObject jsonObject) {
        // A missing visible key hides the title bar, since it defaults to false.
        boolean visible = jsonObject.optBoolean("visible", false);
        if(getIJsApiProxy() !=null){
            getIJsApiProxy().setTitleBarVisible(visible);
            callbackSuccess();
        }else{
            callbackFailOther("set fail, jsapi proxy is null");
        }
    }

    public void showLoading(JSONObject jsonObject) {
        boolean isShow = jsonObject.optBoolean("isShow", false);
        if(getIJsApiProxy() !=null){
            WebViewWrapper jsApiProxy = (WebViewWrapper) getIJsApiProxy();
            IJsApiProxy.IImplByActivity iImplByActivity = jsApiProxy.iImplByActivity;
            // The show or hide is posted to the UI thread, and success is reported without waiting
            // for it.
            ThreadHelper.runOnUi(new LoadingViewToggleTask(jsApiProxy,isShow));
            callbackSuccess();
        }else{
            callbackFailOther("set fail, jsapi proxy is null");
        }
    }

    public void toast(JSONObject jsonObject) {
        String msg = jsonObject.optString("msg", "");
        // Only type 0 is shown as a system toast; any other type fails.
        int type = jsonObject.optInt("type", 0);
        boolean long_time_display = jsonObject.optBoolean("enableLongTimeDisplay", false);
        // enableLongTimeDisplay picks the long toast duration, and otherwise the short one is
        // used.
        int toastTime = long_time_display?Toast.LENGTH_LONG:Toast.LENGTH_SHORT;
        if(TextUtils.isEmpty(msg)){
            callbackFailure("msg is null");
            return;
        }
        if(type == 0){
            Toast.makeText(getContext(),msg,toastTime).show();
            callbackSuccess();
        }else{
            callbackFailure("unSupport type or developing");
        }
    }
}
