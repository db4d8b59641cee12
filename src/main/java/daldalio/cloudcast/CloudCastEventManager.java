/*
 * Listens for connection events and turns cloud-cast bind and scan results into dialogs or cast
 * actions. The constructor adds eventListener to the ConnectionManager's listener list. From then
 * on, each event is dispatched on its code. Two sub-codes of one code show a notice dialog, one of
 * them after a delay. Four scan codes are passed through scanTask to the scan helper, which
 * cancels its bind timeout and dismisses its searching view. The helper then shows a retry dialog,
 * stops the scan, casts to a matching device, or shows an offline notice. The static instance must
 * be set before getInstance is called, and scanTask must be set for scan events to have any
 * effect.
 */
package daldalio.cloudcast;

import android.app.Activity;
import android.text.TextUtils;

import app.framework.activity.ActivityProvider;
import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import app.login.ConnectionEvent;
import app.login.ConnectionListener;
import app.login.ConnectionManager;
import app.properties.PropertiesUtils;
import app.util2.Preconditions;

import com.hihonor.youku.video.R;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.dialog.DlgBtnsView;
import com.yunos.tvhelper.ui.app.dialog.DlgDef.DlgBtnId;
import com.yunos.tvhelper.ui.trunk.daldalio.util.CloudCastScanHelper;
import com.youku.multiscreen.mtopV2.DeviceExt;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import java.util.List;

public class CloudCastEventManager {

    /**
     * Shared singleton, read by hasInstance and getInstance. The constructor does not assign it,
     * so whoever creates the manager must store it here.
     */
    public static CloudCastEventManager instance;

    public static boolean hasInstance() {
        return instance != null;
    }

    public static CloudCastEventManager getInstance() {
        // Fails the precondition check when no instance has been stored, so callers that may run
        // before setup should test hasInstance first.
        Preconditions.checkState(instance != null);
        return instance;
    }

    /**
     * When null, all four scan-related event codes are ignored. When set, it must be a
     * CloudCastScanHelper.ScanListener, because onEvent downcasts it without a check.
     */
    public ScanCallback scanTask;

    /**
     * Declares no methods, so onEvent reaches the helper only by downcasting to ScanListener.
     */
    public interface ScanCallback {
    }

