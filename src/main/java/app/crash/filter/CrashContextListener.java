/*
 * Crash-caught listener that looks up the app's version name, calling AppContext.getVersionName()
 * instead if the package-manager lookup throws. The map it returns has nothing put into it.
 */
package app.crash.filter;

import android.content.Context;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;

public class CrashContextListener implements IUTCrashCaughtListener {

  public CrashContextListener(CrashInfoUtil crashInfoUtil, Context context) {
    this.context = context;
  }

  public final Context context;

  @Override
  public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
    Map<String, Object> result = new HashMap<>();
    try {
      String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
    } catch (Exception e) {
      AppContext.getVersionName();
    }
    return result;
  }
}
