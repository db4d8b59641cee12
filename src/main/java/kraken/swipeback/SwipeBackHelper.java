/*
 * Holds an activity and a swipe-back layout; the constructor sets only the activity, so the layout
 * stays null until assigned.
 */
package kraken.swipeback;

import android.app.Activity;

import com.youku.external.swipebacklayout.SwipeBackLayout;

public class SwipeBackHelper {
    public Activity activity;
    public SwipeBackLayout swipeLayout;


    public SwipeBackHelper(Activity activity){
        this.activity = activity;
    }
}
