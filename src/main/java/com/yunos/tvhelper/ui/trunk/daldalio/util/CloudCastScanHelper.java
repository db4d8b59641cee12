/*
 * Runs a cloud-cast bind flow. startScan opens either the scanner or a guide page and stores the
 * activity that later dialogs attach to. validateCastDevice then takes the scanned device uid,
 * asks the DLNA layer to apply a bind and shows a searching dialog. After that it either polls
 * once per second for a live bound client, or, for API version "2.0", arms a configured timeout.
 * The handler reaches the shared singleton through getInstance and ends the flow in a success
 * dialog, which can hand the client to DaldalioActivity, or a failure dialog that offers a rescan;
 * analytics events mark each step.
 */
package com.yunos.tvhelper.ui.trunk.daldalio.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.common.helpers.MiscUtils;
import app.util2.DefinitionPrefs;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.cast.state.CastStatsReporter;
import app.context.AppContext;
import app.analytics2.UtAnalyticsTracker;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DialogListener;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import daldalio.cloudcast.CloudCastEventManager;
import daldalio.cloudcast.ScanHelperCallback;
import app.properties.PropertiesUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.dialog.DlgDef.DlgBtnId;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import java.util.Properties;

public class CloudCastScanHelper {
    /**
     * Number of polls for a live bound device before the search is reported as failed.
     */
    private static final int sibling_search_w = 5;
    /**
     * Delay before the first poll and between later polls.
     */
    private static final int sibling_search_interval_ms = 1000;
    public static CloudCastScanHelper instance;

    {
        // created only for its side effects, the instance is not kept
        new DefinitionPrefs("multiscreen_cloudcast", 0);
    }

    public Activity activity = null;
    public DialogBuilder searchDialog = null;
    public boolean guideScan = false;
    /** Whether the NFC bind prompt first opens the device picker (DaldalioActivity). */
    public boolean showDaldalio = false;
    public String scanTag;
    /** The protocol version of the TV whose code was scanned last (e.g. "2.0"). */
    public String version;
    /**
     * Counts down once per poll and is reset to sibling_search_w by each successful applyBind, so
     * a new scan gets the full set of polls.
     */
    public int searchRetryCount = sibling_search_w; //同屏搜索次数

    /**
     * Created with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * builds the helper, and its messages run on that thread.
     */
    public MyHandler handler = new MyHandler();
    /**
     * Set when the apply-bind timeout fires, and cleared again when a later applyBind succeeds.
     */
    public boolean applyTimedOut = false;

    /**
     * Static, so it holds no reference to a helper; each message acts on whatever getInstance
     * returns, which is the singleton rather than necessarily the instance that scheduled it.
     */
    public static class MyHandler extends Handler {
        public void cancelMethod(MethodType type) {
            // Message what codes are MethodType ordinals, so this drops every queued message of
            // that kind.
            removeMessages(type.ordinal());
        }

        public void scheduleMethod(MethodType type, int whenDelayMs, Object... args) {
            // The args end up in msg.obj, but handleMessage never reads them; only the type and
            // the delay matter.
            Message msg = obtainMessage(type.ordinal(), args);
            sendMessageDelayed(msg, whenDelayMs);
        }

