/*
 * Runs a one-permission request flow for a ChatActionListener. startPermissionFlow stores the
 * callback and its args, then either ends at once when the permission is already granted or shows
 * a rationale dialog. The user's choice arrives through onPermissionUiOp, which moves on to the
 * system request. onRequestPermissionsResult checks the answer and notifies PermissionNotifier's
 * listeners on a grant, and each path that reports a result goes through invokeCallback. The stat
 * field gates every step, so one flow runs at a time, and results arriving in an unexpected state
 * are logged and dropped; reset returns to IDLE.
 */
package com.yunos.tvhelper.ui.app.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.helpers.MiscUtils;
import app.permission.PermissionUtils;
import common.library.android.app.base.api.event.PermissionListener;
import common.library.android.app.base.api.event.PermissionNotifier;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.core.config.AppConfig;
import common.runtime.ui.kit.base.ChatActionListener;
import common.runtime.ui.kit.base.permission.PermissionRationaleDlg;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.dialog.AppDlgView;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DlgBtnsView;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;

/**
 * Checks a single runtime permission for a callback: shows a rationale dialog before asking
 * the user, requests the permission and reports the result back to the callback.
 */
public class BasePermissionActivity extends AppCompatActivity {

    /**
     * startPermissionFlow accepts a request only in IDLE, and each handler below acts only in the
     * states it checks for.
     */
    public enum Stat {
        IDLE, // idle status
        RATIONALE_UI, // showing rationale ui
        WORKING, // checking & requesting permission
        REQUESTING, // requesting user permission
        WAITING_UI, // waiting user's selection to go settings UI
    }

    /**
     * The callback, the args and pendingPermission belong to the running flow and are cleared
     * together by reset.
     */
    public ChatActionListener permissionCallback;
    public Object[] callbackArgs; // permission callback args
    public String pendingPermission; // current requesting permission
    public Stat stat = Stat.IDLE;

