/*
 * Asks a remote market service whether a newer build of the calling package exists and reports the
 * answer through a ResultCallback. It reads the installed version code, POSTs a JSON body to the
 * resolved host's detail query endpoint with a blocking OkHttp call, and parses the reply into
 * AppInfoData. Any empty reply or thrown error becomes a fallback with code "-1". The first listed
 * AppInfo is compared with the local version. The outcome is stored in
 * UpdateSdkImpl.pendingAppInfo, where it is set on an upgrade and cleared otherwise, and then
 * delivered to the listener on the thread that ran this task.
 */
package app.update.impl;

import android.content.Context;
import android.text.TextUtils;

import app.cache.client.HttpClientHolder;
import app.cache.host.HostResolver;
import app.info.AppInfo;
import app.info.AppInfoData;
import app.log.ReflectInvoker;
import app.update.callback.ResponseInfo;
import app.update.callback.ResultCallback;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

/* 
 AppMarketDetailRequest
*/
public final class AppDetailRequestTask implements Runnable {
    public final Context appContext;
    public final Context context;
    public final ResultCallback listener;

    @Override
    public final void run() {
        boolean noUpgrade;
        Context appContext = this.appContext;
        Context context = this.context;
        ResultCallback listener = this.listener;
        // The local version comes from appContext's own package, while the request below names
        // context's package; callers normally pass the same app for both.
        String versionCode = ReflectInvoker.getVersionCode(ReflectInvoker.getPackageInfo(appContext, appContext.getPackageName()));
        long localVersion = ReflectInvoker.parseVersionCode(versionCode);
        String requestMsg = "request app info form app market, " + localVersion;
        String pkgName = context.getPackageName();
        String packageMsg = "request app info " + pkgName;

        AppInfoData appInfoData = null;
        String errorMsg;

        try {
            String reqJson = ReflectInvoker.buildRequestBody(context, pkgName);
            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient httpClient = HttpClientHolder.getClient();
            RequestBody requestBody = RequestBody.create(reqJson, mediaType);
            Request.Builder builder = new Request.Builder();
            String baseUrl = HostResolver.resolveHost(context);
            builder.url(baseUrl + "/distapi/updatersdkapi/v1/detail/base/query");
            builder.post(requestBody);
            ReflectInvoker.addCommonHeaders(context, builder);
            // execute() blocks until the server answers, so this runnable must run on a worker
            // thread; network work on the Android main thread throws.
            Response response = httpClient.newCall(builder.build()).execute();
            String codeMsg = "code=" + response.code();
            ResponseBody body = response.body();
            String respStr = null;
            if (body != null) {
                respStr = body.string();
            }
            // A null body and an empty string are treated alike: both produce a fallback whose
            // code is "-1" and whose message is the reason.
            if (!TextUtils.isEmpty(respStr)) {
                appInfoData = ReflectInvoker.parseAppInfoData(respStr);
            } else {
                errorMsg = "response data is null";
                appInfoData = new AppInfoData();
                appInfoData.code = "-1";
                appInfoData.message = errorMsg;
            }
        } catch (Throwable t) {
            ReflectInvoker.logWarning("AppMarketDetailRequest", "execute error " + t);
            errorMsg = t.toString();
            appInfoData = new AppInfoData();
            appInfoData.code = "-1";
            appInfoData.message = errorMsg;
        }
        // проверяем версию
        List<AppInfo> appInfoList = appInfoData.data;
        // Only the first entry is considered; a missing or empty list, or a blank versionCode,
        // means no upgrade.
        if (appInfoList != null && !appInfoList.isEmpty()) {
            AppInfo appInfo = appInfoData.data.get(0);
            String newVerCode = appInfo.versionCode;
            if (!TextUtils.isEmpty(newVerCode)) {
                long newVersion = ReflectInvoker.parseVersionCode(newVerCode);
                // The remote build must be strictly newer: local 120 against remote 120 gives
                // noUpgrade, and against remote 121 it offers the upgrade.
                if (localVersion < newVersion) {
                    noUpgrade = false;
                } else {
                    errorMsg = "newVerCode=" + newVersion + " localVersion=" + localVersion;
                    noUpgrade = true;
                }
            } else {
                noUpgrade = true;
            }
        } else {
            noUpgrade = true;
        }
        ResponseInfo response;
        if (noUpgrade) {
            UpdateSdkImpl.pendingAppInfo = null;
            // This overwrites any message from the version comparison, so the listener sees the
            // server's code and message, for example "respondCode:-1, msg:response data is null".
            errorMsg = "respondCode:" + appInfoData.code + ", msg:" + appInfoData.message;
            String resultMsg = "code=1 " + errorMsg;
            if (listener == null) {
                return;
            }
            response = new ResponseInfo(1, errorMsg);
        } else {
            // pendingAppInfo is set before the listener check, so the found version is kept even
            // when nobody is listening.
            AppInfo appInfo = appInfoList.get(0);
            errorMsg = "find new version, " + appInfo.versionCode;
            response = new ResponseInfo(0, "",
                    appInfo.versionCode,
                    appInfo.versionName,
                    ReflectInvoker.getApkSize(appInfo),
                    appInfo.description,
                    "Y".equals(appInfo.forced));
            UpdateSdkImpl.pendingAppInfo = appInfo;
            if (listener == null) {
                return;
            }
        }
        // onResult runs on the calling worker thread, not posted to the main thread.
        listener.onResult(response);
    }

    public AppDetailRequestTask(Context appContext, Context context, ResultCallback listener) {
        this.appContext = appContext;
        this.context = context;
        this.listener = listener;
    }
}
