/*
 * Tracks whether loop ads may run: it is running unless marked as in the background or in a detail
 * page. It registers a lifecycle callback that receives this instance and traces failed attempts
 * with both flags.
 */
package app.garvovio.presenter;

import ad.track.UtTracker;
import app.context.AppContext;

import com.youku.xadsdk.garvovio.inner.ActivityLifecycleCallbacks;

import java.util.HashMap;

public class RunningCondition {
  public boolean inDetail;
  public boolean inBackground;

  public RunningCondition() {
    inDetail = false;
    inBackground = false;

    AppContext.initApplication();
    AppContext.application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(this));
  }

  /**
   * Both flags start false, so this returns true until something sets either one.
   */
  public boolean isRunning() {
    return !inBackground && !inDetail;
  }

  public void reportFailure(String cid, String type) {
    HashMap<String, String> params = new HashMap<>(16);
    params.put("background", String.valueOf(inBackground));
    params.put("detail", String.valueOf(inDetail));
    params.put("type", type);
    UtTracker.getInstance().sendTrace("adv_carousel_fail", "6003", cid, params);
  }
}
