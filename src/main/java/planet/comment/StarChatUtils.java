/*
 * Collects static helpers and state for the star chat screen. Screen helpers measure the display
 * and the status bar. Float helpers detach and reset a floating view held in static fields, with
 * floatAttached recording whether it was added to the window. Test-release helpers split dotted
 * version names into integer segments and compare the installed app's version with a PackInfo,
 * using stored or file times for build segments of 50 and above; they also report clicks and
 * exposures. The rest covers comment background images, duration text, user and page checks,
 * accessibility roles and logging.
 */
package planet.comment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.starchat.dto.StarChatDto;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.accessibility.RoleDescriptionDelegate;
import app.core.arch.page.PageHost;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.config.ConfigCenter;
import app.util3.UtdidHelper;
import app.util3.Logger2;
import app.core.stats.StatsReporter;
import app.release.download.ApkDownloader;
import app.testrelease.model.PackInfo;
import planet.tinywindow.gesture.FloatView;

public class StarChatUtils {
  /**
   * Log tag used by the fragment's listeners, such as HideNoticeListener and the Lottie listeners.
   */
  static final String TAG = "StarChatFragment";
  /**
   * Tag for the channel relay logs.
   */
  static final String MC_TAG = "McManager";
  /**
   * Tag for the like report logs.
   */
  static final String LIKE_TAG = "LikeManager";
  /**
   * Sent as topic_style in the like tracking event.
   */
  public static final String STAR_STYLE = "star";
  /**
   * API name of the like report request that LikeReportTask builds.
   */
  public static final String API_LIKE_REPORT = "mtop.youku.ycp.mobile.topic.star.chat.report.click";

  /**
   * Cached by getWindowManager on its first call; removeFloatView and resetFloatLayout use it only
   * if it is set.
   */
  public static WindowManager windowManager;
  /**
   * Holds the float view's content; removeFloatView empties it while floatAttached is set.
   */
  public static FrameLayout floatContainer;
  /**
   * removeFloatView and resetFloatLayout return at once while this is null.
   */
  public static FloatView floatView;
  public static FrameLayout videoContainer;
  public static ProgressBar progressBar;
  public static TextureView textureView;
  public static TextView noticeView;
  public static WindowManager.LayoutParams windowParams;
  /**
   * setAtmosphereBackground shows the fake-card background only when this is set and its isStar is
   * true.
   */
  public static StarChatDto chatDto;
  /**
   * floatAttached records whether floatView was added to the window; removeFloatView clears it
   * only after removing the view.
   */
  public static boolean floatAttached, floatInitialized;

  public static int
      cardHeight,
      cardMargin,
      cardPadding,
      statusBarHeight,
      cardWidth;

  /**
   * Returns {width, height} in pixels, with the status bar height subtracted from the height; for
   * example, 1080x2340 with an 80 px bar gives {1080, 2260}. It goes through the cached window
   * manager, so the first context's service is reused.
   */
  public static int[] getScreenSize(Context context) {
    int[] size = new int[2];
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager(context).getDefaultDisplay().getMetrics(metrics);
    size[0] = metrics.widthPixels;
    size[1] = metrics.heightPixels - getStatusBarHeight(context);
    return size;
  }

  /**
   * Sets a role description delegate only while accessibility is on; with a null view or
   * accessibility off the view is left as it is.
   */
  public static void setAccessibilityLabel(View view, String roleDescription) {
    if (view == null || !DeviceUtils.isAccessibilityOn()) {
      return;
    }
    view.setAccessibilityDelegate(new RoleDescriptionDelegate(roleDescription));
  }

  /**
   * Shows the text on the static notice view; if no view is set, the call does nothing.
   */
  public static void showNotice(String noticeString) {
    if (noticeView != null) {
      noticeView.setVisibility(View.VISIBLE);
      noticeView.setText(noticeString);
    }
  }

  /**
   * Returns the smaller display side in pixels, so portrait and landscape give the same value
   * (1080x2340 gives 1080). Unlike getScreenSize it asks for the window service on every call, and
   * a null context, window manager or display gives 0.
   */
  public static final int getScreenMinSide(Context context) {
    if (context == null) {
      return 0;
    }
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    if (windowManager == null) {
      return 0;
    }
    Display display = windowManager.getDefaultDisplay();
    if (display == null) {
      return 0;
    }
    display.getMetrics(metrics);
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    if (width < height) {
      return width;
    } else {
      return height;
    }
  }

