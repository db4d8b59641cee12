/*
 * Acts on the result of an update check, once per process. The first onResult sets
 * UpgradeManager.checking and walks a decision tree: a finishing activity, a non-zero result code,
 * no pending app info, or a version no newer than the installed one each shows a message. A newer
 * version either reports that the same version is already updating, hands off to
 * QueryUpdateStatusTask when the system updater is recent enough, or calls startRemind. Every path
 * except the query and remind paths passes an interaction code to UpdateSdkImpl.endInteraction.
 */
package app.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log.ReflectInvoker;
import app.update.impl.QueryUpdateStatusTask;
import app.update.impl.UpdateSdkImpl;
import app.info.AppInfo;
import app.update.callback.ResponseInfo;
import app.update.callback.ResultCallback;
import app.update.callback.UpdateStatusListener;
import app.cache.ui.BackgroundExecutor;
import app.cache.ui.CommonUtils;

import com.hihonor.youku.video.R;

import java.util.concurrent.ExecutorService;

public class UpgradeChecker implements ResultCallback {
    public final Activity activity;
    public final UpgradeManager owner;

    public UpgradeChecker(UpgradeManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseInfo request) {
        String TAG = "UpdateSDKImpl";
        // Logging comes before the guard, so later results are still logged.
        UpgradeManager.logUpgradeData(owner, request);
        // only the first result starts the update flow
        if (UpgradeManager.checking) return;
        // Set before any work, so any later result stops at the guard above.
        UpgradeManager.checking = true;
        Activity activity = this.activity;
        // One empty anonymous listener instance goes to every notifyMessage, query task,
        // startRemind and endInteraction call below.
        UpdateStatusListener listener = new UpdateStatusListener() {

        };
        // Read once here, so later writes to UpdateSdkImpl.pendingAppInfo do not affect this run.
        AppInfo mPendingInfo = UpdateSdkImpl.pendingAppInfo;
        // 3015 survives only when the activity or its application context is null; every other
        // branch overwrites it or returns.
        int mInteractionResult = 3015;
        if (activity != null && activity.getApplicationContext() != null) {
            Context context = activity.getApplicationContext();
            // A finishing activity ends the check with 3001 after the info-failure message.
            if (activity.isFinishing()) {
                String messageStr = context.getString(R.string.update_get_info_fail);
                ReflectInvoker.log(TAG, "activity is null or finishing");
                UpdateSdkImpl.notifyMessage(context, messageStr, true, listener);
                mInteractionResult = 3001;
            }
            else {
                String messageStr;
                // Only result code 0 goes on to a version comparison.
                if (request.resultCode == 0) {
                    // With no pending info or no package name there is nothing to compare, giving
                    // 3005.
                    if (mPendingInfo != null && !TextUtils.isEmpty(mPendingInfo.packageName)) {
                        // The installed version code goes through toVersionString and
                        // parseVersion, so both sides of the comparison are parsed by the same
                        // rule.
                        long currentVer = ReflectInvoker.parseVersion(ReflectInvoker.toVersionString(
                                ReflectInvoker.getVersionCode(context, context.getPackageName())));
                        long newVer = ReflectInvoker.parseVersion(mPendingInfo.versionCode);
                        // Only a strictly newer pending version goes on; an equal or older one
                        // falls through to 3006.
                        if (currentVer < newVer) {
                            AppInfo clone = mPendingInfo.clone();
                            // Infos marked inAppMarket skip the updating and updater checks and go
                            // straight to startRemind.
                            if (!clone.inAppMarket) {
                                // true when the same version is already being updated
                                boolean install = false;
                                // While an update is running, statusMessage is compared with the
                                // new version string.
                                if (UpdateSdkImpl.isUpdatingState(UpdateSdkImpl.state)) {
                                    String version = clone.versionCode;
                                    String prefix = "updating version=";
                                    StringBuilder sb = MiscUtils.newStringBuilder(prefix);
                                    sb.append(UpdateSdkImpl.statusMessage).append(" newVersion=").append(version).toString();
                                    // A match means this exact version is already updating, e.g.
                                    // statusMessage "5.2" against versionCode "5.2"; an empty
                                    // status never matches.
                                    if (!TextUtils.isEmpty(UpdateSdkImpl.statusMessage) &&
                                            UpdateSdkImpl.statusMessage.equals(version)) {
                                        install = true;
                                    }
                                }
                                // Already updating: show the message, end with 3014 and stop.
                                if (install) {
                                    messageStr = context.getString(R.string.update_message_updating);
                                    UpdateSdkImpl.notifyMessage(context, messageStr, true, listener);
                                    mInteractionResult = 3014;
                                    UpdateSdkImpl.endInteraction(listener, mInteractionResult);
                                    return;
                                }
                                // version the system updater declares in its metadata
                                install = CommonUtils.getFloatMetaData(context,
                                        "com.hihonor.systemappsupdater",
                                        "update_support_version") >= 4.0F;
                                // The updater's metadata must give 4.0 or more, e.g. 4.0 qualifies
                                // and 3.9 falls through to startRemind.
                                if (install) {
                                    QueryUpdateStatusTask task = new QueryUpdateStatusTask(
                                            clone, context, true, listener, activity, null);
                                    ExecutorService executor = BackgroundExecutor.executorService;
                                    Looper mainLooper = Looper.getMainLooper();
                                    // keep the query off the main thread
                                    if (mainLooper.equals(Looper.myLooper())) {
                                        // On the main thread the query is queued on
                                        // BackgroundExecutor; on any other thread it runs inline
                                        // on the calling thread.
                                        BackgroundExecutor.execute(task);
                                    }
                                    else {
                                        task.run();
                                    }
                                    // Returns without calling endInteraction here; startRemind
                                    // below does the same.
                                    return;
                                }
                            }
                            // Reached for in-market infos and when the updater version is below
                            // 4.0.
                            UpdateSdkImpl.startRemind(activity, clone, true, 0, listener, null);
                            return;
                        }
                        MiscUtils.newStringBuilderWithValue("currentVerCode=", currentVer, " cacheVerCode=").append(newVer).toString();
                        // The installed version is current or newer, so report no new version with
                        // 3006.
                        messageStr = context.getString(R.string.update_no_new_version);
                        UpdateSdkImpl.notifyMessage(context, messageStr, true, listener);
                        mInteractionResult = 3006;
                    }
                    else {
                        messageStr = context.getString(R.string.update_no_new_version);
                        UpdateSdkImpl.notifyMessage(context, messageStr, true, listener);
                        mInteractionResult = 3005;
                    }
                }
                else {
                    // state is not 0
                    String messageStr2;
                    // Code 4 shows the network-not-connected message with 3003; any other non-zero
                    // code shows the no-new-version text with 3004.
                    if (request.resultCode == 4) {
                        messageStr2 = context.getString(R.string.app_list_net_not_connect_des);
                        UpdateSdkImpl.notifyMessage(context, messageStr2, true, listener);
                        mInteractionResult = 3003;
                    }
                    else {
                        messageStr2 = context.getString(R.string.update_no_new_version);
                        UpdateSdkImpl.notifyMessage(context, messageStr2, true, listener);
                        mInteractionResult = 3004;
                    }
                }
            }
        }
        else {
            // Only logs; no message is shown, and the default 3015 is sent below.
            ReflectInvoker.log(TAG, "context is invalid");
        }
        // Each branch that did not return reports its interaction code here.
        UpdateSdkImpl.endInteraction(listener, mInteractionResult);
    }

}
