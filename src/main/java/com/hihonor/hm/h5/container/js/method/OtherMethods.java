/*
 * Handles page script requests for runtime permissions, plug-in information and launch, page event
 * listeners, and opening or closing WebActivity pages. checkPermissions and registerListener can
 * hand off to a system permission prompt. Its answer comes back through onPermissionResult, told
 * apart by two request codes. registerListener keeps its arguments in registerParams so the grant
 * path can replay the registration. getPluginInfo and the download path of openPlugin ask
 * PluginDownloader for the latest plug-in version asynchronously and answer the script from
 * listener callbacks. pushWebView builds an H5Config from the request and starts a new WebActivity
 * with it.
 */
package com.hihonor.hm.h5.container.js.method;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import app.common.helpers.MiscUtils;
import app.download.model.DownloadInfo2;
import app.plugin2.DelegatingPluginListener;
import app.plugin2.PluginDownloader;
import app.plugin2.PluginVersionListener;
import app.plugin.download.PluginCallback;
import app.plugin.result.PluginError;
import app.plugin.result.ResultCallback;
import plugin.service.storage.PluginVersionStore;
import webview.jsbridge.BaseJsMethod;
import webview.jsbridge.IJsApiProxy;
import app.js.callback.EventDispatcher;
import app.permission.PermissionUtils;

