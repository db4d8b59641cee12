package app.core.main.adolescent.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.platform.features.adolescent.util.DesignateUtils;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Shows the adolescent-mode tip dialog on the home page: once the home page exists and the tip was
 * asked for, and only when the mode provider allows it (at most once a day, by chance, never in a
 * designate mode). The day's show time is recorded.
 */
public class AdolescentTipController {
    /** How many home-page guides a day (-1 until read; 0 turns the guide off). */
    public int noticeFrequencyOneDay = -1;
    public boolean homePageCreated;
    public boolean tipDialogRequested;
    public boolean initialized;
    public Dialog dialog;

    /** Reads the per-day guide count from the designate-mode preferences; once. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        SharedPreferences preferences = DesignateUtils.getPreferences();
        if (preferences != null) {
            noticeFrequencyOneDay = preferences.getInt("adolescent_toast_max_showcount_per_day", 1);
            initialized = true;
        }
    }

    /** Shows the tip over the activity when both the home page and a request are there. */
    public void tryShowTip(Context context) {
        if (!homePageCreated || !tipDialogRequested || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        if (ServiceFacade.miveFenProvider == null || !ServiceFacade.miveFenProvider.isShowAdolescentModeDialog(activity)) {
            return;
        }
        dialog = ServiceFacade.miveFenProvider.createHomePageTipDialog(activity);
        dialog.show();
        DesignateUtils.saveLastShowTime(activity, System.currentTimeMillis());
    }
}
