/*
 * Lets page script open a URL, either in the current WebView or as a new page. loadUrl reads the
 * parameters, reports error -1 for a missing url and 1 otherwise, and posts the navigation so it
 * runs after the call returns. For a new page whose source is hudong, getExtraBundle attaches an
 * encoded string built from device, screen, user and button-size data.
 */
package app.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.api.Passport;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.userinfo.UserInfoProvider;
import app.logging.core.Logger2;
import app.core.web.util.WebUtils;
import app.core.service.ServiceLocator;

/**
 * Html可通过该api打开一个新的页面
 */
public class LoadUrlBridge extends JsBridgeBase {

  public Activity activity;

  public WebView webView;

  public LoadUrlBridge(Activity context, WebView webView) {
    this.activity = context;
    this.webView = webView;
  }

  @Override public String loadUrl(final String jsonParams) {
    // Only the error key is stored, so the result is a single-field JSON object.
    final HashMap<String, Object> hashMap = new HashMap<>(2);

    JSONObject jsonObject = parseParams(jsonParams);

    final int in_width = -1;
    final int in_height = -1;
    final int in_x = -1;
    final int in_y = -1;
    final int in_anim = 0;

    // A missing shouldOverride reads as false, so opening a new page is the default path.
    String url = jsonObject.optString("url");
    final boolean shouldOverride = jsonObject.optBoolean("shouldOverride");
    final int width = jsonObject.optInt("width", in_width);
    final int height = jsonObject.optInt("height", in_height);
    final String source = jsonObject.optString("source");
    final int expireTime = jsonObject.optInt("dst", in_x | in_y);
    final int animation = jsonObject.optInt("orientation", in_anim);
    // An empty url returns -1 at once and posts nothing. A non-empty url returns 1 before any
    // loading starts, so 1 only means the request was accepted.
    if (TextUtils.isEmpty(url)) {
      hashMap.put("error", -1);
    } else {
      hashMap.put("error", 1);
      // Posting runs the navigation on the WebView's own thread and lets this call return
      // immediately.
      webView.post(new Runnable() {
        @Override public void run() {
          String scheme = Uri.parse(url).getScheme();
          if (shouldOverride) {
            Logger2.info("YKWeb.LoadUrlJSBridge", "在当前WebView加载url");
            // Loads into the same WebView, replacing the current page.
            webView.loadUrl(url);
          } else {
            Bundle bundle = new Bundle();
            // Only the hudong source gets the device-info extras. Any other source opens with an
            // empty bundle.
            if ("hudong".equals(source)) {
              bundle.putAll(getExtraBundle());
            }
            WebUtils.openPage(activity, url, bundle);
          }
        }
      });
    }
    return WebUtils.toJson(hashMap);
  }

  private Bundle getExtraBundle() {

    Bundle extra = new Bundle();
    Bundle deviceInfoBundle = new Bundle();
    WindowManager wm = (WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE);
    // Screen size in pixels from the default display.
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();

    HashMap<String, Object> deviceInfo = MiscUtils.newPlatformParams(12, "platform", "10", "platform_type", "102");
    String sc = "1";
    String deviceType = "2";
    // Height comes before width in the arguments. For example, a screen 1080 wide and 2340 tall
    // contributes 2340, x, 1080 in that order.
    String resolution = MiscUtils.appendAll(
        MiscUtils.buildDeviceParam(deviceInfo, "device", deviceType, "Sc", sc),
        height, "x", width);
    deviceInfo.put("resolution", resolution);
    deviceInfo.put("device_sys", "1");
    UserInfoProvider userInfoProvider = null;
    // User fields are best-effort. Any failure in the provider or login lookup is swallowed, and
    // fields already put stay in the map.
    try {
      userInfoProvider = ServiceLocator.get(UserInfoProvider.class);
      if (userInfoProvider != null) {
        // The single-argument URLEncoder.encode uses the platform default charset.
        deviceInfo.put("userAgent", URLEncoder.encode(userInfoProvider.getUserAgent()));
        // The uid is empty when no user info is available.
        deviceInfo.put("uid", Passport.getUserInfo()!=null ? Passport.getUserInfo().mYoukuUid:"");
        deviceInfo.put("guid", userInfoProvider.getGUID());
        deviceInfo.put("device_type", userInfoProvider.isPad() ? "2" : "1");
      }
    } catch (Throwable e) {
      boolean enabled = Logger2.enabled;
    }

    // getDimension returns float pixel sizes for the current screen density.
    float btnWidth = webView.getResources().getDimension(R.dimen.wv_card_more_image_width);
    float btnHeight = webView.getResources().getDimension(R.dimen.wv_card_title_height);
    boolean enabled = Logger2.enabled;
    deviceInfo.put("more_button_width", btnWidth);
    deviceInfo.put("more_button_height", btnHeight);

    // The whole map is encoded into one string under a header key, then nested under
    // KEY_EXTRA_SET_DEVICE_INFO for the opened page.
    deviceInfoBundle.putString("youku-header", WebUtils.encodeParams(deviceInfo));
    extra.putBundle("KEY_EXTRA_SET_DEVICE_INFO", deviceInfoBundle);
    return extra;
  }
}
