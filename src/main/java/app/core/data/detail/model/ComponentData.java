package app.core.data.detail.model;

import android.app.Activity;

import app.core.service.lookup.TLogReporter;

import java.io.Serializable;

/**
 * The component-level data of an intro card (what the card as a whole carries besides its item):
 * whether its binge-watch button may show on the page.
 */
public class ComponentData implements Serializable {

    /**
     * The intro card shows its binge-watch button unless the page already shows binge-watch in
     * its bottom bar.
     */
    public boolean canShowBingeWatch(Activity activity) {
        return activity == null || !TLogReporter.getPageConfig(activity).isBingeWatchShowingInBottomBar();
    }
}
