/*
 * Checks Android runtime permissions, requests them and interprets the outcome.
 * filterDeniedPermissions is the core check that the granted-check helpers reduce to. It uses the
 * legacy checker for apps targeting below API 23, Settings queries for WRITE_SETTINGS and
 * SYSTEM_ALERT_WINDOW, and the standard self-check otherwise, with an extra RomPermissionChecker
 * pass on some manufacturers. requestPermissions starts a request whose callback reaches the
 * activity's onRequestPermissionsResult, and returns a PermissionRequest2. Its handleResult must
 * get the same request code and produces a PermissionRequestResult, which lists denied permissions
 * or shows a rationale dialog.
 */
package app.permission;

import static android.Manifest.permission.SYSTEM_ALERT_WINDOW;
import static android.Manifest.permission.WRITE_SETTINGS;
import static androidx.core.content.PermissionChecker.PERMISSION_DENIED;
import static androidx.core.content.PermissionChecker.PERMISSION_GRANTED;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.runtime.ext.android.permissions.dsl.PermissionRequests;
import app.runtime.request.PermissionRequestBuilder;
import app.runtime.request.callback.PermissionCallback;
import androidx.collection.ArrayMap;
import platform.support.permission.DpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Android Runtime Permissions 权限处理工具
 */
public class PermissionUtils {

  /** 权限与对应AppOps操作名 */
  public static final ArrayMap<String, String> appOpNames = new ArrayMap<>();

  static {
    // Maps nine permission names to AppOps operation name strings.
    appOpNames.put("android.permission.READ_CONTACTS", "OP_READ_CONTACTS");
    appOpNames.put("android.permission.CAMERA", "OP_CAMERA");
    appOpNames.put("android.permission.WRITE_SETTINGS", "OP_WRITE_SETTINGS");
    appOpNames.put("android.permission.ACCESS_COARSE_LOCATION", "OP_COARSE_LOCATION");
    appOpNames.put("android.permission.ACCESS_FINE_LOCATION", "OP_FINE_LOCATION");
    appOpNames.put("android.permission.VIBRATE", "OP_VIBRATE");
    appOpNames.put("android.permission.SYSTEM_ALERT_WINDOW", "OP_SYSTEM_ALERT_WINDOW");
    appOpNames.put("android.permission.RECORD_AUDIO", "OP_RECORD_AUDIO");
    appOpNames.put("android.permission.WAKE_LOCK", "OP_WAKE_LOCK");
    new ArrayMap<>();
  }

  /**
   * Returns PERMISSION_GRANTED or PERMISSION_DENIED for one permission, using the same order of
   * checks as filterDeniedPermissions. On ROM-checked manufacturers, a granted standard result can
   * still become denied through RomPermissionChecker.
   */
  @SuppressLint("ObsoleteSdkInt")
  @Deprecated
  public static int checkPermission(Context context, String permissionName) {

    int result;

    String message = "#checkPermission: context = [" + context + "], permission = [" + permissionName + "]";
    boolean debug = Logger2.isDebug;

    // targetSdkVersion小于23的，走旧的检查办法
    if (context.getApplicationInfo().targetSdkVersion < 23) {
      // Any legacy result other than granted, whatever its value, is reported as
      // PERMISSION_DENIED.
      result = DpUtils.checkPermissionLegacy(context, permissionName) != PERMISSION_GRANTED ? PERMISSION_DENIED : PERMISSION_GRANTED;
    }

    // 大于等于23的，特殊权限单独判断，其余走标准检查
    else {


      // WRITE_SETTINGS and SYSTEM_ALERT_WINDOW are granted through system settings screens rather
      // than the runtime dialog, so only Settings.System.canWrite and Settings.canDrawOverlays
      // reflect their state.
      if (WRITE_SETTINGS.equals(permissionName)) {
        result = Settings.System.canWrite(context) ? PERMISSION_GRANTED: PERMISSION_DENIED;
      } else if (SYSTEM_ALERT_WINDOW.equals(permissionName)) {
        result = Settings.canDrawOverlays(context) ? PERMISSION_GRANTED: PermissionChecker.PERMISSION_DENIED;
      } else if (ContextCompat.checkSelfPermission(context, permissionName) == PermissionChecker.PERMISSION_DENIED) {
        result = PERMISSION_DENIED;
      } else {
        // The ROM check runs only after the standard check has passed, so it can only downgrade a
        // grant, never upgrade a denial.
        if (needsRomCheck()) {
          result = RomPermissionChecker.hasPermissionOnRom(context, permissionName) ? PermissionChecker.PERMISSION_GRANTED: PermissionChecker.PERMISSION_DENIED;
        } else {
          result = PERMISSION_GRANTED;
        }
      }
    }
    return result;
  }