    public void startPermissionFlow(ChatActionListener permissionCallback, Object... args1) {
        Preconditions.checkArgument(null != permissionCallback);
        Logger2.info(Logger2.getTag(this), "hit");
        // A second call while a flow is running is logged and ignored, so the first caller's
        // callback and args stay in place.
        if (Stat.IDLE != this.stat) { // ensure not re-enter
            Logger2.error(Logger2.getTag(this),
                MiscUtils.newMessage("unexpected stat: ").append(this.stat).append(", is duplicated called?")
                    .toString());
            return;
        }
        Preconditions.checkArgument(null == this.permissionCallback);
        this.permissionCallback = permissionCallback;
        Preconditions.checkArgument(null == this.callbackArgs);
        this.callbackArgs = args1;

        final String perm = this.permissionCallback.getPermission();
        ContextCompat.checkSelfPermission(this, perm);
        // A granted permission leaves pendingPermission null, which sends the flow through
        // requestPermission straight to invokeCallback with granted true, and no dialog is shown.
        boolean b = PermissionUtils.areAllGranted(this, perm);
        if (b) {
            Logger2.debug(Logger2.getTag(this),
                MiscUtils.newMessage("permission already granted: ").append(this.permissionCallback.getPermission())
                    .toString());
            this.pendingPermission = null;
        } else {
            Logger2.info(Logger2.getTag(this),
                MiscUtils.newMessage("permission not granted: ").append(this.permissionCallback.getPermission())
                    .toString());
            this.pendingPermission = this.permissionCallback.getPermission();
        }
        // check permission
        if (TextUtils.isEmpty(this.pendingPermission)) {
            // WORKING is set first because requestPermission asserts it.
            stat = Stat.WORKING;
            requestPermission();
        } else {
            stat = Stat.RATIONALE_UI;
            String permission = this.permissionCallback.getPermission();
            // showRationale is only logged; the rationale dialog is shown whether or not the
            // system suggests one.
            boolean showRationale = shouldShowRequestPermissionRationale(permission);
            Logger2.info(Logger2.getTag(this), "RATIONALE_UI showRationale:" + showRationale);
            // The dialog is built in a runnable posted to the decor view, so it is created on a
            // later pass of the UI thread rather than inside this call.
            this.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // show rationale ui
                    PermissionRationaleDlg permDlg = new PermissionRationaleDlg();
                    BasePermissionActivity activity = BasePermissionActivity.this;
                    String requested = activity.pendingPermission;
                    String message = permissionCallback.getMessage();
                    Preconditions.checkArgument(null != activity);
                    Preconditions.checkState("duplicated called", null == permDlg.dlg);
                    (permDlg.dlg = new DialogBuilder()).setActivity(activity);
                    DialogBuilder popup = permDlg.dlg;
                    DialogOptions options = new DialogOptions();
                    // Not cancelable, so the dialog closes only through its allow or cancel
                    // button.
                    options.cancelable = false;
                    popup.setOptions(options);
                    DialogBuilder dlg = permDlg.dlg;
                    dlg.setListener(permDlg.dlgListener);
                    AppDlgView view = dlg.getView();
                    view.titleView.setText(R.string.permission_rationale_title);
                    // caller's message first, then the known description of the permission, else its name
                    DlgBtnsView btns = view.setMsg(TextUtils.isEmpty(message)
                            ? PermissionRationaleDlg.sPermissionDescs.containsKey(requested)
                            ? activity.getString(PermissionRationaleDlg.sPermissionDescs.get(requested).intValue())
                            : requested
                            : message);
                    btns.clear();
                    DlgDef.DlgBtnId positive = DlgDef.DlgBtnId.POSITIVE;
                    btns.setBtn(positive, activity.getString(R.string.permission_allow), null);
                    btns.setDefaultBtn(positive);
                    btns.showBtns(true);
                    btns.setBtn(DlgDef.DlgBtnId.NEGATIVE, activity.getString(R.string.permission_cancel), null);
                    permDlg.dlg.show();
                }
            });
        }
    }

    /**
     * Ops that arrive in any state other than WAITING_UI or RATIONALE_UI, such as REQUESTING, are
     * ignored.
     */
    public void onPermissionUiOp(UiAppDef.PermissionUiOp op) {
        Preconditions.checkArgument(null != op);
        Logger2.info(Logger2.getTag(this), "hit, op type: " + op);
        if (Stat.WAITING_UI == stat) {
            if (UiAppDef.PermissionUiOp.REQUEST == op) {
                // go to apps details settings UI
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" +
                     AppConfig.app.mAppCtx.getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(i);

                // Opening the app details screen ends the flow with reset alone, so the callback
                // is dropped and never receives a result.
                reset();
            } else {
                invokeCallback();
            }
        } else if (Stat.RATIONALE_UI == stat) {
            // Allow moves on to the system request. Any other op finishes at once with the current
            // grant state, which is false unless it changed while the dialog was up.
            if (UiAppDef.PermissionUiOp.REQUEST == op) {
                stat = Stat.WORKING;
                requestPermission();
            } else {
                invokeCallback();
            }
        }
    }

    /**
     * Requires WORKING. An empty pendingPermission means nothing is left to ask, so the flow ends.
     * Otherwise it enters REQUESTING and asks the system with request code 1, which
     * onRequestPermissionsResult checks for.
     */
    public final void requestPermission() {
        Preconditions.checkState("unexpected stat: " + this.stat, Stat.WORKING == this.stat);

        if (TextUtils.isEmpty(this.pendingPermission)) {
            invokeCallback();
        } else {
            Logger2.info(Logger2.getTag(this),
                MiscUtils.newMessage("request permission: ").append(this.pendingPermission).toString());
            this.stat = Stat.REQUESTING;
            String[] permissions = new String[]{this.pendingPermission};
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Returns to IDLE so that startPermissionFlow can run again; onDestroy calls it so a destroyed
     * activity keeps no callback.
     */
    public final void reset() {
        Logger2.info(Logger2.getTag(this), "hit");

        this.permissionCallback = null;
        this.callbackArgs = null;
        this.pendingPermission = null;

        this.stat = Stat.IDLE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isOk = false;

        // The result counts only when the code is 1, the arrays are non-empty and of equal length,
        // the flow is in REQUESTING, and the first permission matches pendingPermission ignoring
        // case. Otherwise it is logged and the flow stays in its current state.
        if (1 != requestCode) {
            Logger2.warn(Logger2.getTag(this), "unexpected request code: " + requestCode);
        } else if (permissions.length < 1 || grantResults.length < 1 || permissions.length != grantResults.length) {
            Logger2.warn(Logger2.getTag(this), "invalid result length");
        } else {
            if (Stat.REQUESTING != this.stat) {
                Logger2.warn(Logger2.getTag(this),
                    MiscUtils.newMessage("not in expected stat: ").append(this.stat).toString());
            } else {
                Preconditions.checkArgument(null != this.permissionCallback
                    && !TextUtils.isEmpty(this.pendingPermission));
                if (permissions[0].equalsIgnoreCase(this.pendingPermission)) {
                    isOk = true;
                } else {
                    Logger2.warn(Logger2.getTag(this), "not requested permission");
                }
            }
        }

        if (isOk) {
            // pending permission must granted
            boolean b = PermissionUtils.areAllGranted(this, this.pendingPermission);
            // Both the reported result and a fresh check must say granted. Then every registered
            // PermissionListener gets onPermissionGranted before the callback runs.
            if (PackageManager.PERMISSION_GRANTED == grantResults[0] && b) {
                Logger2.info(Logger2.getTag(this),
                    MiscUtils.newMessage("permission granted: ").append(this.pendingPermission).toString());

                Preconditions.checkArgument(null != PermissionNotifier.instance);
                PermissionNotifier notifier = PermissionNotifier.instance;
                Logger2.info(Logger2.getTag(notifier), "hit");
                // notify all registered permission listeners
                Object[] listeners = notifier.listeners.toArray();
                for (Object listener : listeners) {
                    ((PermissionListener) listener).onPermissionGranted();
                }

                // Clearing pendingPermission and re-entering WORKING makes requestPermission find
                // nothing left and finish through invokeCallback.
                this.pendingPermission = null;
                this.stat = Stat.WORKING;
                requestPermission();
            } else {
                // On denial showRationale is only logged, and the callback receives the outcome of
                // its own fresh grant check.
                String permission = this.permissionCallback.getPermission();
                boolean showRationale = shouldShowRequestPermissionRationale(permission);
                Logger2.info(Logger2.getTag(this), "permission not granted:, showRationale:" + showRationale);
                invokeCallback();
            }
        }
    }

    /**
     * Reads the grant state and keeps the callback and args before reset. The listener therefore
     * runs with the activity back in IDLE and may start a new flow from inside onPermissionResult.
     */
    public final void invokeCallback() {
        boolean granted = PermissionUtils.areAllGranted(this, this.permissionCallback.getPermission());
        Object[] args = this.callbackArgs;
        ChatActionListener listener = this.permissionCallback;
        reset();
        listener.onPermissionResult(BasePermissionActivity.this, granted, args);
    }

}
