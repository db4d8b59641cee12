/*
 * Read-only contract for app-wide facts: user, device and app identifiers, debug-center and gray
 * values, profile debug and log switches, launch time, user agent and a high-end check. Several
 * debug-center getters take the default value the caller wants returned, while one debug getter
 * has an overload without it.
 */
package c.q0.u2.api.app;

import android.app.Activity;
import android.content.Context;

public interface AppEnvironment {
    String getAppIdMM();

    String getCna(Context context);

    int getDebugCenterDebug();

    int getDebugCenterDebug(int defaultValue);

    String getDebugCenterDevice(String defaultValue);

    int getDebugCenterGray(int defaultValue);

    String getGUID();

    String getInitData();

    long getLaunchTime();

    String getPid();

    String getPro(Context context);

    boolean getProfileDEBUG();

    boolean getProfileLOG();

    String getUserAgent();

    String getUserNumberId();

    String getWirelessPid();

    String getYtid();

    boolean isHighEnd();

    boolean isMainPage(Activity activity);
}
