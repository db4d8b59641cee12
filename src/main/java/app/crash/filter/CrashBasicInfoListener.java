/*
 * Crash-caught listener that adds build details to the crash report. It sets five short keys, each
 * filled from the string resource of the matching name in the app's package, such as pt from
 * package_type and bid from build_id.
 */
package app.crash.filter;

import android.content.Context;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

public class CrashBasicInfoListener implements IUTCrashCaughtListener {

  public CrashBasicInfoListener(CrashInfoUtil crashInfoUtil, Context context) {
    this.context = context;
  }

  public final Context context;

  @Override
  public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
    Map<String, Object> result = new HashMap<>();
    // An exception stops the lookups but still returns the keys added so far. A null context
    // returns an empty map.
    try {
      Context context = this.context;
      if (context != null) {
        /* application边界情况为null */
        String packageType = "pt";
        String packageTypeResourceName = "package_type";
        // A key whose resource is absent or empty is left out of the map rather than set to null.
        CrashInfoUtil.putResourceIfAbsent(result, context, packageType, packageTypeResourceName);

        String projectIdV2 = "pid";
        String projectIdV2Name = "project_id";
        CrashInfoUtil.putResourceIfAbsent(result, context, projectIdV2, projectIdV2Name);

        String buildId = "bid";
        String buildIdName = "build_id";
        CrashInfoUtil.putResourceIfAbsent(result, context, buildId, buildIdName);

        String baseVersion = "bv";
        String baseVersionName = "base_version";
        CrashInfoUtil.putResourceIfAbsent(result, context, baseVersion, baseVersionName);

        String platformPid = "ykpid";
        String platformPidName = "ykpid";
        CrashInfoUtil.putResourceIfAbsent(result, context, platformPid, platformPidName);
      }
    } catch (Exception ignored) {
    }
    return result;
  }
}
