/*
 * Wraps a ChildModeHelper.Callback2 so it can be passed where the kid limit-time dialog expects
 * its time callback.
 */
package app.home.common;

import com.youku.discover.presentation.sub.newdiscover.KidLimitTimeDialog;

public final class LimitTimeListener implements KidLimitTimeDialog.TimeDialogCallback {

    public final ChildModeHelper.Callback2 callback;
    public LimitTimeListener(ChildModeHelper.Callback2 callback2) {
        this.callback = callback2;
    }
}
