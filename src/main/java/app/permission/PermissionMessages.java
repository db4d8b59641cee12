/*
 * Holds user-facing rationale texts keyed by Android permission name, and joins the texts for a
 * requested set of permissions into one message. The map is filled once when the class loads, with
 * each text formatted using YkKeyCenterConstant.getAppName(). rationaleFor does the joining, and
 * getMessage, rationaleMessages and buildMessage all delegate to it with the same arguments. The
 * caller's default is returned when none of the permissions has a text.
 */
package app.permission;

import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class PermissionMessages {

  /**
   * Public and mutable. A key mapped to null behaves the same as a missing key in rationaleFor, so
   * it contributes no text to the message.
   */
  public static HashMap<String,String> rationaleMessages = new HashMap<>();
  static {
    rationaleMessages.put("android.permission.WRITE_CONTACTS", null);
    rationaleMessages.put("android.permission.GET_ACCOUNTS", null);
    rationaleMessages.put("android.permission.READ_CONTACTS", null);
    // Each text is formatted once at class load, so the app name is fixed for the life of the
    // process.
    rationaleMessages.put("android.permission.READ_CALL_LOG",String.format("为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许%s获取电话状态权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.READ_PHONE_STATE",String.format("为了正常识别设备、运营商网络和本机号码，保证运营商网络免流服务正常生效， 保证账号安全，请您允许%s获取电话权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.CALL_PHONE", null);
    // WRITE_CALL_LOG, USE_SIP, PROCESS_OUTGOING_CALLS and ADD_VOICEMAIL share an identical
    // sentence, which rationaleFor collapses into a single line.
    rationaleMessages.put("android.permission.WRITE_CALL_LOG",String.format("为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许%s获取电话权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.USE_SIP",String.format("为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许%s获取电话权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.PROCESS_OUTGOING_CALLS",String.format("为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许%s获取电话权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("com.android.voicemail.permission.ADD_VOICEMAIL",String.format("为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全，请您允许%s获取电话权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.READ_CALENDAR",String.format("为了预约直播或节目播出，及时提醒您观看，请您允许%s获取日历权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.WRITE_CALENDAR",String.format("为了预约直播或节目播出，及时提醒您观看，请您允许%s获取日历权限。",
        YkKeyCenterConstant.getAppName()));

    rationaleMessages.put("android.permission.CAMERA",String.format("为了实现扫码、拍摄视频、照片并上传，请您允许%s获取相机权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.BODY_SENSORS", null);
    rationaleMessages.put("android.permission.ACCESS_FINE_LOCATION",String.format("为实现获取您所在地附近的资讯、视频、电影院推荐，请您允许%s获取地理位置权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.ACCESS_COARSE_LOCATION",String.format("为了实现获取您所在地附近的资讯、视频、电影院推荐，请您允许%s获取地理位置权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.READ_EXTERNAL_STORAGE",String.format("为了实现图片或视频的缓存和取用，降低流量消耗，请您允许%s获取存储权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.WRITE_EXTERNAL_STORAGE",String.format("为了实现图片或视频的缓存和取用，降低流量消耗，请您允许%s获取存储权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.RECORD_AUDIO",String.format("为了实现录制视频与音频匹配，请您允许%s获取麦克风权限。",
        YkKeyCenterConstant.getAppName()));
    rationaleMessages.put("android.permission.BLUETOOTH",String.format("为了实现用蓝牙耳机进行视频观看和本地通讯连接，请您允许%s打开蓝牙权限",
        YkKeyCenterConstant.getAppName()));

    rationaleMessages.put("android.permission.NFC",String.format("为了在天猫智慧屏魔盒等大屏设备上使用NFC投屏功能，提高投屏的成功率和投屏效率；或者为了验证潮玩是否为正品，请您允许%s打开NFC权限。",
        YkKeyCenterConstant.getAppName()));

    rationaleMessages.put("android.permission.READ_SMS", null);
    rationaleMessages.put("android.permission.RECEIVE_WAP_PUSH", null);
    rationaleMessages.put("android.permission.RECEIVE_MMS", null);
    rationaleMessages.put("android.permission.RECEIVE_SMS", null);
    rationaleMessages.put("android.permission.SEND_SMS", null);
    rationaleMessages.put("android.permission.READ_CELL_BROADCASTS", null);
  }
  /** The explanation shown for the permissions (see rationaleFor). */
  public static String getMessage(String[] permissions, String defaultVal) {
    return rationaleFor(permissions, defaultVal);
  }

  /**
   * Collects the distinct non-null texts for the given permissions and joins them with newlines.
   * For example, CAMERA plus RECORD_AUDIO gives their two texts on two lines, while READ_CALENDAR
   * plus WRITE_CALENDAR gives one line.
   */
  public static String rationaleFor(String[] permissions, String defaultVal) {
    StringBuilder ret = new StringBuilder();
    // A set removes repeated texts. HashSet iteration order is unspecified, so the order of the
    // lines need not follow the input order.
    HashSet<String> uniques = new HashSet<String>();
    for (String p : permissions) {
      // Null elements are skipped, but the array itself must be non-null or the loop throws
      // NullPointerException.
      if (p == null) {
        continue;
      }
      String message = rationaleMessages.get(p);
      if (message != null) {
        uniques.add(message);
      }
    }
    if (uniques.size() > 0) {
      Iterator<String> iterator = uniques.iterator();
      // The first text is appended bare and each later one is preceded by a newline, so there is
      // never a leading or trailing separator.
      ret.append(iterator.next());
      while (iterator.hasNext()) {
        ret.append("\n");
        ret.append(iterator.next());
      }
    }
    // An empty builder, including one from an empty array, returns the caller's default, which may
    // itself be empty or null.
    return ret.length() != 0 ? ret.toString() : defaultVal;
  }

  /** Same as rationaleFor. */
  public static String rationaleMessages(String[] permissions, String defaultVal) {
    return rationaleFor(permissions, defaultVal);
  }

  /** Same as rationaleFor. */
  public static String buildMessage(String[] permissions, String defaultVal) {
    return rationaleFor(permissions, defaultVal);
  }
}
