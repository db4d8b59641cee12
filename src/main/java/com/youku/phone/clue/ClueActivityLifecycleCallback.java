/*
 * Ties trace lifetime to the resumed activity. On resume it writes the activity's local class name
 * to ClueManager.networkType and its hash code to ClueManager.currentId, then starts an
 * "ACTIVITY_LIFECYCLE" root trace stored under that hash code. On pause it finishes and removes
 * the trace stored under the same hash code. The other callbacks do nothing.
 */
package com.youku.phone.clue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.clue.Clue;
import app.clue.ClueManager;
import app.clue.RootTrace;

public class ClueActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    public ClueActivityLifecycleCallback() {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Clue trace = ClueManager.traces.get(activity.hashCode());
        // A pause with no stored trace for this activity, such as one never seen resumed, is
        // ignored.
        if (trace == null) return;
        trace.finish();
        // Removal comes after finish, so the entry is only dropped once the trace has been closed.
        ClueManager.traces.remove(activity.hashCode());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ClueManager.networkType = activity.getLocalClassName();
        ClueManager.currentId = activity.hashCode();
        RootTrace trace = ClueManager.newTrace("ACTIVITY_LIFECYCLE");
        ClueManager.traces.put(ClueManager.currentId, trace);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