import com.hihonor.hm.h5.container.H5Config;
import com.hihonor.hm.h5.container.WebActivity;
import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherMethods extends BaseJsMethod {
    /**
     * Used by checkPermissions; onPermissionResult answers it with a boolean result.
     */
    private static final int CHECK_PERMISSION_JSAPI_REQUEST_CODE = 251662097;
    /**
     * Used by registerListener when screenshot events need storage read access; onPermissionResult
     * then retries the registration.
     */
    private static final int REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE = 251662098;
    /**
     * Holds the latest registerListener arguments; each call overwrites it, so only the most
     * recent request is replayed after a grant.
     */
    private JSONObject registerParams;
    /**
     * Unparseable strings give 0, which callers treat as "no colour"; a string that parses to 0,
     * such as #00000000, is skipped the same way.
     */
    private int getParseColor(String color){
        try {
            return Color.parseColor(color);
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * Elements are read with optString, so non-string entries such as numbers become their text
     * form.
     */
    private String[] toStringArray(JSONArray array) {
        String[] strArr = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            strArr[i] = array.optString(i);
        }
        return strArr;
    }

    public void checkPermissions(JSONObject jsonObject) {
        JSONArray permissions;
        boolean toRequest;
        try {
            // A missing or non-array permissions key is reported through callbackFailure with the
            // JSON error text; toRequest defaults to true.
            permissions = jsonObject.getJSONArray("permissions");
            toRequest = jsonObject.optBoolean("toRequest", true);
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
            return;
        }

        String[] permissionArray = toStringArray(permissions);
        // When every permission is already held, the script gets true at once and no prompt is
        // shown.
        if (PermissionUtils.hasPermissions(getActivity(), permissionArray)) {
            callbackSuccess("result", true);
            return;
        }

        if (toRequest) {
            // No callback yet; the result is sent from onPermissionResult after the user answers.
            ActivityCompat.requestPermissions(getActivity(), permissionArray,
                    CHECK_PERMISSION_JSAPI_REQUEST_CODE);
        } else {
            // With toRequest false, missing permissions are reported as false without prompting.
            callbackSuccess("result", false);
        }
    }

    /**
     * 获取动态插件信息
     *
     * @param jsonObject 需要获取的pluginId
     */
    public void getPluginInfo(JSONObject jsonObject) {

        // A missing or empty pluginId fails with a parameter error before any lookup.
        String pluginId = jsonObject.optString("pluginId", null);
        if (TextUtils.isEmpty(pluginId)) {
            callbackFailParam();
            return;
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The async result carries the version DTO; a missing update entry falls back to
                // the locally stored version record.
                PluginVersionResultDTO dto = (PluginVersionResultDTO) result;
                PluginInfo updateInfo = (PluginInfo) dto.getUpdatePluginVersionInfo();
                if (updateInfo == null) {
                    /*
                      没有更新信息时，从插件版本记录中获取
                     */
                    PluginDownloader downloader = PluginDownloader.INSTANCE;
                    // Creates the shared PluginVersionStore instance if none exists yet, locking
                    // on its Kotlin class object.
                    if (PluginVersionStore.instance == null) {
                        synchronized (Reflection.getOrCreateKotlinClass(PluginVersionStore.class)) {
                            PluginVersionStore.instance = new PluginVersionStore();
                        }
                    }
                    PluginVersionStore store = PluginVersionStore.instance;
                    // The stored record for this id is synced before it is read, and the DTO is
                    // replaced by the stored one.
                    store.syncPluginInfo(pluginId);
                    dto = store.getPluginInfo(pluginId);
                    updateInfo = (PluginInfo) dto.getUpdatePluginVersionInfo();
                    if (updateInfo == null) {
                        callbackFailOther("not get plugin by this id.");
                        return;
                    }
                }
                // The name comes from the DTO, while updateDesc, version and versionCode come from
                // the update info.
                HashMap map = new HashMap<>();
                map.put("name", dto.getPluginName());
                PluginInfo.UpdatePluginVersionInfo updatePluginVersionInfo =
                        PluginInfo.asUpdatePluginVersionInfo(updateInfo);
                map.put("updateDesc", updatePluginVersionInfo.getUpdateDesc());
                map.put("version", updatePluginVersionInfo.getLatestPluginVersionNO());
                map.put("versionCode", updatePluginVersionInfo.getLatestPluginVersionCode());
                callbackSuccess(map);

            }

            @Override
            public void onError(PluginError error) {
                callbackFailOther(error.message);
            }
        };
        PluginDownloader downloader = PluginDownloader.INSTANCE;
        // Asynchronous: the script is answered later from the ResultCallback, through
        // DelegatingPluginListener.
        PluginDownloader.getLatestPluginVersion(MiscUtils.listOf(pluginId),
                new DelegatingPluginListener(callback));
    }

    /**
     * 权限申请结果回调，对应checkPermissions与截屏监听注册
     */
    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onPermissionResult(requestCode, permissions, grantResults);
        // A denial is reported as a successful call with result false, not as a failure; an empty
        // grantResults array passes the loop and reports true.
        if (requestCode == CHECK_PERMISSION_JSAPI_REQUEST_CODE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callbackSuccess("result", false);
                    return;
                }
            }

            callbackSuccess("result", true);
        } else if (requestCode == REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE) {
            // Any denial fails the registration; when all are granted, registerListener runs again
            // with the saved params, now finds the permission held, and registers.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callbackFailOther("screen shot request permissions fail");
                    return;
                }
            }

            registerListener(registerParams);
        }
    }

    public void openPlugin(JSONObject jsonObject) {

        String pluginId = jsonObject.optString("pluginId", null);
        if (TextUtils.isEmpty(pluginId)) {
            callbackFailParam();
            return;
        }
        // A non-empty version name is taken to mean the plug-in is available, so its page opens
        // straight away.
        String path = PluginDownloader.getPluginVersionName(pluginId);

        if ( !TextUtils.isEmpty(path)) {
            String url = MiscUtils.concat("plugin://h5plugin?id=", pluginId);
            Activity activity = getActivity();
            int noColor = WebActivity.NO_COLOR;
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("config", new H5Config(url));
            activity.startActivity(intent);
            callbackSuccess();
        } else {
            // Otherwise the latest version is fetched, and PluginDownloadCallback opens the page
            // or reports the error.
            PluginCallback callback = new PluginDownloadCallback(this, pluginId);
            List pluginIdList = MiscUtils.listOf(pluginId);
            PluginDownloader.getLatestPluginVersion(pluginIdList,
                    new PluginVersionListener(callback));
        }
    }

    /** Opens the downloaded plug-in's page; a failed download is reported to the page's script. */
    public static class PluginDownloadCallback implements PluginCallback {
        /**
         * Supplies the activity to start from and the callbacks that answer the script.
         */
        public final OtherMethods owner;
        public final String pluginId;

        public PluginDownloadCallback(OtherMethods owner, String pluginId) {
            this.owner = owner;
            this.pluginId = pluginId;
        }

        /**
         * Delegates to onSuccess, so both entry points open the page in the same way.
         */
        public void onDownloadSuccess(DownloadInfo2 downloadInfo) {
            onSuccess(downloadInfo);
        }

        @Override
        public void onSuccess(DownloadInfo2 downloadInfo) {
            String url = "plugin://h5plugin?id=" + pluginId;
            Activity activity = owner.getActivity();
            int noColor = WebActivity.NO_COLOR;
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("config", new H5Config(url));
            activity.startActivity(intent);
            owner.callbackSuccess();
        }

        @Override
        public void onError(DownloadInfo2 downloadInfo, Throwable throwable) {
            // The script receives only the throwable's message.
            owner.callbackFailOther(throwable.getMessage());
        }
    }

    public void registerListener(JSONObject jsonObject) {
        // Stored before parsing, so a permission-prompt retry replays exactly this request.
        this.registerParams = jsonObject;
        try {
            // eventTypes and callbackInfo are required, and a missing one fails through the JSON
            // exception; callbackMethod and callbackId default to empty strings.
            JSONArray eventTypesArray = jsonObject.getJSONArray("eventTypes");
            String[] eventTypes = toStringArray(eventTypesArray);
            JSONObject callbackInfo = jsonObject.getJSONObject("callbackInfo");
            String callbackMethod = callbackInfo.optString("callbackMethod");
            String callbackId = callbackInfo.optString("callbackId");

            List<String> eventTypeList = Arrays.asList(eventTypes);
            String[] permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
            // Registration is deferred only when onScreenShot is requested and storage read access
            // is missing; it then completes in onPermissionResult.
            if (eventTypeList.contains("onScreenShot")
                    && !PermissionUtils.hasPermissions(getActivity(), permissions)) {
                ActivityCompat.requestPermissions(getActivity(), permissions,
                        REGISTER_SCREEN_SHOT_PERMISSION_JSAPI_REQUEST_CODE);
            } else if (getIJsApiProxy() == null) {
                callbackFailure("jsapi proxy is null");
            } else {
                IJsApiProxy jsApiProxy = getIJsApiProxy();
                // A dispatcher bound to the script's callbackMethod and callbackId is mapped to
                // its event types in the wrapper, and then those types are switched on.
                EventDispatcher dispatcher = new EventDispatcher(OtherMethods.this, callbackMethod, callbackId);
                WebViewWrapper wrapper = (WebViewWrapper) jsApiProxy;
                wrapper.eventListeners.put(dispatcher, eventTypeList);
                wrapper.updateListeners(eventTypeList, true);
                callbackSuccess();
            }
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
        }
    }

    public void unregisterListener(JSONObject jsonObject) {
        try {
            // Without an eventTypes key, an empty list is passed to removeListeners.
            String[] eventTypes = (jsonObject.has("eventTypes")) ? toStringArray(jsonObject.getJSONArray("eventTypes")) : new String[]{};

            if (getIJsApiProxy() == null) {
                callbackFailOther("jsapi proxy is null");
            } else {
                ((WebViewWrapper) getIJsApiProxy()).removeListeners(Arrays.asList(eventTypes));
                callbackSuccess();
            }
        } catch (JSONException e) {
            callbackFailure(e.getMessage());
        }
    }

    /**
     * Closes the hosting activity; no callback is sent to the script.
     */
    public void popWebView(JSONObject jsonObject) {
        Activity activity = getActivity();
        activity.finish();
    }

    public void pushWebView(JSONObject jsonObject) {
        // The target page comes from the uri key; when it is missing or empty, the request fails
        // before anything starts.
        String url = jsonObject.optString("uri");
        if (TextUtils.isEmpty(url)) {
            callbackFailure("params uri is null");
            return;
        }

        H5Config config = new H5Config(url);
        // Every optional field overrides the H5Config default only when present and, for colours,
        // only when it parses to a non-zero value.
        if (jsonObject.optBoolean("showTitleView")) {
            config.showTitleView = true;
        }
        String title = jsonObject.optString("text");
        if (!TextUtils.isEmpty(title)) {
            config.titleText = title;
        }
        String textColor = jsonObject.optString("textColor");
        if (!TextUtils.isEmpty(textColor) && getParseColor(textColor) != 0) {
            config.titleColor = getParseColor(textColor);
        }
        String bgColor = jsonObject.optString("backgroundColor");
        if (!TextUtils.isEmpty(bgColor) && getParseColor(bgColor) != 0) {
            config.backgroundColor = getParseColor(bgColor);
        }
        // The dark mode colours are read from the darkModeTextColor and darkModeBackgroundColor
        // keys.
        String deepModeTextColor = jsonObject.optString("darkModeTextColor");
        if (!TextUtils.isEmpty(deepModeTextColor) && getParseColor(deepModeTextColor) != 0) {
            config.darkModeTextColor = getParseColor(deepModeTextColor);
        }
        String deepModeBgColor = jsonObject.optString("darkModeBackgroundColor");
        if (!TextUtils.isEmpty(deepModeBgColor) && getParseColor(deepModeBgColor) != 0) {
            config.darkModeBackgroundColor = getParseColor(deepModeBgColor);
        }

        Activity activity = getActivity();
        int noColor = WebActivity.NO_COLOR;
        Intent intent = new Intent(activity, WebActivity.class);
        // The config travels under the extra key config, the same key the plug-in launch paths
        // use.
        intent.putExtra("config", config);
        activity.startActivity(intent);
        callbackSuccess();
    }
}