  /**
   * 判断当前Android环境是否需要Fuck ROM
   */
  public static boolean needsRomCheck() {
    // Compares the manufacturer cached in RomPermissionChecker against three names, ignoring case.
    // Every other manufacturer skips the ROM check and relies on the standard result alone.
    final String manufacturer = RomPermissionChecker.manufacturer;
    return "meizu".equalsIgnoreCase(manufacturer) || "vivo".equalsIgnoreCase(manufacturer) || "OPPO".equalsIgnoreCase(manufacturer);
  }

  /**
   * @param filterGrantedPermissions 是否只插入被拦截的权限(false插入全部)
   * @param permissions 申请的权限
   * @return 权限校验的结果objects
   */
  @SuppressLint({"ObsoleteSdkInt", "NewApi"})
  public static HashMap<String, Integer> filterDeniedPermissions(@NonNull Context context, boolean filterGrantedPermissions, String... permissions) {

    // Keys are permission names. Values are PERMISSION_DENIED (-1), or 0 for granted when
    // filterGrantedPermissions is false, so an empty map means nothing was found denied. For
    // example, on target 23 or higher with filterGrantedPermissions true, CAMERA granted and
    // WRITE_SETTINGS not writable, the result is {WRITE_SETTINGS=-1}.
    HashMap<String, Integer> deniedCheckResults = new HashMap<>();

    // A null or empty list yields an empty map, so areAllGranted and its aliases report true for
    // an empty request.
    if (permissions == null || permissions.length == 0) {
      return deniedCheckResults;
    }

    int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

    String message = "#filterDeniedPermissions: context = [" + context + "], isOnlyDeniedPermissions = ["
        + filterGrantedPermissions + "], permissions = [" + Arrays.toString(permissions) + "]";
    boolean debug = Logger2.isDebug;
    for (String permission : permissions) {

      //sdk小于23的，走普通办法
      if (targetSdkVersion < VERSION_CODES.M) {
        // In the legacy branch only denials are recorded, even when filterGrantedPermissions is
        // false. Granted permissions are therefore absent from the map for apps targeting below
        // 23.
        if (DpUtils.checkPermissionLegacy(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
          deniedCheckResults.put(permission, PermissionChecker.PERMISSION_DENIED);
        }
      }

      //大于等于23的
      else {

        /** 特殊权限1: 修改系统设置 */
        if (WRITE_SETTINGS.equals(permission)) {
          if (!Settings.System.canWrite(context)) {
            deniedCheckResults.put(WRITE_SETTINGS, PermissionChecker.PERMISSION_DENIED);
          } else if (!filterGrantedPermissions) {
            // The literal 0 written for a granted special permission equals PERMISSION_GRANTED.
            deniedCheckResults.put(WRITE_SETTINGS, 0);
          }
        }

        /** 特殊权限2: 悬浮窗 */
        else if (SYSTEM_ALERT_WINDOW.equals(permission)) {
          if (!Settings.canDrawOverlays(context)) {
            deniedCheckResults.put(SYSTEM_ALERT_WINDOW, PermissionChecker.PERMISSION_DENIED);
          } else if (!filterGrantedPermissions) {
            deniedCheckResults.put(SYSTEM_ALERT_WINDOW, 0);
          }
        }

        /** 其余权限走Android标准判断 */
        else {

          if (ContextCompat.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_DENIED) {
            deniedCheckResults.put(permission, PermissionChecker.PERMISSION_DENIED);
          } else {

            if (needsRomCheck()) {

              // A permission the system grants is recorded as denied here when
              // RomPermissionChecker reports false, which includes the case where its check
              // throws.
              if (!RomPermissionChecker.hasPermissionOnRom(context, permission)) {
                String romManufacturer = RomPermissionChecker.manufacturer;
                boolean romDebug = Logger2.isDebug;
                deniedCheckResults.put(permission, PermissionChecker.PERMISSION_DENIED);
              } else {
                String romManufacturer = RomPermissionChecker.manufacturer;
                boolean romDebug = Logger2.isDebug;
              }
            }

            // The containsKey test keeps a ROM denial from being overwritten by a grant. A
            // permission listed twice is checked twice but keeps one entry.
            if (!filterGrantedPermissions && !deniedCheckResults.containsKey(permission)) {
              deniedCheckResults.put(permission, PERMISSION_GRANTED);
            }
          }

        }
      }
    }

    deniedCheckResults.toString();
    boolean resultDebug = Logger2.isDebug;
    return deniedCheckResults;
  }

  /**
   * 判断指定权限是否已授权
   */
  @Deprecated
  public static boolean isPermissionGranted(Activity context, String permission) {
    // The Activity is used only as a Context. The result is true when the single permission
    // produced no denied entry.
    return filterDeniedPermissions(context, true, permission).isEmpty();
  }

  /**
   * @param permissions 权限组合
   *
   * @return 权限组合是否全部已授权
   *
   * {@link #filterDeniedPermissions(Context, boolean, String...)}
   */
  @Deprecated
  public static boolean areAllGrantedActivity(@NonNull Activity context, @NonNull String... permissions) {
    // Gives the same result as areAllGranted. PermissionAlertDialog.showOrDismiss calls it to
    // re-check the live state.
    return filterDeniedPermissions(context, true, permissions).isEmpty();
  }

  /**
   * True when filterDeniedPermissions, asked to keep only denials, returns an empty map.
   */
  public static boolean areAllGranted(@NonNull Context context, @NonNull String... permissions) {
    return filterDeniedPermissions(context, true, permissions).isEmpty();
  }

  public static PermissionRequest2 requestPermissions(@NonNull Activity activity, int requestCode, String... permissions) {

    PermissionRequestBuilder request = PermissionRequests.Factory.create(activity, permissions);

    // With an empty-string default, a set of permissions without texts gives an empty rationale.
    request.rationaleMessage = PermissionMessages.rationaleFor(permissions, "");
    request.showRationale = true;
    request.callback = new PermissionCallback() {
      @Override
      public void onPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results reach the activity under requestCode, and handleResult on the returned object
        // accepts them only with that same code.
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    };

    // The request is started before the tracking object is built, and that object only records the
    // arguments.
    request.start();


    // The application context is kept rather than the activity, and handleResult later uses it for
    // re-checks and ROM checks.
    return new PermissionRequest2(activity.getApplicationContext(), requestCode, permissions);
  }

  /**
   * Remembers one request's code, permissions and context, so that its results can be validated
   * and, when the system returns none, recomputed.
   */
  public static class PermissionRequest2 {
    public Context context;
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequest2(Context context, int requestCode, String... permissions) {

      this.requestCode = requestCode;
      this.context = context;

      this.permissions = permissions;
    }

    /**
     * @param permissions 请求的权限
     * @param grantResults
     */
    @NonNull
    public PermissionRequestResult handleResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

      String permission;

      // A request code that differs from the stored one throws IllegalArgumentException. Empty
      // result arrays, which Android delivers when a request is interrupted, trigger a fresh check
      // of every stored permission. Otherwise each returned grant is normalized and, on
      // ROM-checked manufacturers, verified again.
      if (requestCode != this.requestCode) {
        throw new IllegalArgumentException(MiscUtils.builderOf("Wrong Argument: your requestCode ", requestCode, " is not match ").append(this.requestCode).toString());
      } else if (permissions == null || permissions.length == 0) {
        //没有返回结果时，重新检查所有请求的权限
        HashMap<String, Integer> deniedCheckResults = filterDeniedPermissions(context, false, this.permissions);
        final String[] arrayOfpermissions = this.permissions;

        int[] results = new int[ arrayOfpermissions.length];
        for(int i = 0; i < arrayOfpermissions.length; i++) {
          Integer r =  deniedCheckResults.get(arrayOfpermissions[i]);
          results[i] = r != null? r:100;
        }
        // The map comes from the fresh check with granted entries included, and an empty
        // grantResults array is passed because the system supplied none.
        return new PermissionRequestResult(context, deniedCheckResults, arrayOfpermissions, new int[0]);
      } else {
        HashMap<String, Integer> map = new HashMap<>();
        // grantResults is indexed in step with permissions, so it must be at least as long as the
        // permissions array.
        for (int i = 0; i < permissions.length; i += 1) {
          permission = permissions[i];
          // Any non-granted value becomes PERMISSION_DENIED (-1), leaving -2 below as the only
          // other non-zero value.
          int result = grantResults[i] == PERMISSION_GRANTED ? PERMISSION_GRANTED : PermissionChecker.PERMISSION_DENIED;


          /** hack ROm: 系统已授权但被ROM拒绝时记为-2 */
          if (result == PERMISSION_GRANTED && needsRomCheck()) {
            // -2 marks a permission the system granted but the ROM check rejected.
            // getDeniedPermissions and allGranted treat it as denied, the same as -1.
            result = RomPermissionChecker.hasPermissionOnRom(context, permission) ? PERMISSION_GRANTED: -2;
          }

          // A permission repeated in the results keeps the last value.
          map.put(permission, result);
        }
        return new PermissionRequestResult(context, map, permissions, grantResults);
      }
    }

  }

