/*
 * Handles actions from the home page login guide: each action string passed to handleLoginAction
 * releases the guide, starts a third-party, one-tap phone, account or phone-number login, or is
 * ignored. If the user was not logged in at construction, a local broadcast receiver replays the
 * login page closing as a "close" action and then unregisters itself. Actions that go ahead post a
 * GuideRefreshRunnable on the guide view. Third-party clicks are throttled through
 * lastLoginClickTime and lastLoginClickTarget. The phone path hands tokenListener to
 * PhoneLoginCallback, and a token failure releases the guide on the UI thread.
 */
package app.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import dalnelio.GuideRefreshRunnable;
import dalnelio.DalneLioWrapper;
import dalnelio.PhoneLoginCallback;
import app.home.scroll.GuideDelegateHolder;
import app.core.account.login.listener.LoginListener;
import app.log3.Logger2;
import app.passport.track.ClickSourceTracker;

import com.hihonor.youku.video.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.QuickLoginActivity;
import com.youku.usercenter.passport.api.Passport;
import com.youku.v2.home.delegate.HomeDalneLioDelegate;

import java.util.List;

/**
 * 登录拦截视图点击事件处理逻辑
 */

public class LoginInterceptHandler implements DalneLioWrapper.GuideActionListener {

    /**
     * Read once in the constructor and never updated, so it reflects the login state at that
     * moment only.
     */
    public final boolean passportLoggedIn;
    public Activity activity;
    public app.home.scroll.DalneLioWrapper guideWrapper;
    /**
     * Supplies the guide delegate that is released on skip, close and token failure.
     */
    public LoginInterceptCallback callback;