        public void cancelAll() {
            for (MethodType mt : MethodType.values()) {
                removeMessages(mt.ordinal());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Relies on what always being an ordinal from scheduleMethod; any other code would
            // index outside values() and throw.
            MethodType mt = MethodType.values()[msg.what];

            boolean needContinueSearch = false;

            if (MethodType.METHOD_SEARCH_CLOUD_DEV == mt) {
                // Drops any other queued poll first, so only one polling chain stays alive even if
                // two got scheduled.
                cancelMethod(MethodType.METHOD_SEARCH_CLOUD_DEV);
                CloudCastScanHelper s = CloudCastScanHelper.getInstance();
                String findDev = "0";
                // Worked timing: with a count of 5, polls at 1 s through 5 s each decrement it to
                // 0 without success. The poll at 6 s then finds 0 and shows the failure dialog.
                if (s.searchRetryCount > 0) {
                    s.searchRetryCount--;
                    Client client = s.getBoundClient();
                    // A client alone is not enough: the manager's bound device must also report
                    // alive, otherwise the poll is retried.
                    if (client != null && CloudMultiScreenCmdMgr.hasInstance()
                            && CloudMultiScreenCmdMgr.getInstance().bindDev.alived) {
                        s.showBindSuccessDialog(client);
                        needContinueSearch = false;
                        findDev = "1";
                    } else {
                        needContinueSearch = true;
                    }
                } else {
                    s.showBindFailedDialog();
                    needContinueSearch = false;
                }
                // The searching dialog stays up while polling continues and is closed once the
                // outcome, success or failure, is known.
                if (!needContinueSearch && s.searchDialog != null) {
                    s.searchDialog.dismiss();
                    s.searchDialog = null;
                }

                if (!needContinueSearch) {
                    // Reported once per search, with find_dev "1" only when a live client was
                    // found.
                    Properties properties = new Properties();
                    PropertiesUtils.putValues(properties, "find_dev", findDev);

                    UtAnalyticsTracker tracker = (UtAnalyticsTracker) SupportApiBu.api().ut();
                    tracker.sendEvent("tp_cloudcast_search_result", properties);
                }

                if (needContinueSearch) {
                    // Re-arms the next poll, which continues until success or until the count runs
                    // out.
                    scheduleMethod(MethodType.METHOD_SEARCH_CLOUD_DEV, sibling_search_interval_ms);
                }
            } else if (MethodType.METHOD_SEARCHING_DISMISS == mt) {
                CloudCastScanHelper s = CloudCastScanHelper.getInstance();
                if (s.searchDialog != null) {
                    s.searchDialog.dismiss();
                    s.searchDialog = null;
                }
            } else if (MethodType.METHOD_APPLY_BIND_TIMEOUT == mt) {
                CloudCastScanHelper s = CloudCastScanHelper.getInstance();
                // The searching dialog is replaced by the failure dialog. No poll is running here,
                // because the "2.0" path arms only this timeout.
                s.applyTimedOut = true;
                if (s.searchDialog != null) {
                    s.searchDialog.dismiss();
                    s.searchDialog = null;
                }
                s = CloudCastScanHelper.getInstance();
                s.showBindFailedDialog();
            }
        }

        public enum MethodType {
            /**
             * METHOD_NONE is never scheduled here and matches no branch of handleMessage.
             */
            METHOD_NONE, METHOD_SEARCH_CLOUD_DEV,
            METHOD_SEARCHING_DISMISS, METHOD_APPLY_BIND_TIMEOUT
        }

    }

    public CloudCastScanHelper() {
    }

    private String tag() {
        return Logger2.tag(this);
    }

