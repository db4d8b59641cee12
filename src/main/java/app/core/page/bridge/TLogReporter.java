package app.core.page.bridge;

import android.app.Activity;

import app.detail.interact.InteractScreenController;

/** Reaches the interact screen of a detail page's activity. */
public class TLogReporter {

    public static InteractScreenController from(Activity activity) {
        return InteractScreenController.getInstance();
    }
}