    public LoginInterceptHandler(Activity activity, app.home.scroll.DalneLioWrapper dalneLioWrapper, LoginInterceptCallback interceptCallback) {
        this.activity = activity;
        this.guideWrapper = dalneLioWrapper;
        this.callback = interceptCallback;
        passportLoggedIn = Passport.isLogin(activity);
        // The close receiver is registered only when not logged in when this handler is
        // created.
        if (!passportLoggedIn) {
            final IntentFilter filter = MiscUtils.newIntentFilter("action_passport_login_page_close");
            // Anonymous so that it can unregister itself after the first close event, making it
            // one-shot.
            final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        final String action = intent.getAction();
                        Logger2.logErrorWithTag("YKLogin.EventListener", "onReceive action:" + action);
                        if (TextUtils.equals(action, "action_passport_login_page_close")) {// 登录页关闭广播
                            // Goes through the same path as the close button, so it also
                            // broadcasts action_intercept_close, releases the guide and posts a
                            // refresh.
                            handleLoginAction("close", false);
                            LocalBroadcastManager.getInstance(LoginInterceptHandler.this.activity).unregisterReceiver(this);
                        }
                    } catch (Exception e) {
                        Logger2.logErrorWithTag("YKLogin.EventListener", "onReceive error", e);
                    }
                }
            };
            LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void handleLoginAction(String action, boolean isThirdLogin) {
        // Set before the switch, so every action, including ignored or rejected ones, tags the
        // login source as homeintercept.
        ClickSourceTracker.loginSource = "homeintercept";
        // May be null if the activity has no such view; with a null checkbox, every login proceeds
        // without the agreement check.
        CheckBox cb = (CheckBox) activity.findViewById(R.id.login_protocol_checkbox);
        // Starts true; skip, default and any agreement rejection clear it. A throttled third-party
        // click returns before the refresh step.
        boolean gotoRefreshPage = true;

        // A String switch throws NullPointerException if action is null.
        switch (action) {
            case "skip":// 稍后再说
                // callback must be a GuideDelegateHolder here and in "close" and
                // onTokenFailed, or the cast throws ClassCastException.
                HomeDalneLioDelegate.releaseGuide(((GuideDelegateHolder) callback).delegate);
                gotoRefreshPage = false;
                break;
            case "close":// 点击关闭按钮
                final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
                MiscUtils.sendLocalBroadcast("action_intercept_close", localBroadcastManager);
                HomeDalneLioDelegate.releaseGuide(((GuideDelegateHolder) callback).delegate);
                break;
            case "wechat": case "sina": case "qzone": case "huawei": case "alipay": case "taobao":
                // Example: a wechat click at 10000 ms followed by another at 12500 ms is dropped
                // (2500 < 3000). A sina click at 12500 ms, or a wechat click at 13000 ms, goes
                // through. The throttle only applies while the remote home_click_gap switch reads
                // "true", which is also its default.
                long currentTime = System.currentTimeMillis();
                long timeLimit = 3000l;
                // 同一个action 3s内重复点击忽略
                if ((currentTime - lastLoginClickTime < timeLimit)
                        && "true".equals(OrangeConfigImpl.a.a("passport_switch_rollback", "home_click_gap", "true"))
                        && TextUtils.equals(action, lastLoginClickTarget)) {
                    Logger.d("YKLogin.EventListener", "click " + action + " too fast");
                    return;
                }
                // Rejected clicks leave the timestamp untouched, so they do not start a new 3 s
                // window.
                if (cb != null && !cb.isChecked()) {
                    Toast.makeText(activity, "\u8bf7\u9009\u62e9\u540c\u610f\u670d\u52a1\u534f\u8bae", Toast.LENGTH_SHORT).show();
                    gotoRefreshPage = false;
                    break;
                }
                // Recorded only for clicks that pass both the throttle and the agreement check.
                lastLoginClickTime = currentTime;
                lastLoginClickTarget = action;
                List<LoginListener> loginListeners = (List) Passport.loginListeners;
                AdapterForTLog.loge("YKLogin.PassportSDK-Api", "call sns auth");
                // SNS auth is called only when Passport reports it is initialised for the lazy
                // state. Any Throwable is printed and reported as snsAuth instead of propagating,
                // so the refresh below still runs.
                try {
                    if (Passport.checkInit(Passport.InitState.INIT_LAZY_NEED)) {
                        Passport.service.SNSAuth("homeintercept", action);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Passport.reportError(e, "snsAuth");
                }
                AdapterForTLog.loge("YKLogin.PassportSDK-Api", "sns auth end");
                break;
            case "phone":// 手机一键登录
                if (cb != null && !cb.isChecked()) {
                    Toast.makeText(activity, "\u8bf7\u9009\u62e9\u540c\u610f\u670d\u52a1\u534f\u8bae", Toast.LENGTH_SHORT).show();
                    gotoRefreshPage = false;
                    break;
                }
                DalneLioWrapper wrapper = guideWrapper;
                // Stopping here skips the launch, but gotoRefreshPage stays true, so the guide
                // still refreshes.
                if (!wrapper.canShowPhoneLogin()) {
                    break;
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("YKLogin.GuideWrapper", "phoneNumberLogin ... autoLogin : true");
                }
                Intent intent = new Intent(activity, QuickLoginActivity.class);
                intent.putExtra("autoLogin", true);
                // Asks for the masked number with a 3000 timeout. PhoneLoginCallback receives the
                // wrapper, the QuickLoginActivity intent carrying autoLogin, and tokenListener for
                // the outcome.
                PhoneNumberAuthHelper.getInstance(activity).getLoginMaskPhone(3000, new PhoneLoginCallback(wrapper, intent, activity, tokenListener));
                break;
            case "account":// 账号登录
                if (cb != null && !cb.isChecked()) {
                    Toast.makeText(activity, "\u8bf7\u9009\u62e9\u540c\u610f\u670d\u52a1\u534f\u8bae", Toast.LENGTH_SHORT).show();
                    gotoRefreshPage = false;
                    break;
                }
                // The account and number branches differ only in the boolean extra key converted
                // to a string map for Passport.startLogin.
                Bundle extras = MiscUtils.newBooleanBundle("launchLoginFragment", true);
                Passport.startLogin(activity, MiscUtils.bundleToStringMap(extras));
                break;
            case "number":// 手机号登录
                if (cb != null && !cb.isChecked()) {
                    Toast.makeText(activity, "\u8bf7\u9009\u62e9\u540c\u610f\u670d\u52a1\u534f\u8bae", Toast.LENGTH_SHORT).show();
                    gotoRefreshPage = false;
                    break;
                }
                extras = MiscUtils.newBooleanBundle("launchMobileLoginFragment", true);
                Passport.startLogin(activity, MiscUtils.bundleToStringMap(extras));
                break;
            default:
                gotoRefreshPage = false;
                break;
        }
        // Posting to the guide view runs the refresh from the view's message queue; nothing is
        // posted when the wrapper or its view is null.
        if (gotoRefreshPage) {
            if (guideWrapper != null) {
                android.view.View guideImageView = guideWrapper.guideView;
                if (guideImageView != null) {
                    guideImageView.post(new GuideRefreshRunnable(guideWrapper));
                }
            }
        }
    }

    /**
     * Created with each handler instance, before the constructor body runs. onTokenFailed posts
     * the release through runOnUiThread, which runs at once if already on the UI thread.
     * onTokenSuccess only logs in debug builds.
     */
    public TokenResultListener tokenListener = new TokenResultListener() {
        @Override
        public void onTokenFailed(String msg) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("YKLogin.EventListener", MiscUtils.concat("phoneNumberLogin onTokenFailed...", msg));
            }
            Activity currentActivity = activity;
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomeDalneLioDelegate.releaseGuide(((GuideDelegateHolder) callback).delegate);
                    }
                });
            }
        }

        @Override
        public void onTokenSuccess(String msg) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("YKLogin.EventListener", MiscUtils.concat("phoneNumberLogin onTokenSuccess...", msg));
            }
        }
    };
    /**
     * Start at 0 and null, so the first third-party click never matches the throttle.
     */
    public long lastLoginClickTime;
    public String lastLoginClickTarget;
}