    /**
     * Activity used to host the -993000 dialogs. When it is null, finishing or destroyed, it is
     * replaced by the current top activity, and that replacement stays stored for later events.
     */
    public Activity activity;
    // Shows the cloud cast failure dialogs for bind and scan events.
    public ConnectionListener eventListener = new ConnectionListener() {

        // Runs for every connection event. Codes outside the cases below fall to default and do
        // nothing.
        @Override
        public void onEvent(ConnectionEvent oneEvent) {
            int subCode = oneEvent.subCode;
            switch (oneEvent.code) {
                case -993000:
                    // Sub-code -601 shows its dialog at once, with a single negative button whose
                    // listener argument is null.
                    if (-601 == subCode) {
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            activity = ActivityProvider.topActivity();
                        }
                        // If no usable activity exists, not even a top one, the event is dropped
                        // without any dialog.
                        if (activity != null) {
                            DialogBuilder db = new DialogBuilder();
                            db.setActivity(activity);
                            DialogOptions options = new DialogOptions();
                            // Not cancelable, so the dialog closes only through its button.
                            options.cancelable = false;
                            db.setOptions(options);
                            db.getView().titleView.setText(AppConfig.app.mAppCtx.getString(R.string.could_cast_find_dev_fail_title));
                            db.getView().setMsg(AppConfig.app.mAppCtx.getString(R.string.cloud_cast_nfc_not_online_message_601)).showBtns(true);
                            db.getView().btnsView
                                      .setBtn(
                                              DlgBtnId.NEGATIVE,
                                              AppConfig.app.mAppCtx
                                                      .getString(R.string.cloud_cast_nfc_not_online_know),
                                              null);
                            db.show();
                        }
                        // Leaves the outer switch, so the -602 check below is never reached for
                        // -601.
                        break;
                    }
                    // Sub-code -602 waits 800 ms on the app handler. The activity is checked and
                    // refreshed when the Runnable runs, not when the event arrives. Any other
                    // sub-code of -993000 does nothing.
                    if (-602 == subCode) {
                        AppConfig.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                    activity = ActivityProvider.topActivity();
                                }
                                if (activity != null) {
                                    DialogBuilder db = new DialogBuilder();
                                    db.setActivity(activity);
                                    DialogOptions options = new DialogOptions();
                                    options.cancelable = false;
                                    db.setOptions(options);
                                    db.getView().titleView.setText(AppConfig.app.mAppCtx.getString(R.string.could_cast_find_dev_fail_title));
                                    db.getView().btnsView.showBtns(true);
                                    DlgBtnsView btns = db.getView().setMsg(AppConfig.app.mAppCtx.getString(R.string.cloud_cast_nfc_not_online_message_602));
                                    btns
                                              .setBtn(
                                                      DlgBtnId.POSITIVE,
                                                      AppConfig.app.mAppCtx
                                                              .getString(R.string.cloud_cast_nfc_not_online_know),
                                                      subCode);
                                    // The single positive button is made the default one.
                                    db.getView().btnsView.setDefaultBtn(DlgBtnId.POSITIVE);
                                    db.show();
                                }
                            }
                        }, 800L);
                    }
                    break;
                case -214000:
                case -213000:
                case -210000:
                // These four codes share the scan-helper path and are told apart again by the
                // inner switch.
                case -124601: {
                    // scanTask is read once into a local, so the null check and the cast below use
                    // the same object.
                    ScanCallback callback = scanTask;
                    if (callback != null) {
                        CloudCastScanHelper.ScanListener listener = (CloudCastScanHelper.ScanListener) callback;
                        CloudCastScanHelper helper = listener.helper;
                        // With no helper activity the whole event is ignored, including the
                        // timeout cancel and the dismiss.
                        if (helper.activity != null) {
                            // Cancels the pending bind timeout so it cannot fire after a result
                            // has arrived. The searching view is then dismissed with a delay of 0.
                            helper.handler.cancelMethod(CloudCastScanHelper.MyHandler.MethodType.METHOD_APPLY_BIND_TIMEOUT);
                            listener.helper.handler.scheduleMethod(CloudCastScanHelper.MyHandler.MethodType.METHOD_SEARCHING_DISMISS, 0);
                            switch (oneEvent.code) {
                                case -214000: {
                                    CloudCastScanHelper scanHelper = listener.helper;
                                    if (scanHelper.activity == null) {
                                        break;
                                    }
                                    DialogBuilder db = new DialogBuilder();
                                    db.setActivity(scanHelper.activity);
                                    DialogOptions options = new DialogOptions();
                                    options.cancelable = false;
                                    db.setOptions(options);
                                    db.getView().titleView.setText(AppConfig.app.mAppCtx.getString(R.string.could_cast_find_dev_fail_title));
                                    db.getView().setMsg(AppConfig.app.mAppCtx.getString(R.string.could_cast_find_dev_refused)).showBtns(true);
                                    db.getView().btnsView.setBtn(DlgBtnId.NEGATIVE,
                                            AppConfig.app.mAppCtx.getString(R.string.could_cast_cancel), null);
                                    DlgBtnsView btns = db.getView().btnsView;
                                    btns.setBtn(DlgBtnId.POSITIVE,
                                            AppConfig.app.mAppCtx.getString(R.string.could_cast_retry_scan), null);
                                    db.getView().btnsView.setDefaultBtn(DlgBtnId.POSITIVE);
                                    // Button clicks on this dialog, cancel and retry alike, are
                                    // handled by the helper's retryScanListener.
                                    db.setListener(scanHelper.retryScanListener);
                                    db.show();
                                    break;
                                }
                                case -213000:
                                    // -213000 only tells the helper the scan has stopped, with no
                                    // dialog.
                                    listener.helper.onScanStopped();
                                    break;
                                case -210000: {
                                    // When the remote config enables OTT cloud cast, only the
                                    // helper's bound client is tried. It is cast to only if the
                                    // command manager exists and its bound device is alive.
                                    if (((Orange) SupportApiBu.api().orange()).config().isSupport_ott_cloudcast()) {
                                        Client client = listener.helper.getBoundClient();
                                        if (client != null) {
                                            if (CloudMultiScreenCmdMgr.hasInstance()
                                                    && CloudMultiScreenCmdMgr.getInstance().bindDev.alived) {
                                                listener.helper.castTo(client);
                                            }
                                        }
                                        // Leaves the case even when nothing was cast, so the DLNA
                                        // search and the not-online dialog are skipped on this
                                        // path.
                                        break;
                                    }
                                    // Otherwise the bound device is looked for among the DLNA
                                    // devices currently known.
                                    List<Client> list = ((DlnaDevs) DlnaApiBu.api().devs()).getDevs();
                                    // Look for an online device with the bound device's uuid and package.
                                    boolean found = false;
                                    if (list != null && list.size() > 0) {
                                        // The listener's stored device JSON is parsed once. If it
                                        // parses to null, no client can match and the dialog below
                                        // is shown.
                                        DeviceExt ext = PropertiesUtils.fromJson(listener.deviceJson, DeviceExt.class);
                                        for (Client client : list) {
                                            if (client != null && ext != null) {
                                                DeviceExt clientExt = PropertiesUtils
                                                        .fromJson(client.getModelDescription(), DeviceExt.class);
                                                // A client matches only when its model-description
                                                // JSON has a non-empty uuid and a non-empty pkg, and
                                                // both equal the bound device's. For example, bound
                                                // uuid "a" / pkg "p" against a client with uuid "a"
                                                // / pkg "q" is not a match.
                                                if (clientExt != null && !TextUtils.isEmpty(clientExt.getUuid())
                                                        && clientExt.getUuid().equals(ext.getUuid())
                                                        && !TextUtils.isEmpty(clientExt.getPkg())
                                                        && clientExt.getPkg().equals(ext.getPkg())) {
                                                    listener.helper.castTo(client);
                                                    found = true;
                                                    // Casts to the first match only and stops searching.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // An empty or null list, or no match, shows a bind-success
                                    // titled dialog with the not-online message, provided the
                                    // helper still has an activity.
                                    if (!found) {
                                        CloudCastScanHelper scanHelper = listener.helper;
                                        if (scanHelper.activity == null) {
                                            break;
                                        }
                                        DialogBuilder db = new DialogBuilder();
                                        db.setActivity(scanHelper.activity);
                                        DialogOptions options = new DialogOptions();
                                        options.cancelable = false;
                                        db.setOptions(options);
                                        db.getView().titleView.setText(AppConfig.app.mAppCtx.getString(R.string.nfc_bind_suc));
                                        db.getView().setMsg(AppConfig.app.mAppCtx.getString(R.string.cloud_cast_nfc_not_online_message2)).showBtns(true);
                                        db.getView().btnsView.setBtn(DlgBtnId.NEGATIVE,
                                                AppConfig.app.mAppCtx.getString(R.string.cloud_cast_nfc_not_online_know),
                                                null);
                                        db.show();
                                    }
                                    break;
                                }
                                case -124601: {
                                    String desc = oneEvent.desc;
                                    // -124601 shows the offline dialog only when the event
                                    // description contains "ERR_TARGET_OFFLINE". Any other
                                    // description leaves just the dismissal done above.
                                    if (!TextUtils.isEmpty(desc) && desc.contains("ERR_TARGET_OFFLINE")) {
                                        CloudCastScanHelper scanHelper = listener.helper;
                                        DialogBuilder db = new DialogBuilder();
                                        db.setActivity(scanHelper.activity);
                                        DialogOptions options = new DialogOptions();
                                        options.cancelable = false;
                                        db.setOptions(options);
                                        db.getView().titleView.setText(AppConfig.app.mAppCtx.getString(R.string.cloud_cast_nfc_not_online_title));
                                        db.getView().setMsg(AppConfig.app.mAppCtx.getString(R.string.cloud_cast_nfc_not_online_message)).showBtns(true);
                                        db.getView().btnsView.setBtn(DlgBtnId.NEGATIVE,
                                                AppConfig.app.mAppCtx.getString(R.string.cloud_cast_nfc_not_online_know),
                                                null);
                                        db.show();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Registers the listener as soon as the manager is built. Nothing in this class removes it
     * again.
     */
    public CloudCastEventManager() {
        ConnectionManager.getInstance().listeners.add(eventListener);
    }
}