  /**
   * Wraps a map from permission to result code, where 0 means granted and every other value means
   * denied.
   */
  public static class PermissionRequestResult {
    public final   HashMap<String, Integer>    resultMap;
    public final   Context                     context;
    public String[] permissions;
    public PermissionAlertDialog alert;

    public PermissionRequestResult(Context context, @NonNull HashMap<String, Integer> results, String[] permissions, int[] grantResults) {
      this.resultMap = results;
      this.context = context;
      this.permissions = permissions;
    }

    /**
     * Holds at most one dialog per result. An existing dialog is dismissed before the one returned
     * by PermissionHelper.showDialog replaces it in alert.
     */
    public PermissionAlertDialog showRationaleDialog(Activity activity, @NonNull String message, int requestCode, PermissionCancelListener permissionCancelListener) {
      if (alert == null) {
        alert = new PermissionAlertDialog(PermissionHelper.showDialog(activity, message, requestCode, permissionCancelListener), activity, requestCode, this.permissions);
      } else {
        if (alert.dialog != null) alert.dialog.dismiss();
        alert = new PermissionAlertDialog(PermissionHelper.showDialog(activity, message, requestCode, permissionCancelListener), activity, requestCode, this.permissions);
      }
      return alert;
    }

    public List<String> getDeniedPermissions() {

      ArrayList<String> deniedList = new ArrayList<>();


      for(String permission: resultMap.keySet()) {
        // Every value other than 0, such as -1 or the ROM-specific -2, lands in the list. The list
        // order follows HashMap iteration, not the request order.
        if (resultMap.get(permission) != PERMISSION_GRANTED) {
          deniedList.add(permission);
        }
      }
      return deniedList;
    }