    /**
     * Lazily creates one shared helper under the class lock; every caller, the handler included,
     * works on this same instance and its activity and dialog fields.
     */
    public static CloudCastScanHelper getInstance() {
        synchronized (CloudCastScanHelper.class) {
            if (instance == null) {
                synchronized (CloudCastScanHelper.class) {
                    if (instance == null) {
                        instance = new CloudCastScanHelper();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * The scanner deep link is used for "nfc_scan" and "play_control_scan"; any other tag, null
     * included, takes the guide page path and marks guideScan.
     */
    public void startScan(Activity activity, String tag) {
        Nav nav = new Nav(AppContext.getAppContext());
        String url = "";
        // Must be called before the dialogs can appear, since both show methods return early while
        // activity is null.
        this.activity = activity;
        String direct_scan = "0";
        if ("nfc_scan".equals(tag) || "play_control_scan".equals(tag)) {
            direct_scan = "1";
            url = "youku://scanning/openScanning?resultBroadcast=true&forceClose=true&source=cast_screen";
            guideScan = false;
        } else {
            direct_scan = "0";
            guideScan = true;
            CastStatsReporter.sendEvent("exposure", "guide", "");
            url = "https://cdn.example/wow/tvact/act/scancloudandroid";
        }
        nav.toUri(url);


        // Records the caller's tag and whether the scanner was opened directly ("1") or through
        // the guide ("0").
        Properties properties = new Properties();
        PropertiesUtils.putValues(properties, "from", tag);
        PropertiesUtils.putValues(properties, "direct_scan", direct_scan);
        UtAnalyticsTracker tracker = (UtAnalyticsTracker) SupportApiBu.api().ut();
        tracker.sendEvent("tp_cloudcast_scan", properties);
    }

    /**
     * An invalid uid returns before any event is sent. When applyBind fails, only a scan result
     * with valid "0" is reported and no dialog or timer starts.
     */
    public void validateCastDevice(String devUid, String apiVersion) {
        if (!StringUtils.isValidStr(devUid)) {
            return;
        }
        boolean isValid = false;
        DlnaDevs dlnaDevs = (DlnaDevs) DlnaApiBu.api().dlnaDevs();
        if (dlnaDevs.applyBind(devUid)) {
            isValid = true;
            applyTimedOut = false;
            // A searching dialog left from an earlier scan is dismissed before its reference is
            // overwritten.
            if (searchDialog != null) {
                searchDialog.dismiss();
            }
            searchDialog = new DialogBuilder();
            searchDialog.setActivity(activity);
            DialogOptions opt = new DialogOptions();
            // Not cancelable, so the dialog stays until the poll result, the timeout or
            // onScanStopped closes it.
            opt.cancelable = false;
            searchDialog.setOptions(opt);

            searchDialog.getView().titleView.setText(AppContext.getAppContext().getString(R.string.could_cast_search));
            searchDialog.getView().setMsg(AppContext.getAppContext().getString(R.string.could_cast_search_tips));
            searchDialog.show();
            searchDialog.callback = new ScanHelperCallback(this);

            searchRetryCount = sibling_search_w;
            // Clears polls and timeouts from any earlier scan, so they cannot close this scan's
            // dialog or show a stale result.
            handler.cancelAll();
            // Versions other than "2.0" (null included) poll for the bound client. "2.0" instead
            // waits for the Orange-configured timeout, and this class itself never ends that wait
            // early except through onScanStopped.
            if (!"2.0".equals(apiVersion)) {
                handler.scheduleMethod(MyHandler.MethodType.METHOD_SEARCH_CLOUD_DEV,
                        sibling_search_interval_ms);
            } else {
                handler.cancelMethod(MyHandler.MethodType.METHOD_APPLY_BIND_TIMEOUT);
                int apply_timeout_ms = ((Orange) SupportApiBu.api().orange()).config().get_apply_time_out_ms();
                handler.scheduleMethod(MyHandler.MethodType.METHOD_APPLY_BIND_TIMEOUT, apply_timeout_ms);
            }

            // Only guide-page scans open the device picker here. Starting an activity from the
            // application context needs FLAG_ACTIVITY_NEW_TASK, because that context is not an
            // Activity.
            if (guideScan) {
                Intent intent = new Intent(AppContext.getAppContext(), DaldalioActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getAppContext().startActivity(intent);
            }

            // replaces any previous observer with one for this scan
            if (CloudCastEventManager.hasInstance()) {
                // The devUid passed in is what ScanListener stores as deviceJson.
                CloudCastEventManager.getInstance().scanTask = new ScanListener(this, devUid);
            }
        }
        Properties properties = new Properties();
        // Sent for every valid uid, with "1" only when applyBind accepted it.
        PropertiesUtils.putValues(properties, "valid", isValid ? "1" : "0");
        UtAnalyticsTracker tracker = (UtAnalyticsTracker) SupportApiBu.api().ut();
        tracker.sendEvent("tp_cloudcast_scan_result", properties);
    }

    /**
     * Returns null when no cloud manager exists, or when it is unbound and the NFC cloudcast
     * switch is off. Otherwise it rebuilds a Client by parsing bindDev's string form as JSON, so
     * that string must be JSON that maps to Client.
     */
    public final Client getBoundClient() {
        Client client = null;
        if (CloudMultiScreenCmdMgr.hasInstance()) {
            CloudMultiScreenCmdMgr cloudmgr = CloudMultiScreenCmdMgr.getInstance();
            if (cloudmgr.isBound() || ((Orange) SupportApiBu.api().orange()).config().isSupport_ott_cloudcast_nfc()) {
                client = PropertiesUtils.fromJson(cloudmgr.bindDev.toString(), Client.class);
            }
        }
        return client;
    }

    /**
     * The client must be non-null because its name fills the message. Passing it as the positive
     * button's data is how bindSuccessListener gets it back.
     */
    public final void showBindSuccessDialog(Client client) {
        if (activity == null)
            return;

        DialogBuilder db = new DialogBuilder();
        db.setActivity(activity);
        DialogOptions opt = new DialogOptions();
        opt.cancelable = false;
        db.setOptions(opt);
        db.getView().titleView.setText(AppContext.getAppContext().getString(R.string.could_cast_bind_suc));
        db.getView().setMsg(client.getName());
        db.getView().btnsView.showBtns(true);
        db.getView().btnsView.setBtn(DlgBtnId.NEGATIVE, AppContext.getAppContext().getString(R.string.could_cast_cancel), null);
        db.getView().btnsView.setBtn(DlgBtnId.POSITIVE, AppContext.getAppContext().getString(R.string.could_cast_proj), client);
        db.getView().btnsView.setDefaultBtn(DlgBtnId.POSITIVE);
        // Only the positive button does anything; cancel just closes the dialog.
        db.setListener(bindSuccessListener);
        db.show();
    }

    /**
     * Both buttons carry null data. Only the positive one acts, through retryScanListener, by
     * reopening the scanner.
     */
    public final void showBindFailedDialog() {
        if (activity == null)
            return;

        DialogBuilder db = new DialogBuilder();
        db.setActivity(activity);
        DialogOptions opt = new DialogOptions();
        opt.cancelable = false;
        db.setOptions(opt);
        db.getView().titleView.setText(AppContext.getAppContext().getString(R.string.could_cast_bind_failed));
        db.getView().setMsg(AppContext.getAppContext().getString(R.string.could_cast_no_dev_message)).showBtns(true);
        db.getView().btnsView.setBtn(DlgBtnId.NEGATIVE, AppContext.getAppContext().getString(R.string.could_cast_cancel), null);
        db.getView().btnsView.setBtn(DlgBtnId.POSITIVE, AppContext.getAppContext().getString(R.string.could_cast_retry_scan), null);
        db.getView().btnsView.setDefaultBtn(DlgBtnId.POSITIVE);
        db.setListener(retryScanListener);
        db.show();
    }

    /**
     * Anonymous inner listener, so tag() here is the enclosing helper's tag.
     */
    public DialogListener bindSuccessListener = new DialogListener() {
        @Override
        public void onCancelled(DialogBuilder say) {
            Logger2.log(tag(), "dlg onCancelled.");
        }

        @Override
        public void onButtonClicked(DialogBuilder say, DlgBtnId btnId, Object data) {
            // nfcProjReq is set before onDeviceHit, and the hit is delivered only when the stored
            // activity is a DaldalioActivity.
            if (btnId == DlgBtnId.POSITIVE) {
                // The instanceof check also rejects null data, so a positive click without a
                // Client only logs.
                if (data != null && data instanceof Client) {
                    Client client = (Client) data;
                    if (CloudMultiScreenCmdMgr.hasInstance()) {
                        CloudMultiScreenCmdMgr.getInstance().nfcProjReq = true;
                    }
                    Activity activty;
                    activty = CloudCastScanHelper.getInstance().activity;
                    if (activty != null && activty instanceof DaldalioActivity) {
                        ((DaldalioActivity) activty).onDeviceHit(client, "cloud");
                    }
                    // The projection request event is sent with no properties.
                    Properties properties = new Properties();

                    UtAnalyticsTracker tracker = (UtAnalyticsTracker) SupportApiBu.api().ut();
                    tracker.sendEvent("tp_cloudcast_proj_req", properties);
                }
                Logger2.log(tag(), "need start proj");
            }
        }
    };

    public DialogListener retryScanListener = new DialogListener() {
        @Override
        public void onCancelled(DialogBuilder say) {
            Logger2.log(tag(), "dlg onCancelled.");
        }

        @Override
        public void onButtonClicked(DialogBuilder say, DlgBtnId btnId, Object data) {
            // A rescan goes straight to the scanner deep link and does not call startScan, so
            // activity, guideScan and the tp_cloudcast_scan event stay as they were.
            if (btnId == DlgBtnId.POSITIVE) {
                Nav nav = new Nav(AppContext.getAppContext());
                String url = "youku://scanning/openScanning?resultBroadcast=true&forceClose=true&source=cast_screen";
                nav.toUri(url);
                Logger2.log(tag(), "retry scan.");

                UtAnalyticsTracker tracker = (UtAnalyticsTracker) SupportApiBu.api().ut();
                tracker.sendEvent("tp_cloudcast_retry_scan", new Properties());
            }
        }
    };

    /** The scan being applied: this helper and the scanned device's info (JSON). */
    public static class ScanListener implements CloudCastEventManager.ScanCallback {
        public final CloudCastScanHelper helper;
        public final String deviceJson;

        public ScanListener(CloudCastScanHelper helper, String deviceJson) {
            this.helper = helper;
            this.deviceJson = deviceJson;
        }
    }

    /** The scan was stopped: drops the searching dialog and the pending polls. */
    public void onScanStopped() {
        // Cancelling every message kind stops both the polling chain and a pending apply timeout,
        // so no result dialog can appear for the stopped scan.
        handler.cancelAll();
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
    }

    /** Casts to client through the device picker this helper serves. */
    public void castTo(Client client) {
        // Does nothing when the stored activity is null or is some other kind of activity.
        if (activity instanceof DaldalioActivity) {
            ((DaldalioActivity) activity).selectDevice(client);
        }
    }

    public DialogListener nfcScanListener = new DialogListener() {
        @Override
        public void onCancelled(DialogBuilder say) {
            Logger2.log(tag(), "dlg onCancelled.");
        }

        @Override
        public void onButtonClicked(DialogBuilder say, DlgBtnId btnId, Object data) {
            if (btnId == DlgBtnId.POSITIVE) {
                Logger2.log(tag(), "nfc scan.");
                // Goes through startScan with the "nfc_scan" tag, so the scanner opens directly
                // and guideScan is cleared; the activity passed is the one this helper already
                // holds.
                getInstance().startScan(activity, "nfc_scan");
            }
        }
    };

}
