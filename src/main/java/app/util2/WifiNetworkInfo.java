/*
 * Reads the connected Wi-Fi network's BSSID and SSID from the platform managers, and returns a
 * fixed placeholder string whenever the value can't be read or comes back empty. Both getters
 * follow one pattern: a do-while(false) block whose breaks skip to the placeholder check.
 * Exceptions are caught and logged, so a failure also ends in the placeholder.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.core.context.holder.AppContextHolder;

public class WifiNetworkInfo {
  /**
   * Both managers are read once from the application context when the class loads, so
   * AppContextHolder.context must be set before first use.
   */
  public static final WifiManager wifiManager =
      (WifiManager) AppContextHolder.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
  public static final ConnectivityManager connectivityManager =
      (ConnectivityManager)AppContextHolder.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

  public static String getBssid() {
    String result = null;
    // The do-while(false) runs once; each break jumps past the remaining steps straight to the
    // placeholder check below.
    do {
      try {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
          Logger2.error("", "null wifi connection info");
          break;
        }
        SupplicantState state = wifiInfo.getSupplicantState();
        // Only a COMPLETED supplicant state counts as connected; any other state is logged and
        // left to the fallback.
        if (state != SupplicantState.COMPLETED) {
          Logger2.error("", "unexpected supplicant state: " + state);
          break;
        }
        result = wifiInfo.getBSSID();
        StringUtils.isNotEmpty(result);
      } catch (Exception e) {
        Logger2.warn("", "get bssid exception: " + e);
      }
    } while (false);
    // A missing or empty result, including one left unset by a caught exception, becomes
    // NO_WIFI_BSSID.
    if (!StringUtils.isNotEmpty(result)) {
      Logger2.warn("", "failed to get wifi bssid");
      result = "NO_WIFI_BSSID";
    }
    return result;
  }

  public static String getSsid() {
    String result = null;
    do {
      try {
        // On Android 8.1 the SSID is read from the active network's extra info
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && connectivityManager.getActiveNetworkInfo() != null
            && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
          ConnectivityManager connManager = connectivityManager;
          // The extra info is returned as given, without the connection-info and supplicant checks
          // below.
          result = connManager.getActiveNetworkInfo().getExtraInfo();
          break;
        }
        // Other Android versions, and 8.1 without an active Wi-Fi network, read the SSID from the
        // connection info instead.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
          Logger2.error("", "null wifi connection info");
          break;
        }
        SupplicantState state = wifiInfo.getSupplicantState();
        if (state != SupplicantState.COMPLETED) {
          Logger2.error("", "unexpected supplicant state: " + state);
          break;
        }
        result = wifiInfo.getSSID();
        StringUtils.isNotEmpty(result);
      } catch (Exception e) {
        Logger2.warn("", "get ssid exception: " + e);
      }
    } while (false);
    if (!StringUtils.isNotEmpty(result)) {
      Logger2.warn("", "failed to get wifi ssid");
      result = "NO_WIFI_SSID";
    }
    return result;
  }
}
