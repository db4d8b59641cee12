/*
 * Shows the update prompt and the mobile-data confirmation dialog, and starts the download once
 * the user agrees. On confirm, showUpdateDialog either opens the market details page or checks the
 * network: no network ends the interaction, Wi-Fi goes straight to doDownload, and other
 * connections pass through showDownloadDialog first. That dialog's confirm calls doDownload with
 * mobile data allowed. doDownload wraps the caller's listener so each event records a state code
 * in UpdateSdkImpl.state before being forwarded. Buttons get their own click listeners, so a
 * dialog closes through dismissDialog or a user cancel.
 */
package app.cache.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.update.callback.DownloadListener2;
import app.update.callback.DownloadTaskInfo;
import app.update.callback.ResponseInfo;
import app.update.callback.ResultCallback;
import app.update.callback.UpdateStatusListener;
import app.info.AppInfo;
import app.common.helpers.MiscUtils;
import app.log.ReflectInvoker;
import app.image.ImageLoader;
import app.update.impl.UpdateSdkImpl;

import com.hihonor.youku.video.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class DialogManager {
    /**
     * Filled by getPreferences on its first successful call and reused for the life of the
     * process, so contexts passed later are ignored.
     */
    public static SharedPreferences preferences = null;
    /**
     * One editor shared by every putString call, created lazily from the cached preferences and
     * kept once created.
     */
    public static SharedPreferences.Editor editor = null;
    public static String appName;
    public static String packageName;

    /**
     * Implementations receive the dialog and decide whether to dismiss it, because the buttons'
     * own click listeners replace the dialog's automatic dismissal.
     */
    public interface ButtonCallback {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    /**
     * Only a dialog that is still showing is touched. Its dismiss listener is cleared first, so
     * the reporting listeners installed by the two show methods run only when the dialog closes
     * some other way, such as a back press on a cancelable dialog. The listener stays cleared
     * afterwards.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * Builds and shows the update prompt from appInfo, then wires its buttons to a callback that
     * carries on the update flow. With a non-activity context, the window type is changed by
     * setDialogType before show().
     */
    public static void showUpdateDialog(Context context, AppInfo appInfo, boolean autoDownload, UpdateStatusListener statusListener, DownloadListener2 downloadListener) {
        Context applicationContext = context.getApplicationContext();
        String title = applicationContext.getString(R.string.update_new_version_found);
        String cancelText = applicationContext.getString(R.string.update_btn_cancel);
        String notifyUpdateText = applicationContext.getString(R.string.update_btn_notify_update);
        // Market-based updates label the positive button differently, and the same label is
        // upper-cased into the download tip below.
        String confirmText = appInfo.inAppMarket ? applicationContext.getString(R.string.update_btn_go_to_update) : notifyUpdateText;
        String str2 = appInfo.appName;
        SizeTextFormatter sizeTextFormatter = new SizeTextFormatter(applicationContext);
        CharSequence appSizeText;
        // A diff package is offered when downloadType is nonzero and patch info exists; the label
        // then holds the patch size followed by the full size.
        if (appInfo.downloadType != 0 && appInfo.patchInfo != null) {
            String fullSize = Formatter.formatFileSize(applicationContext.getApplicationContext(), appInfo.apkSize);
            // For example, a 3.2 MB patch and a 45 MB full package give "3.2 MB 45 MB", which is
            // passed to formatAppSize.
            String sizeText = sizeTextFormatter.formatAppSize(Formatter.formatFileSize(applicationContext.getApplicationContext(), appInfo.patchInfo.patchSize) + " " + fullSize);
            appSizeText = sizeText;
            // Strike through the full package size when a smaller diff package is offered
            if (!TextUtils.isEmpty(sizeText) && !TextUtils.isEmpty(fullSize)) {
                // lastIndexOf finds the full size in the formatted text; if both sizes format to
                // the same string, the last occurrence is still the full size. If the full size is
                // not found, the index is -1 and the plain text is kept.
                int fullSizeStart = sizeText.lastIndexOf(fullSize);
                if (fullSizeStart != -1) {
                    int fullSizeEnd = fullSizeStart + fullSize.length();
                    if (!TextUtils.isEmpty(sizeText)) {
                        SpannableString spannableString = new SpannableString(sizeText);
                        int spanStart = fullSizeStart < 0 ? 0 : fullSizeStart;
                        int spanEnd = fullSizeEnd > sizeText.length() ? sizeText.length() : fullSizeEnd;
                        spannableString.setSpan(new StrikethroughSpan(), spanStart, spanEnd, 33);
                        appSizeText = spannableString;
                    }
                }
            }
        } else {
            appSizeText = sizeTextFormatter.formatAppSize(Formatter.formatFileSize(applicationContext.getApplicationContext(), appInfo.apkSize));
        }
        // A remote icon is used only when warnForIcon is set and the URL is non-empty. Otherwise
        // the null URL sends icon loading to IconLoadTask on BackgroundExecutor.
        String iconUrl = (appInfo.warnForIcon && !TextUtils.isEmpty(appInfo.iconUrl)) ? appInfo.iconUrl : null;
        String message = applicationContext.getString(R.string.update_describe) + "\n"
                + applicationContext.getString(R.string.app_list_item_update_version_name, appInfo.versionName) + "\n" + appInfo.description;
        String downloadTip;
        if (!appInfo.inAppMarket) {
            downloadTip = applicationContext.getString(R.string.update_dialog_download_tip, confirmText.toUpperCase());
        } else {
            downloadTip = applicationContext.getString(R.string.update_dialog_tip, confirmText.toUpperCase());
        }
        ButtonCallback buttonCallback = new ButtonCallback() {
            @Override
            public void onCancel(Dialog dialog) {
                // Cancel closes the prompt and reports 3009, but only when a status listener was
                // given.
                DialogManager.dismissDialog(dialog);
                if (statusListener != null) {
                    UpdateSdkImpl.endInteraction(statusListener, 3009);
                }
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Market path: only the success branch dismisses the dialog, so on failure the
                // prompt stays on screen.
                boolean inAppMarket = appInfo.inAppMarket;
                ReflectInvoker.logInfo("DialogManager", "inAppMarket=" + inAppMarket);
                if (inAppMarket) {
                    boolean success = false;
                    String id = appInfo.packageName;
                    String channel = appInfo.pkgChannel;
                    // The market is tried only if its package reports an installed version;
                    // otherwise success stays false and the failure branch runs.
                    boolean isAppMarketInstalled = ReflectInvoker.getInstalledVersion(applicationContext, "com.hihonor.appmarket") != null;
                    if (isAppMarketInstalled) {
                        // Any exception from building the URI or starting the activity is caught,
                        // logged and treated as failure.
                        try {
                            Uri uri = Uri.parse(String.format("market://details?id=%1$s&appName=%2$s&caller=%3$s&channel=%4$s&sceneType=0401&launch_type=3", id, str2, "com.honor.updater.upsdk", "" + channel));
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            // Clearing component and selector and fixing the package sends the
                            // VIEW intent to the market app alone. FLAG_ACTIVITY_NEW_TASK is
                            // required because the activity is started from the application
                            // context.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setPackage("com.hihonor.appmarket");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            applicationContext.startActivity(intent);
                            success = true;
                        } catch (Throwable th) {
                            ReflectInvoker.logWarn("CommonUtils", "trySkipAppMarketDetail() error" + th);
                        }
                    }
                    // Failure shows the update-fail message, reports 3008 and returns without
                    // dismissing.
                    if (!success) {
                        ReflectInvoker.logWarn("DialogManager", "failed to skip app market");
                        UpdateSdkImpl.notifyMessage(applicationContext, applicationContext.getString(R.string.update_message_update_fail), autoDownload, statusListener);
                        UpdateSdkImpl.endInteraction(statusListener, 3008);
                        return;
                    }
                    ReflectInvoker.logInfo("DialogManager", "successfully skip app market");
                    DialogManager.dismissDialog(dialog);
                    if (statusListener != null) {
                        UpdateSdkImpl.endInteraction(statusListener, 3007);
                    }
                    return;
                }
                // Direct download path: the result of getNetworkType2 decides between ending,
                // asking about mobile data, or downloading at once.
                int networkType = getNetworkType2(applicationContext);
                // With no network, the prompt is closed after the message and the interaction ends
                // with 3003.
                if (networkType == 0) {
                    UpdateSdkImpl.notifyMessage(applicationContext, applicationContext.getString(R.string.app_list_net_not_connect_des), autoDownload, statusListener);
                    DialogManager.dismissDialog(dialog);
                    UpdateSdkImpl.endInteraction(statusListener, 3003);
                    return;
                }
                // Every connected type except Wi-Fi (1), including 5 for other networks, needs
                // confirmation. For example, a result of 4 opens showDownloadDialog.
                boolean mobileNetwork = networkType != 0 && networkType != 1;
                DialogManager.dismissDialog(dialog);
                if (mobileNetwork) {
                    DialogManager.showDownloadDialog(context, autoDownload, appInfo, statusListener, downloadListener);
                } else {
                    // Wi-Fi starts the download at once with allowMobileNetwork false.
                    doDownload(context, autoDownload, appInfo, false, statusListener, downloadListener);
                }
            }
        };
        // A forced update ("Y") gets a different theme and no cancel button, and it is made
        // non-cancelable below.
        boolean forceUpdate = "Y".equals(appInfo.forced);
        Context appContext = context.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, forceUpdate ? 33947691 : 33948078);
        builder.setView(R.layout.update_sdk_layout_update_remind);
        if (!forceUpdate) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.setPositiveButton(confirmText, null);
        AlertDialog dialog = builder.create();
        setDialogType(context, dialog);
        dialog.show();
        // Views are looked up after show(), once the dialog's content exists. Any failure here,
        // such as a NullPointerException from a missing view, is only logged, and the buttons
        // below are still wired.
        try {
            View decorView = dialog.getWindow().getDecorView();
            TextView messageView = (TextView) decorView.findViewById(R.id.tv_message);
            TextView downloadTipView = (TextView) decorView.findViewById(R.id.tv_download_tip);
            ImageView imageView = (ImageView) decorView.findViewById(R.id.iv_update_app_icon);
            TextView titleView = (TextView) decorView.findViewById(R.id.tv_dialog_title);
            TextView appNameView = (TextView) decorView.findViewById(R.id.tv_app_name);
            TextView appInfoView = (TextView) decorView.findViewById(R.id.tv_app_info);
            messageView.setText(TextUtils.isEmpty(message) ? "" : message);
            if (TextUtils.isEmpty(downloadTip)) {
                downloadTipView.setVisibility(View.GONE);
            } else {
                downloadTipView.setVisibility(View.VISIBLE);
                downloadTipView.setText(downloadTip);
            }
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            appNameView.setText(TextUtils.isEmpty(str2) ? "" : str2);
            appInfoView.setText(TextUtils.isEmpty(appSizeText) ? "" : appSizeText);
            // Converts 8 dp to pixels for the icon's rounded corners; for example, at a display
            // density of 3 this gives 24 px.
            int itemCornerRadius = (int) TypedValue.applyDimension(1, 8.0f, appContext.getApplicationContext().getResources().getDisplayMetrics());
            imageView.setOutlineProvider(new c.live.sdk.ui.kit.dialog.RoundedOutlineProvider(itemCornerRadius));
            imageView.setClipToOutline(true);
            // The remote loader resolves the weak reference immediately, while the background task
            // receives the reference itself rather than the view.
            final WeakReference weakReference = new WeakReference(imageView);
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.getInstance(appContext).load(iconUrl, (ImageView) weakReference.get());
            } else {
                BackgroundExecutor.execute(new IconLoadTask(appContext, weakReference));
            }
        } catch (Exception e) {
            ReflectInvoker.logError("DialogManager", "set dialog view error " + e);
        }
        // AlertDialog creates its buttons only on show(), so they are fetched here; -2 is the
        // negative button and -1 the positive one.
        Button negativeButton = dialog.getButton(-2);
        Button positiveButton = dialog.getButton(-1);
        DialogButtonListener buttonListener = new DialogButtonListener(
                buttonCallback,
                negativeButton,
                dialog,
                positiveButton);
        // Replacing each button's click listener stops AlertDialog from closing on click; the
        // callback dismisses when it chooses to.
        if (negativeButton != null) {
            negativeButton.setOnClickListener(buttonListener);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(buttonListener);
        }
        // A back press or outside touch closes only a non-forced prompt, and such a close reaches
        // CloseReportListener because dismissDialog was not involved.
        dialog.setCancelable(!forceUpdate);
        dialog.setOnDismissListener(new CloseReportListener(statusListener, dialog));
    }

    /**
     * Asks the user to confirm a download over mobile data, showing the size from getDownloadSize.
     * Confirm and cancel are handled by DownloadConfirmCallback: confirm reruns doDownload with
     * mobile data allowed, and cancel reports 3010.
     */
    public static void showDownloadDialog(Context context, boolean autoDownload, AppInfo appInfo, UpdateStatusListener statusListener, DownloadListener2 downloadListener) {
        long size = ReflectInvoker.getDownloadSize(appInfo);
        ButtonCallback buttonCallback = new DownloadConfirmCallback(statusListener, context, autoDownload, appInfo, downloadListener);
        Context applicationContext = context.getApplicationContext();
        String cancelText = applicationContext.getString(R.string.app_download_cancel);
        String continueText = applicationContext.getString(R.string.app_download_continue);
        String title = applicationContext.getString(R.string.mobile_network_remind_title);
        String message = String.format(applicationContext.getString(R.string.app_package_dialog_tip),
                Formatter.formatFileSize(context.getApplicationContext(), size));
        // Uses the same theme id as a forced update prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 33947691);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(cancelText, null);
        builder.setPositiveButton(continueText, null);
        AlertDialog dialog = builder.create();
        setDialogType(context, dialog);
        dialog.show();
        Button negativeButton = dialog.getButton(-2);
        Button positiveButton = dialog.getButton(-1);
        // The argument order differs from DialogButtonListener: the positive button comes first
        // and the negative button last.
        DownloadDialogClickListener clickListener = new DownloadDialogClickListener(positiveButton, buttonCallback, dialog, negativeButton);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(clickListener);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(clickListener);
        }
        dialog.setOnDismissListener(new DismissReportListener(statusListener, dialog));
        // Cancelable unless the update is forced, matching the update prompt.
        dialog.setCancelable(!"Y".equals(appInfo.forced));
    }

    /**
     * Returns 0 when there is no usable network, 1 for Wi-Fi, 2 to 4 for
     * older to newer mobile networks and 5 for anything else.
     */
    public static int getNetworkType2(Context context) {
        // Starts at 1 so that the Wi-Fi marker -101 skips the switch and the method returns 1.
        int result = 1;
        int i;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // No active, available and connected network returns 0 immediately.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                return 0;
            }
            // ConnectivityManager types 1 and 0 are Wi-Fi and mobile; any other connection gets
            // marker -100.
            if (activeNetworkInfo.getType() == 1) {
                i = -101;
            } else if (activeNetworkInfo.getType() == 0) {
                try {
                    i = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
                } catch (Throwable th) {
                    ReflectInvoker.logDebug("NetWorkUtils", "getMobileNetworkType() error=" + th);
                    // If the telephony lookup throws, the network is treated as type 13, which
                    // maps to 4.
                    i = 13;
                }
            } else {
                i = -100;
            }
        } catch (Exception e) {
            ReflectInvoker.logError("NetWorkUtils", "getNetworkType() error=" + e);
            // Any other failure falls back to marker -100, which the switch's default turns into
            // 5.
            i = -100;
        }
        if (i != -101) {
            // Telephony codes fall into three groups: 1, 2, 4, 7 and 11 give 2; 13 gives 4; the
            // listed others give 3. Unknown codes, 0 and the -100 marker give 5.
            switch (i) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    result = 2;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    result = 3;
                    break;
                case 13:
                    result = 4;
                    break;
                default:
                    result = 5;
                    break;
            }
        }
        return result;
    }

    /**
     * Writes one string with apply(), so the write to disk is asynchronous. Failures are logged,
     * never thrown. If the editor cannot be created, the error is logged and the write then fails
     * into the second catch. If even that log call throws, the method returns.
     */
    public static void putString(Context context, String key, String value) {
        try {
            if (editor == null) {
                editor = getPreferences(context).edit();
            }
        } catch (Throwable th) {
            try {
                ReflectInvoker.logError("SPUtils", "getEditor error " + th);
            } catch (Throwable th2) {
                MiscUtils.logThrowable("putString error ", th2, "SPUtils");
                return;
            }
        }
        try {
            editor.putString(key, value).apply();
        } catch (Throwable th) {
            MiscUtils.logThrowable("putString error ", th, "SPUtils");
        }
    }

    /**
     * Reads a property through reflection on android.os.SystemProperties.get(key, default). On any
     * failure it returns null, not defaultValue, so callers must handle null. Every result is
     * logged at debug level.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String result;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getMethod("get", new Class[]{String.class, String.class});
            declaredMethod.setAccessible(true);
            result = (String) declaredMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Throwable th) {
            String tag = "SystemPropertiesUtils";
            ReflectInvoker.logException(tag, "SystemProperties get() error", th);
            result = null;
        }
        String tag = "SystemPropertiesUtils";
        ReflectInvoker.logDebug(tag, "result=" + result);
        return result;
    }

    /**
     * An activity context gets no change. Otherwise, on Android O and later, the window type is
     * set to 2038 before the dialog is shown; below O nothing is set. doDownload checks overlay
     * permission before reopening a dialog from such a context.
     */
    public static void setDialogType(Context context, Dialog dialog) {
        if (context instanceof Activity) {
            String tag = "DialogManager";
            ReflectInvoker.logInfo(tag, "context type is activity");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(2038);
        }
    }

    /**
     * Starts the download through ReflectInvoker.updateAndMonitorProgress and relays its events.
     * Each callback of the wrapping listener records a state code, then forwards the event to
     * downloadListener when one was given. onResult also shows a message and may reopen the
     * confirmation dialog.
     */
    public static void doDownload(Context context, boolean autoDownload, final AppInfo appInfo, final boolean allowMobileNetwork, final UpdateStatusListener statusListener, final DownloadListener2 downloadListener) {
        String tag = "DialogManager";
        ReflectInvoker.logInfo(tag, "doDownload");
        // State codes set below: pending 2009, started and resumed 2003, progress 2004, succeeded
        // 2005, failed 2006, paused 2007, canceled 2008, install started 2011, install finished
        // 2012, install failed 2013, and service shutdown -1.
        DownloadListener2 progressListener = new DownloadListener2() {
            @Override
            public void onDownloadPending(DownloadTaskInfo taskInfo) {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onDownloadWaiting");
                UpdateSdkImpl.state = 2009;
                if (downloadListener != null) {
                    downloadListener.onDownloadPending(taskInfo);
                }
            }

            @Override
            public void onResult(ResponseInfo responseInfo) {
                String tag = "DialogManager";
                // A null response becomes ResponseInfo(-1), which takes the failure-message path
                // below.
                if (responseInfo == null) {
                    ReflectInvoker.logWarn(tag, "updateAndMonitorProgress responseInfo is null");
                    responseInfo = new ResponseInfo(-1);
                }
                int resultCode = responseInfo.resultCode;
                ReflectInvoker.logInfo(tag, "onCall resultCode=" + resultCode);
                // Result code 7 reopens the mobile-data dialog when it can be shown: from an
                // activity that is not finishing, or from another context that has overlay
                // permission. The call is posted through MainThreadRunner and returns early, so
                // the caller then gets neither a message nor onResult.
                if (resultCode == 7) {
                    boolean canShowDialog = context instanceof Activity
                            ? !((Activity) context).isFinishing()
                            : Settings.canDrawOverlays(context);
                    if (canShowDialog) {
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.showDownloadDialog(context, autoDownload, appInfo, statusListener, downloadListener);
                            }
                        });
                        return;
                    }
                }
                // If code 7 could not reopen the dialog, it lands here and is treated like any
                // other failure.
                int messageId;
                // Codes 0 and 3 store versionCode in statusMessage and show the updating message.
                // Any other code, for example 5, shows the failure message. In both cases onResult
                // is then forwarded.
                if (resultCode != 0 && 3 != resultCode) {
                    messageId = R.string.update_message_update_fail;
                } else {
                    UpdateSdkImpl.statusMessage = appInfo.versionCode;
                    messageId = R.string.update_message_updating;
                }
                String string = context.getApplicationContext().getString(messageId);
                UpdateSdkImpl.notifyMessage(context.getApplicationContext(), string, autoDownload, statusListener);
                ResultCallback resultCallback = downloadListener;
                if (resultCallback != null) {
                    resultCallback.onResult(responseInfo);
                }
            }

            @Override
            public void onServiceShutdown() {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onServiceShutdown");
                UpdateSdkImpl.state = -1;
                if (downloadListener != null) {
                    downloadListener.onServiceShutdown();
                }
            }

            @Override
            public void onDownloadStarted(DownloadTaskInfo taskInfo) {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onDownloadStart");
                UpdateSdkImpl.state = 2003;
                if (downloadListener != null) {
                    downloadListener.onDownloadStarted(taskInfo);
                }
            }

            @Override
            public void onDownloadPaused(DownloadTaskInfo taskInfo) {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onDownloadPause");
                UpdateSdkImpl.state = 2007;
                if (downloadListener != null) {
                    downloadListener.onDownloadPaused(taskInfo);
                }
            }

            @Override
            public void onDownloadResumed(DownloadTaskInfo taskInfo) {
                UpdateSdkImpl.state = 2003;
                if (downloadListener != null) {
                    downloadListener.onDownloadResumed(taskInfo);
                }
            }

            @Override
            public void onDownloadSucceeded(DownloadTaskInfo taskInfo) {
                UpdateSdkImpl.state = 2005;
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onDownloadSuccess");
                if (downloadListener != null) {
                    downloadListener.onDownloadSucceeded(taskInfo);
                }
            }

            @Override
            public void onDownloadFailed(DownloadTaskInfo taskInfo) {
                UpdateSdkImpl.state = 2006;
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onDownloadFail");
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed(taskInfo);
                }
            }

            @Override
            public void onDownloadProgress(DownloadTaskInfo taskInfo) {
                UpdateSdkImpl.state = 2004;
                if (downloadListener != null) {
                    downloadListener.onDownloadProgress(taskInfo);
                }
            }

            @Override
            public void onInstallFinished(DownloadTaskInfo taskInfo) {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onInstallSuccess");
                UpdateSdkImpl.state = 2012;
                if (downloadListener != null) {
                    downloadListener.onInstallFinished(taskInfo);
                }
            }

            @Override
            public void onInstallStarted(DownloadTaskInfo taskInfo) {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onInstallStart");
                UpdateSdkImpl.state = 2011;
                if (downloadListener != null) {
                    downloadListener.onInstallStarted(taskInfo);
                }
            }

            @Override
            public void onInstallFailed(DownloadTaskInfo taskInfo) {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onInstallFail");
                UpdateSdkImpl.state = 2013;
                if (downloadListener != null) {
                    downloadListener.onInstallFailed(taskInfo);
                }
            }

            @Override
            public void onDownloadCanceled(DownloadTaskInfo taskInfo) {
                String tag = "DialogManager";
                ReflectInvoker.logInfo(tag, "onDownloadInstallCancel");
                UpdateSdkImpl.state = 2008;
                if (downloadListener != null) {
                    downloadListener.onDownloadCanceled(taskInfo);
                }
            }
        };
        // Reports 3013 before the request starts. allowMobileNetwork is passed on unchanged; it is
        // false from the Wi-Fi path and true after mobile-data confirmation.
        UpdateSdkImpl.endInteraction(statusListener, 3013);
        ReflectInvoker.updateAndMonitorProgress(context.getApplicationContext(), true, allowMobileNetwork, progressListener);
    }

    /**
     * Opens the update_sdk_sp_cache preferences once in private mode and caches them. On failure
     * it logs and returns the previous value, which may be null.
     */
    public static SharedPreferences getPreferences(Context context) {
        try {
            if (preferences == null) {
                preferences = context.getApplicationContext().getSharedPreferences("update_sdk_sp_cache", 0);
            }
        } catch (Throwable th) {
            MiscUtils.logThrowable("getSP error ", th, "SPUtils");
        }
        return preferences;
    }
}
