/*
 * Handles the "quit" button on the tip dialog. It logs a tracking event, sends the user to the
 * home screen and then finishes the activities in the hosting activity's task affinity.
 */
package designate.mode.adolescent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.task.util.AppUtils2;

import com.youku.phone.mivefen.hihonor.AdoHihonorTipDialog;

public final class QuitClickListener implements View.OnClickListener {
    public final AdoHihonorTipDialog dialog;

    public QuitClickListener(AdoHihonorTipDialog adoHihonorTipDialog) {
        this.dialog = adoHihonorTipDialog;
    }

    @Override
    public final void onClick(View view) {
        AdoHihonorTipDialog adoHihonorTipDialog = this.dialog;
        int flag = AdoHihonorTipDialog.DEFAULT_FLAG;
        AppUtils2.trackSpmWithTrack("Page_adolescent", "a2h0f", "28162616", "honor_healthy_phone_open", "quit", adoHihonorTipDialog.buildTrackingParams());
        Context context = this.dialog.getContext();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // The new-task flag is needed because the dialog's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Context dialogContext = this.dialog.getContext();
        Context baseContext = null;
        // The activity is found either as the dialog context itself or as the base of one
        // ContextThemeWrapper around it. Any deeper wrapping or non-activity context leaves the
        // activity null, so only the home screen is shown.
        Activity activity = dialogContext instanceof Activity ? (Activity) dialogContext : null;
        if (activity == null) {
            // the dialog context may wrap the hosting activity
            Context wrapperContext = this.dialog.getContext();
            ContextThemeWrapper contextThemeWrapper = wrapperContext instanceof ContextThemeWrapper ? (ContextThemeWrapper) wrapperContext : null;
            if (contextThemeWrapper != null) {
                baseContext = contextThemeWrapper.getBaseContext();
            }
            activity = (Activity) (baseContext instanceof Activity ? baseContext : null);
        }
        if (activity != null) {
            // finishAffinity() closes this activity and the activities below it that share its
            // affinity.
            activity.finishAffinity();
        }
    }
}