    public boolean allGranted() {
      // An empty map counts as all granted.
      for(int result: resultMap.values()) {

        if (result != PERMISSION_GRANTED) {
          return false;
        }
      }
      return true;
    }
  }

  /**
   * Cancellation hook that is passed on to PermissionHelper.showDialog.
   */
  public interface PermissionCancelListener {
    /**
     * 取消
     */
    void onCanceled();
  }

  /**
   * Returned by showOrDismiss, pairing the activity with the permissions its dialog covers.
   */
  public static class AlertResult {
    public final Activity activity;
    public final String[] permissions;

    public AlertResult(Activity activity, String[] permissions) {

      this.permissions = permissions;
      this.activity = activity;
    }
  }


  /**
   * Ties a dialog to the activity, request code and permissions it was created for, so that later
   * results can decide whether it stays visible.
   */
  public static class PermissionAlertDialog {
    public int requestCode;

    public final String[] permissions;
    public final Activity activity;
    public Dialog dialog;

    public PermissionAlertDialog(Dialog dialog, Activity activity, int requestCode, String... permissions) {
      this.dialog = dialog;
      this.requestCode = requestCode;

      this.permissions = permissions;
      this.activity = activity;
    }

    public AlertResult showOrDismiss(int requestCode) {
      // Re-checks the live permission state rather than any stored result. The dialog is shown
      // while any permission is still denied and dismissed once all are granted. A different
      // request code throws IllegalArgumentException before the dialog is touched.
      if (requestCode == this.requestCode) {
        if (!PermissionUtils.areAllGrantedActivity(activity, this.permissions)) {
          dialog.show();
        } else {
          dialog.dismiss();
        }
      } else {
        throw new IllegalArgumentException(MiscUtils.builderOf("requestCode '", requestCode, "' not match alert RequestCode").append(this.requestCode).toString());
      }
      return new AlertResult(activity, this.permissions);
    }
  }

  /** Whether the permission is granted (areAllGranted for one permission). */
  public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
    return areAllGranted(context, permission);
  }

  /** Builds the app's runtime-permission requests (see lib.permission.PermissionRequest2). */
  public static class Requester {
    public static lib.permission.PermissionRequest2 create(Activity activity, String[] permissions) {
      // Returns lib.permission.PermissionRequest2, a different class from the nested
      // PermissionRequest2 of the same simple name.
      return new lib.permission.PermissionRequest2(activity, permissions);
    }
  }

  /** Same as areAllGranted. */
  public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
    return areAllGranted(context, permissions);
  }
}