  /**
   * getIdentifier returns 0 when the platform has no status_bar_height dimension, which leads to
   * the fallback below.
   */
  public static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId <= 0) {
      // 取不到值时取默认值
      return (int) MiscUtils.applyDimension(1, 24);
    }
    return resources.getDimensionPixelSize(resourceId);
  }

  /**
   * Decides whether the test release in info is newer than the installed app. Segments are
   * compared left to right as integers, and a missing segment counts as 0. The first three
   * segments decide at the first difference: installed 8.2.0 against release 8.3.0 gives true, and
   * 8.3.0 against 8.2.9 gives false. Null info or an empty name gives false, and a non-numeric
   * segment makes Integer.valueOf throw.
   */
  public static boolean needsUpdate(PackInfo info) {
    if (info == null) {
      return false;
    }
    String newVersionName = getAppVersionName();
    String testReleaseName = info.versionName;
    if (TextUtils.isEmpty(newVersionName) || TextUtils.isEmpty(testReleaseName)) {
      return false;
    }
    String[] newVersion = splitVersion(newVersionName);
    String[] releaseVersion = splitVersion(testReleaseName);
    if (newVersion == null || releaseVersion == null) {
      return false;
    }
    int newVersionLength = newVersion.length;
    int releaseVersionLength = releaseVersion.length;
    int maxLength = newVersionLength > releaseVersionLength ? newVersionLength : releaseVersionLength;
    for (int i = 0; i < maxLength; i++) {
      int newVersionSegment = i < newVersionLength ? Integer.valueOf(newVersion[i]) : 0;
      int releaseVersionSegment = i < releaseVersionLength ? Integer.valueOf(releaseVersion[i]) : 0;
      if (i <= 2) {
        if (releaseVersionSegment > newVersionSegment) {
          return true;
        }
        if (releaseVersionSegment < newVersionSegment) {
          return false;
        }
      } else if (newVersionSegment < 50 && releaseVersionSegment < 50) {
        if (releaseVersionSegment > newVersionSegment) {
          return true;
        }
      } else {
        // 构建号达到 50 及以上时按提交时间比较
        long timeMillis = LoginHelper.getLong("test_release", "submit_time", 0L);
        if (timeMillis == 0) {
          long lastModifyTime = ApkDownloader.getLastModifiedTime();
          if (newVersionSegment < 50 && releaseVersionSegment >= 50) {
            if (newVersionSegment == 0) {
              return true;
            }
            return lastModifyTime < info.getSubmitTimeMillis();
          }
          // The reverse case: a release segment of 0 against an installed one of 50 or above gives
          // false.
          if (newVersionSegment >= 50 && releaseVersionSegment < 50) {
            if (releaseVersionSegment == 0) {
              return false;
            }
            return lastModifyTime < info.getSubmitTimeMillis();
          }
          return lastModifyTime < info.getSubmitTimeMillis();
        } else {
          // With a saved submit time, a release submitted after either the last modified time or
          // the saved time counts as an update; if neither holds, the loop continues.
          if (ApkDownloader.getLastModifiedTime() < info.getSubmitTimeMillis()) {
            return true;
          } else if (timeMillis < info.getSubmitTimeMillis()) {
            return true;
          }
        }
      }
    }
    // Reached when every segment matches or no rule returned an answer.
    return false;
  }

  public static String[] splitVersion(String version) {
    if (TextUtils.isEmpty(version)) {
      return null;
    }
    return version.split("\\.");
  }

  public static boolean isSameVersion(PackInfo info) {
    String newVersionName = getAppVersionName();
    String testReleaseName = info.versionName;
    if (TextUtils.isEmpty(newVersionName) || TextUtils.isEmpty(testReleaseName)) {
      return false;
    }
    String[] newVersion = splitVersion(newVersionName);
    String[] releaseVersion = splitVersion(testReleaseName);
    if (newVersion == null || releaseVersion == null) {
      return false;
    }
    int newVersionLength = newVersion.length;
    int releaseVersionLength = releaseVersion.length;
    if (newVersionName.equalsIgnoreCase(testReleaseName)) {
      if (newVersionLength == 3 && releaseVersionLength == 3) {
        return true;
      }
      if (newVersionLength == 4 && releaseVersionLength == 4) {
        int newVersionSegment = Integer.valueOf(newVersion[3]);
        int releaseVersionSegment = Integer.valueOf(releaseVersion[3]);
        if (newVersionSegment < 50 && releaseVersionSegment < 50) {
          return true;
        }
        long timeMillis = LoginHelper.getLong("test_release", "submit_time", 0L);
        if (timeMillis != 0 && timeMillis == info.getSubmitTimeMillis()) {
          if (ApkDownloader.getLastModifiedTime() > info.getSubmitTimeMillis()) {
            return true;
          }
        }
      }
    }
    return false;
  }


  /**
   * Caches the first window manager obtained, so later calls return it whatever context they pass.
   */
  public static WindowManager getWindowManager(Context context) {
    if (windowManager == null) {
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    return windowManager;
  }

  /**
   * When floatAttached is set, empties floatContainer. It then removes floatView from the window
   * at once only if the view is still attached and a window manager is cached. floatAttached stays
   * true if that removal is skipped.
   */
  public static void removeFloatView() {
    if (floatView == null) {
      return;
    }
    if (floatAttached) {
      floatContainer.removeAllViews();
      if (floatView.isAttachedToWindow() && windowManager != null) {
        windowManager.removeViewImmediate(floatView);
        floatAttached = false;
      }
    }
  }

  /**
   * Reads the installed package's versionName through the debug config's context; a failed lookup
   * is only printed.
   */
  public static String getAppVersionName() {
    String versionName = "";
    PackageManager pm = DebugConfig.getContext().getPackageManager();
    PackageInfo pi = null;
    try {
      pi = pm.getPackageInfo(DebugConfig.getContext().getPackageName(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    versionName = pi.versionName;
    return versionName;
  }

  /**
   * Compares the logged-in user id with ownerId. A missing id or a failed lookup uses "0", so an
   * ownerId of "0" matches a logged-out user; a null ownerId gives false.
   */
  public static boolean isCurrentUser(String ownerId) {
    String currentYtid;
    try {
      currentYtid = LoginHelper.getUserId();
      if (currentYtid == null) {
        currentYtid = "0";
      }
    } catch (Throwable e) {
      currentYtid = "0";
    }
    return !TextUtils.isEmpty(currentYtid) && currentYtid.equals(ownerId);
  }

  /**
   * Returns true only when the host's page context names the page STAR_CHAT; a null host, context
   * or page name gives false.
   */
  public static boolean isStarChatPage(PageHost host) {
    String pageName = null;
    if (host != null) {
      IContext context = host.getPageContext();
      if (context != null) {
        pageName = context.getPageName();
      }
    }
    return "STAR_CHAT".equals(pageName);
  }

  /**
   * Removes the float view from the window when it is both flagged and actually attached. It then
   * clears floatView unless the reset_float_layout config value is something other than "1". With
   * no config center the default "1" applies; floatAttached is left unchanged.
   */
  public static void resetFloatLayout() {
    if (floatView == null) {
      return;
    }
    boolean attached = floatView.isAttachedToWindow();
    if (floatAttached && attached) {
      if (windowManager != null) {
        windowManager.removeView(floatView);
      }
    }
    Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
        "yk_tiny_window_opt_config", "reset_float_layout", "1");
    if ("1".equals(ConfigCenter.getInstance() == null ? "1"
        : ConfigCenter.getInstance().getConfig("yk_tiny_window_opt_config", "reset_float_layout", "1"))) {
      floatView = null;
    }
  }

  /**
   * Stores a test-release setting; any exception from storage is printed and swallowed.
   */
  public static void saveTestReleaseConfig(String key, String value) {
    try {
      LoginHelper.putString("test_release", key, value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String getProjectName() {
    return getTestReleaseConfig("project_name", null);
  }

  public static String getPackageType() {
    return getTestReleaseConfig("package_type", null);
  }

  public static String getBusinessId() {
    return getTestReleaseConfig("bussiness_id", null);
  }

  /**
   * Reads the key from the test_release namespace shared with saveTestReleaseConfig and the
   * getters above.
   */
  public static String getTestReleaseConfig(String key, String defaultValue) {
    return LoginHelper.getConfig("test_release", key, null);
  }

  /**
   * Shows a star atmosphere image behind a comment item. It does so when the item's interact data
   * asks for it, or when checkFakeCard is set and the item is a fake card on a chat whose chatDto
   * is a star. Author replies and other comments use different images, each with a dark-theme
   * variant; any other case sets the view to GONE.
   */
  public static void setAtmosphereBackground(TUrlImageView atmosphereImageView, CommentItemValue value, boolean checkFakeCard, boolean isAuthorReply) {
    String property = null;
    if ((value != null) && (value.interact != null) && value.interact.showAtmosphere) {
      atmosphereImageView.setVisibility(View.VISIBLE);
      if (isAuthorReply) {
        property = ThemeManager.getInstance().isBlackTheme() ? "https://cdn.example/child/img/community/chat/night/star_reply_atmosphere.png" : "https://cdn.example/child/img/community/reaction/star_reply_atmosphere.png";
      } else {
        property = ThemeManager.getInstance().isBlackTheme() ? "https://cdn.example/child/img/community/chat/night/star_comment_atmosphere.png" : "https://cdn.example/child/img/community/reaction/star_comment_atmosphere.png";
      }
      atmosphereImageView.setImageUrl(property);
    } else if (checkFakeCard && value != null && value.interact != null && value.isFakeCard && chatDto != null && chatDto.isStar) {
      atmosphereImageView.setVisibility(View.VISIBLE);
      if (isAuthorReply) {
        property = ThemeManager.getInstance().isBlackTheme() ? "https://cdn.example/child/img/community/chat/night/star_reply_atmosphere.png" : "https://cdn.example/child/img/community/reaction/star_reply_atmosphere.png";
      } else {
        property = ThemeManager.getInstance().isBlackTheme() ? "https://cdn.example/child/img/community/chat/night/star_comment_atmosphere.png" : "https://cdn.example/child/img/community/reaction/star_comment_atmosphere.png";
      }
      atmosphereImageView.setImageUrl(property);
    } else {
      atmosphereImageView.setVisibility(View.GONE);
    }
  }

  /**
   * Builds label text for a duration. Null gives empty text, and videoType 1001 gets a fixed
   * prefix. A two-part string such as "3:05" becomes minute 3 and second 5 joined with unit words.
   * Other input, such as "1:02:03", is returned unchanged.
   */
  public static String formatDuration(int videoType, String duration) {
    if (duration == null) {
      return "";
    }
    if (videoType == 1001) {
      return MiscUtils.prefixText("评分，", duration);
    }
    // 只处理 分:秒 形式的时长
    if (duration.contains(":")) {
      String[] timeSplit = duration.split(":");
      int firstNum = -1;
      int secondNum = -1;
      if (timeSplit.length == 2) {
        try {
          firstNum = Integer.parseInt(timeSplit[0]);
          secondNum = Integer.parseInt(timeSplit[1]);
        } catch (NumberFormatException e) {
        }
      }
      // The -1 start values mark a failed parse, so negative or non-numeric parts fall through to
      // the raw string; "-3:05" is returned as is.
      if (firstNum >= 0 && secondNum >= 0) {
        return MiscUtils.joinParts("时长，", firstNum, "分", secondNum, "秒");
      }
    }
    return duration;
  }

  /**
   * Sends a click event whose track_info is the string form of a map holding the package fields
   * and the utdid value; packInfo must not be null.
   */
  public static void reportTestReleaseClick(PackInfo packInfo) {
    HashMap<String, Object> trackInfo = new HashMap<>(9);
    trackInfo.put("utdid", UtdidHelper.getUtdid());
    trackInfo.put("eggText", packInfo.status);
    trackInfo.put("businessId", packInfo.businessId);
    trackInfo.put("clientType", packInfo.clientType);
    trackInfo.put("packageType", packInfo.packageType);
    trackInfo.put("submitor", packInfo.submitor);
    trackInfo.put("uploader", packInfo.uploader);
    trackInfo.put("homeUpdate", packInfo.remark);
    trackInfo.put("buildId", packInfo.buildId);
    HashMap<String, String> map = new HashMap<>(2);
    map.put("spm", "a2h6c.test.release.btn");
    map.put("track_info", trackInfo.toString());
    StatsReporter.report("testRelease", 2101, "click", null, null, map);
  }

  /**
   * Sends the same payload as the click report, as an exposure event with its own event code.
   */
  public static void reportTestReleaseExposure(PackInfo packInfo) {
    HashMap<String, Object> trackInfo = new HashMap<>(9);
    trackInfo.put("utdid", UtdidHelper.getUtdid());
    trackInfo.put("eggText", packInfo.status);
    trackInfo.put("businessId", packInfo.businessId);
    trackInfo.put("clientType", packInfo.clientType);
    trackInfo.put("packageType", packInfo.packageType);
    trackInfo.put("submitor", packInfo.submitor);
    trackInfo.put("uploader", packInfo.uploader);
    trackInfo.put("homeUpdate", packInfo.remark);
    trackInfo.put("buildId", packInfo.buildId);
    HashMap<String, String> map = new HashMap<>(2);
    map.put("spm", "a2h6c.test.release.btn");
    map.put("track_info", trackInfo.toString());
    StatsReporter.report("testRelease", 2201, "exposure", null, null, map);
  }

  public static void logInfo(String tag, String message) {
    MiscUtils.joinLog(tag, " ", message, "StarChatLog");
  }

    /** Screen readers announce the view with this role (e.g. "按钮"); a null view is skipped. */
    public static void setRoleDescription(android.view.View view, String roleDescription) {
        // Unlike setAccessibilityLabel, this sets the delegate whether or not accessibility is on.
        if (view != null) {
            view.setAccessibilityDelegate(new app.accessibility.RoleDescriptionDelegate(roleDescription));
        }
    }
}
