/*
 * Crash-caught listener that adds the current thread ranking text and whether the app is in browse
 * mode.
 */
package app.crash.filter;

import android.content.Context;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

import c.q0.u2.api.app.stream.ServiceFacade;

public class CrashBrowserModeListener implements IUTCrashCaughtListener {

  public CrashBrowserModeListener(CrashInfoUtil crashInfoUtil, Context context) {
    this.context = context;
  }

  public final Context context;

  @Override
  public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
    Map<String, Object> result = new HashMap<>();
    result.put("threads ranking", CrashInfoUtil.threadRankingSummary());
    // The flag is stored as its own object, not as text. It is taken for the context given at
    // construction.
    result.put("browserMode", ServiceFacade.isBrowseMode(context));
    return result;
  }
}
