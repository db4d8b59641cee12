/*
 * Handles the "open" button on the tip dialog. It logs a tracking event, then turns adolescent
 * mode on by one of three paths. A logged-in user goes through a server fetch handled by
 * ModeSwitchListener. A logged-out user with no local designate setting goes to the setting page,
 * and the code waits for its switch broadcast. Otherwise the controller switches the mode
 * directly. On success the shared callback stores the phone-setting mark, which MiveFenChecker
 * later uses to switch the mode back off.
 */
package designate.mode.adolescent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.q0.j4.adolescent.AdolescentModeController;
import app.mivefen.util.DesignateUtils;
import app.core.child.designate.util.ModeSwitchListener;
import app.core.child.designate.util.ModeSwitchReceiver;
import app.task.util.AppUtils2;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;

import com.youku.phone.designatemode.adolescent.SettingPageActivity;
import com.youku.phone.mivefen.hihonor.AdoHihonorTipDialog;

public final class OpenClickListener implements View.OnClickListener {
    public final AdoHihonorTipDialog dialog;

    public OpenClickListener(AdoHihonorTipDialog adoHihonorTipDialog) {
        this.dialog = adoHihonorTipDialog;
    }

    @Override
    public final void onClick(View view) {
        AdoHihonorTipDialog adoHihonorTipDialog = this.dialog;
        int flag = AdoHihonorTipDialog.DEFAULT_FLAG;
        AppUtils2.trackSpmWithTrack("Page_adolescent", "a2h0f", "28162616", "honor_healthy_phone_open", "enter", adoHihonorTipDialog.buildTrackingParams());
        Context context = this.dialog.getContext();
        // All three paths share this callback. The dialog is dismissed only inside success(), so
        // it stays open until a switch succeeds.
        AdolescentModeController.SwitchCallback switchCallback = new AdolescentModeController.SwitchCallback() {
            @Override
            public final void success() {
                Application application = DebugConfig.getApplication();
                if (application != null) {
                    SharedPreferences sharedPreferences = application.getSharedPreferences("designate_mode_sp_name", 0);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (editor != null) {
                            editor.putBoolean("ado_mark_from_phone_setting_sp_name", true);
                            // commit() writes synchronously, so MiveFenChecker reads the
                            // mark as soon as the dialog is gone.
                            editor.commit();
                        }
                    }
                }
                OpenClickListener.this.dialog.dismiss();
            }
        };
        if (LoginHelper.isLoggedIn()) {
            AppUtils2.fetchYouthServerMsg(context, new ModeSwitchListener(context, switchCallback));
        } else if (TextUtils.isEmpty(DesignateUtils.getDesignateSetting(context))) {
            // no local setting yet: open the setting page and wait for its switch broadcast
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            ModeSwitchReceiver modeSwitchReceiver = new ModeSwitchReceiver(localBroadcastManager, switchCallback);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("designate_mode_switch_action");
            // The receiver is registered before the setting page starts, so a switch broadcast
            // sent from that page is not missed.
            localBroadcastManager.registerReceiver(modeSwitchReceiver, intentFilter);
            context.startActivity(new Intent(context, SettingPageActivity.class));
        } else {
            AdolescentModeController adolescentModeController = new AdolescentModeController();
            adolescentModeController.callback = switchCallback;
            // (0, 1) is the reverse of the (1, 0) that MiveFenChecker uses to switch the mode off.
            adolescentModeController.changeStatus(0, 1);
        }
    }
}
