/*
 * Reads the logged-in user's uid and calls the page's showLoginViewCallback with error 1 and that
 * uid. LoginBridge posts it to the main looper. A missing user or a failed lookup sends an empty
 * uid.
 */
package app.web.bridge;

import android.webkit.WebView;

import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

import app.logging.core.Logger2;
import app.core.web.util.WebUtils;

public final class LoginStateTask implements Runnable {
  public final WebView webView;

  public LoginStateTask(WebView webView) {
    this.webView = webView;
  }

  @Override public void run() {
    String uid = "";
    try {
      uid = Passport.getUserInfo()!=null ? Passport.getUserInfo().mYoukuUid:"";
    } catch (Throwable e) {
      boolean enabled = Logger2.enabled;
    }

    HashMap<String, Object> hashMap = new HashMap(2);
    hashMap.put("error", 1);
    hashMap.put("uid", uid);
    WebUtils.callJs(webView, "showLoginViewCallback", hashMap);

  }
}
