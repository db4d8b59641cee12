/*
 * Starts an update of the calling app through the system updater's content provider and reports
 * the outcome to a DownloadListener2. It sends the app's package, version, SDK version and network
 * and agreement flags, plus binder callbacks that let the updater reach back. The reply bundle, or
 * the failure to get one, becomes a ResponseInfo, which is posted to the listener on the main
 * thread using the Handler shared in CallApiImpl. When the request is accepted with code 0 or 3,
 * the task waits briefly and, if the progress callback has filled the shared slot, sends 6101
 * through it and opens the transfer page.
 */
package app.update.impl;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.honor.updater.upsdk.a$a;
import com.honor.updater.upsdk.a$b;

import app.cache.ui.CommonUtils;
import app.common.helpers.MiscUtils;
import app.log.ReflectInvoker;
import app.update.callback.DownloadListener2;
import app.update.callback.ResponseInfo;

import java.util.Objects;

/* 
 UpdateAndMonitorProgress - Обновить и отслеживать прогресс  
*/
public final class UpdateAndMonitorTask implements Runnable {
    public final CallApiImpl callApi;
    public final Context context;
    public final boolean supportMobileNet;
    public final boolean showAgreement;
    public final DownloadListener2 listener;

    @Override
    public final void run() {
        final CallApiImpl callApi = this.callApi;
        final Context context = this.context;
        final boolean supportMobileNet = this.supportMobileNet;
        final boolean showAgreement = this.showAgreement;
        final DownloadListener2 listener = this.listener;
        // A null callApi fails here before any provider work starts.
        Objects.requireNonNull(callApi);
        // UpdateAndMonitorProgress
        com.honor.updater.upsdk.l.a_2[] updateArray = new com.honor.updater.upsdk.l.a_2[]{null};
        ContentProviderClient cpc = null;
        android.os.Bundle result = null;
        String exceptionMsg = null;
        String packageName = context.getApplicationContext().getPackageName();
        // Package info comes from the application context, so the version sent is the installed
        // app's.
        android.content.pm.PackageInfo pi = ReflectInvoker.getPackageInfo(context.getApplicationContext(), packageName);
        String versionCode = ReflectInvoker.getVersionCode(pi);
        String versionName = ReflectInvoker.getVersionName(pi);

        try {
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_provider_uri_string));
            cpc = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
            if (cpc != null) {
                android.os.Bundle params = new android.os.Bundle();
                params.putString("packageName", packageName);
                params.putString("versionCode", versionCode);
                params.putString("versionName", versionName);
                params.putString("sdkVersion", String.valueOf(SdkVersion.version));
                params.putBoolean("supportMobileNet", supportMobileNet);
                if (showAgreement) {
                    // A weak reference lets the context be garbage-collected while the remote
                    // process still holds the agreement callback.
                    java.lang.ref.WeakReference<Context> contextWeakRef = new java.lang.ref.WeakReference<>(context);
                    a$b callback = new a$b(callApi, contextWeakRef);
                    params.putBinder("KEY_REQUEST_CALLBACK", callback);
                }
                // The flag is sent even when false, so the provider always receives an explicit
                // agreement choice.
                params.putBoolean("KEY_SHOW_AGREEMENT", showAgreement);

                a$a innerCallback;
                // Without a listener no progress binder is created here, so nothing in this method
                // can fill updateArray.
                if (listener != null) {
                    innerCallback = new a$a(callApi, updateArray, listener);
                    params.putBinder("updateListener", innerCallback);
                }
                result = cpc.call("updateAndMonitorProgress", "", params);
            }
        } catch (Throwable t) {
            exceptionMsg = t.toString();
            ReflectInvoker.logWarning("CallAPIImpl", "updateAndMonitorProgress provider call error " + exceptionMsg);
        } finally {
            CommonUtils.closeQuietly(cpc);
        }
        // parse result
        ResponseInfo response;
        // No result means code 13 when the call threw, carrying the exception text, or 14 when the
        // provider was missing or returned null.
        if (result == null) {
            int code = 14;
            String msg;
            if (!TextUtils.isEmpty(exceptionMsg)) {
                code = 13;
                msg = exceptionMsg;
            } else {
                msg = "result bundle is null";
            }
            String logMsg = "parseResult code=" + code + " msg=" + msg;
            response = new ResponseInfo(code, msg);
        } else {
            // A bundle without resultCode yields -1, which takes the failure branch with no
            // version details.
            int resultCode = result.getInt("resultCode", -1);
            String logMsg = "result code=" + resultCode;
            if (resultCode == 0) {
                String apkVer = result.getString("versionCode");
                String apkVerName = result.getString("versionName");
                // A missing apkSize reads as 0.
                long apkSize = result.getLong("apkSize");
                String printLog = result.getString("desc");
                String startLog = result.getString("force");
                response = new ResponseInfo(resultCode, "success", apkVer, apkVerName, apkSize, printLog, "Y".equals(startLog));
            } else {
                response = new ResponseInfo(resultCode);
            }
        }
        if (listener != null) {
            Handler mainHandler;
            // The lock on the class stops two tasks from each creating their own Handler when both
            // see null.
            synchronized (CallApiImpl.class) {
                if (callApi.mainHandler == null) {
                    callApi.mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler = callApi.mainHandler;
            }
            // The listener is invoked on the main looper, not on this worker thread.
            mainHandler.post(() -> listener.onResult(response));
        }
        // Codes 13 and 14 from a failed call, -1 and other errors skip this step, so the transfer
        // page opens only after an accepted request.
        if (response.resultCode == 0 || 3 == response.resultCode) {
            try {
                // Blocks this worker thread for 500 ms before the slot is read, so a value the
                // callback stores within that time is seen.
                SystemClock.sleep(500L);
                if (updateArray[0] != null) {
                    updateArray[0].a(6101, null);
                    callApi.startTransferPage(context);
                }
            } catch (Throwable t) {
                MiscUtils.logThrowable("doCommand request permissions error ", t, "CallAPIImpl");
            }
        }
    }

    public UpdateAndMonitorTask(CallApiImpl callApi, Context context, boolean supportMobileNet, boolean showAgreement, DownloadListener2 listener) {
        this.callApi = callApi;
        this.context = context;
        this.supportMobileNet = supportMobileNet;
        this.showAgreement = showAgreement;
        this.listener = listener;
    }
}
