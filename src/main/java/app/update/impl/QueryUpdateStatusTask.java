/*
 * Decides how to continue an update offer for appInfo by asking the system updater's content
 * provider for this package's current update status. If the provider reports an SDK-initiated
 * update that is in progress for the same version, the user is told an update is running, the
 * interaction ends with code 3014 and the download path is entered directly. In every other case,
 * including a missing provider or a failed call, the reminder dialog is scheduled through
 * UpdateSdkImpl.startRemind. The provider may also replace the download type and supply the
 * mobile-network flag that the next step uses.
 */
package app.update.impl;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;

import app.cache.ui.CommonUtils;
import app.cache.ui.DialogManager;
import app.info.AppInfo;
import app.log.ReflectInvoker;
import app.update.callback.DownloadListener2;
import app.update.callback.UpdateStatusListener;

import com.hihonor.youku.video.R;

 /* 
 QueryUpdateStatus - Запросить статус обновления
*/
public final class QueryUpdateStatusTask implements Runnable {
    public final AppInfo appInfo;
    public final Context context;
    public final boolean force;
    public final UpdateStatusListener interactionListener;
    public final Context appContext;
    public final DownloadListener2 listener;

    @Override
    public final void run() {
        boolean mobileNet;
        AppInfo appInfo = this.appInfo;
        Context context = this.context;
        boolean force = this.force;
        UpdateStatusListener interactionListener = this.interactionListener;
        Context appContext = this.appContext;
        DownloadListener2 listener = this.listener;
        // Starts as the value from the offered AppInfo and is replaced only by what the provider
        // returns.
        int downloadType = appInfo.downloadType;
        ContentProviderClient cpc = null;
        android.os.Bundle result = null;

        try {
            Uri uri = Uri.parse(context.getString(R.string.sys_updater_provider_uri_string));
            // An unstable client does not tie this process's life to the provider's; the result is
            // null when no provider matches the URI, and then result stays null.
            cpc = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (cpc != null) {
                android.os.Bundle param = new android.os.Bundle();
                param.putString("packageName", context.getPackageName());
                param.putString("sdkVersion", String.valueOf(SdkVersion.version));
                result = cpc.call("queryAppUpdateStatus", "", param);
            }
        } catch (Throwable t) {
            ReflectInvoker.logWarning("UpdateSDKImpl", "queryAppUpdateStatus error " + t);
        } finally {
            // Runs on success and failure, so the client is released even when call() throws.
            CommonUtils.closeQuietly(cpc);
        }

        if (result != null) {
            // resultCode is read with a default of -1 and is only logged; the decision below uses
            // the other keys.
            int resultCode = result.getInt("resultCode", -1);
            String resultMsg = "queryAppUpdateStatus result=" + resultCode;
            boolean sdkInitiatedUpdate = result.getBoolean("SDK_INITIATED_UPDATE", false);
            int state = result.getInt("APP_UPDATE_STATUS", -1);
            long updateVersion = result.getLong("APP_UPDATE_VERSION", -1L);
            // While the status is 2012 the local download type is kept; for any other status the
            // provider's value wins, and a missing key falls back to the current type.
            if (state != 2012) {
                downloadType = result.getInt("APP_UPDATE_DOWNLOAD_TYPE", downloadType);
            }

            mobileNet = result.getBoolean("supportMobileNet", false);
            String message = "sdkInitiatedUpdate=" + sdkInitiatedUpdate +
                    " state=" + state +
                    " updateVersion=" + updateVersion +
                    " downloadType=" + downloadType +
                    " supportMobileNet=" + mobileNet;
            // The version check compares text: an updateVersion of 5012 matches a versionCode of
            // "5012", while a missing key gives "-1", and a code with leading zeros such as
            // "05012" never matches.
            if (sdkInitiatedUpdate
                    && UpdateSdkImpl.isUpdatingState(state)
                    && String.valueOf(updateVersion).equals(appInfo.versionCode)) {
                String message1 = context.getString(R.string.update_message_updating);
                UpdateSdkImpl.notifyMessage(context, message1, force, interactionListener);
                UpdateSdkImpl.endInteraction(interactionListener, 3014);
                // The download starts with the provider's mobile-network flag, which is false when
                // the provider omits it.
                DialogManager.doDownload(appContext, false, appInfo, mobileNet, interactionListener, listener);
                return;
            }
        }

        // Reached when the provider gave no result or when the in-progress case did not apply;
        // downloadType may already hold the provider's value.
        UpdateSdkImpl.startRemind(appContext, appInfo, force, downloadType, interactionListener, listener);

    }

    public QueryUpdateStatusTask(AppInfo appInfo, Context context, boolean force, UpdateStatusListener interactionListener, Context appContext, DownloadListener2 listener) {
        this.appInfo = appInfo;
        this.context = context;
        this.force = force;
        this.interactionListener = interactionListener;
        this.appContext = appContext;
        this.listener = listener;
    }
}
