/*
 * Adds a manufacturer-specific check on top of the standard permission result used by
 * PermissionUtils. Only READ_PHONE_STATE is verified further, by reading the device software
 * version. Every other permission passes, and any exception makes the check report false.
 */
package app.permission;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

/**
 * 部分ROM会自行管理权限，系统检查通过后仍可能无法使用该权限，
 * 该工具用于在这些ROM上补充校验权限。
 */
public class RomPermissionChecker {

  /**
   * Read once at class load and shared with PermissionUtils.needsRomCheck.
   */
  public static final String manufacturer;
  static {
    manufacturer = Build.MANUFACTURER;
  }

  public static boolean hasPermissionOnRom(Context context, @NonNull String name) {
    try {
      boolean granted;
      switch (name) {
        case "android.permission.READ_PHONE_STATE":
          granted = colorOsHackHasPhoneStatePermission(context);
          break;
        default:
          granted = true;
      }
      String message = "isGranted for Rom: " + manufacturer + "：" + "context = [" + context + "], permission = [" + name + "]: result: " + granted;
      boolean debug = Logger2.isDebug;
      return granted;
    } catch (Exception e) {
      Logger2.logError("runtimepermission", MiscUtils.builderOfError(e, "Exception Raised in #isPermissionGranted from Rom ").append(manufacturer).append(":  ").toString(), e);
      // A failure counts as not granted, so an exception turns a system grant into a denial in
      // PermissionUtils.
      return false;
    }
  }

  /**
   * 能读取到设备软件版本即视为拥有电话状态权限。
   */
  private static boolean colorOsHackHasPhoneStatePermission(Context context) {
    String value = ((TelephonyManager) context.getSystemService("phone")).getDeviceSoftwareVersion();
    // A null or empty version string counts as lacking the permission.
    return !TextUtils.isEmpty(value);
  }
}
