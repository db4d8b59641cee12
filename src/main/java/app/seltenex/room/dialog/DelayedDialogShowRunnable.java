/*
 * Shows the given RoomSettingDialog through the activity's fragment manager with an empty tag when
 * run, so the show can be posted to run later.
 */
package app.seltenex.room.dialog;

import android.app.Activity;

public class DelayedDialogShowRunnable implements Runnable {

    public final RoomSettingDialog fragment;
    public final Activity activity;

    public DelayedDialogShowRunnable(RoomSettingDialog fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override public void run() {
        fragment.show(activity.getFragmentManager(), "");
    }
}
