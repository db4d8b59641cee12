/*
 * Tracks detail activities in a static map so that all but one can be finished. putActivity adds
 * an activity unless the multi-instance manager supports it for that activity.
 * destroyOtherActivities finishes every tracked activity except the one passed in.
 */
package app.detail.display;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.common.helpers.MiscUtils;
import app.detail.switches.DetailMulInstanceManager;
import app.log3.Logger2;

public final class SingleActivityHelper {
  /**
   * Keys are tracked activities. The Integer index is stored, but destroyOtherActivities reads
   * only the keys.
   */
  public static HashMap<Activity, Integer> activities = new HashMap<>(2);


  public static void destroyOtherActivities(Activity excludeActivity) {
    int pre = activities.size();
    if (activities.size() > 0) {
      // Targets are copied out first so the key set is not iterated while activities are being
      // finished.
      ArrayList<Activity> list2 = new ArrayList<>(2);
      Set<Activity> set = activities.keySet();
      for (Activity activity : set) {
        if (activity != excludeActivity) {
          list2.add(activity);
        }
      }

      for (Activity activity : list2) {
        activity.finish();
      }
    }

    // finish only requests destruction and nothing here removes keys, so the logged end count can
    // equal the start count.
    int post = activities.size();
    if (Logger2.debugEnabled) {
      Logger2.logVerbose("SingleActivityHelp", MiscUtils.concat("destroyOtherActivity - afterCount=", pre, " endCount=", post));
    }
  }


  public static void putActivity(Activity activity, int index) {
    // Activities supported by the multi-instance manager are never added, so
    // destroyOtherActivities never finishes them.
    boolean isMulInstance = DetailMulInstanceManager.getInstance().isSupport(activity);
    if (isMulInstance) {
      if (Logger2.debugEnabled) {
        Logger2.logVerbose("SingleActivityHelp", "putActivity isSupport MulInstance return");
      }
      return;
    }


    // Putting the same activity again overwrites its index rather than adding an entry.
    activities.put(activity, index);

    if (Logger2.debugEnabled) {
      Logger2.logVerbose("SingleActivityHelp", "putActivity");
    }
  }
}
