/*
 * Runnable that, when run, calls LightSearchActivity.requestEditFocus on the activity it holds.
 */
package search.detail;

import com.renvomex.searchsdk.activity.LightSearchActivity;

public class LightSearchTask implements Runnable {

    public final LightSearchActivity activity;

    public LightSearchTask(LightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LightSearchActivity.requestEditFocus(activity);
    }

}
