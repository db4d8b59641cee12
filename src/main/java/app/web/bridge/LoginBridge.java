/*
 * Connects page script to the app's login. If the user is logged in, showLoginView returns the
 * current uid at once and also posts a LoginStateTask that calls the page's showLoginViewCallback.
 * Otherwise it opens the login screen. A LoginStatusReceiver, registered through the WebView's
 * context, answers later login broadcasts the same way and reloads the page on logout once no
 * cookies remain. unregisterReceiver tolerates being called without a prior registration, because
 * the exception is caught and logged.
 */
package app.web.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.core.web.util.WebUtils;
import app.core.service.ServiceLocator;
import app.core.service.stat.ActionTracker;
import app.core.service.stat.LoginSettings;

/**
 * YoukuJSBridge登录相关接口。
 */
public class LoginBridge extends JsBridgeBase {

  public WebView webView;

  public BroadcastReceiver receiver;

  public LoginBridge(WebView webView) {
    this.webView = webView;
    // One receiver is created up front, so registerReceiver and unregisterReceiver act on the same
    // instance, which unregistering requires.
    this.receiver = new LoginStatusReceiver(webView);
  }

  /**
   * Registration uses the WebView's context and stays in force until unregistered. A null webView
   * skips it.
   */
  public void registerReceiver() {
    if (webView != null) {
      Context context = webView.getContext();
      IntentFilter filter = new IntentFilter();
      filter.addAction(LoginStatusReceiver.LOGIN_ACTION);
      filter.addAction(LoginStatusReceiver.LOGOUT_ACTION);
      context.registerReceiver(receiver, filter);
    }
  }

  public void unregisterReceiver() {
    try {
      if (webView != null) {
        Context context = webView.getContext();
        context.unregisterReceiver(receiver);
      }
    } catch (Exception e) {
      Logger2.info("YKWeb.YoukuJSBridge", MiscUtils.startMessage("UnregisterReceiver Error ")
          .append(e.toString()).toString());
    }

  }

  @Override public String showLoginView(String jsonParams) {
    try {
      ActionTracker tracker = ServiceLocator.get(ActionTracker.class);
      // A tracking failure is swallowed so it cannot block the login flow.
      tracker.track("h5拉起app登录", "客户端内嵌的h5，拉起app模块", null, "htmlup.htmlupLogin");
    } catch (Throwable throwable) {
      boolean enabled = Logger2.enabled;
    }
    try {
      // When logged in, the page gets the uid twice: once as the return value and once through the
      // posted callback.
      if (Passport.isLogin()) {
        new Handler(Looper.getMainLooper()).post(new LoginStateTask(webView));
        final String uid = Passport.getUserInfo() != null ? Passport.getUserInfo().mYoukuUid : "";
        final HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("error", 1);
        hashMap.put("uid", uid);
        return WebUtils.toJson(hashMap);
      } else {
        // When not logged in, loginFrom is set to "0" before the login screen starts. The page
        // then learns the outcome only through the login broadcast.
        LoginSettings.loginFrom = "0";
        Passport.startLoginActivity(webView.getContext());
      }
    } catch (Throwable throwable) {
      boolean enabled = Logger2.enabled;
    }
    // Also the result when any step above throws.
    return "{}";
  }

  /**
   * Static nested class, so it holds only the WebView and not the bridge.
   */
  public static class LoginStatusReceiver extends BroadcastReceiver {

    private final static String LOGIN_ACTION = "com.youku.action.LOGIN";
    private final static String LOGOUT_ACTION = "com.youku.action.LOGOUT";
    public WebView webView;

    public LoginStatusReceiver(WebView webView) {
      this.webView = webView;
    }

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (LOGIN_ACTION.equals(action)) {
        Logger2.info("YKWeb.YoukuJSBridge", "Login and call WebView callback by JS.");
        // Posting to the main looper runs the script callback after onReceive returns, on the
        // thread WebView calls need.
        new Handler(Looper.getMainLooper()).post(new LoginStateTask(webView));
      } else if (LOGOUT_ACTION.equals(action)) {
        // After logout, the page reloads only if no cookies remain. If hasCookies is still true,
        // nothing happens.
        if (!CookieManager.getInstance().hasCookies()) {
          Logger2.info("YKWeb.YoukuJSBridge", "Logout and reload WebView.");
          webView.reload();
        }
      }
    }
  }

}
