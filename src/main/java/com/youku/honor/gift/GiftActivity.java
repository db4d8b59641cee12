/*
 * Runs a full-screen redemption page. It first makes the window draw into the display cutout and
 * hides the system bars. It then requires a logged-in user with a non-empty uid; otherwise it
 * shows a toast and finishes. When a user is found, it inflates the layout, registers itself as
 * the RedeemView's result callback, supplies the uid through an AppInfo, and loads the redemption
 * plugin URL. Results come back through showRedeemFailure and showRedeemSuccess, which log, send a
 * custom tracking event and show a toast; success also opens the VIP tab and finishes. Permission
 * and activity results are forwarded to the view while it is set.
 */
package com.youku.honor.gift;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.platform.modules.redeem.callback.AppInfo;
import app.platform.modules.redeem.callback.RedeemCallback;
import app.platform.modules.redeem.data.AppInfoData;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;

import com.hihonor.hm.redeem.RedeemView;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.util.HashMap;

public class GiftActivity extends AppCompatActivity implements RedeemCallback {
    /**
     * Assigned in onCreate only after both login checks pass, and cleared in onDestroy, so the
     * forwarding callbacks must null-check it.
     */
    public RedeemView redeemView;
    /**
     * Stays null when onCreate finished early at the session check; the result handlers guard
     * against that before reading mUid.
     */
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Notch handling runs only on API 28 and above, and any failure is logged instead of
        // thrown so the rest of window setup still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 适配刘海屏
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(attributes);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            } catch (Exception e) {
                MiscUtils.logError("fitsNotchScreen: ", e);
            }
        }
        // requestWindowFeature must be called before setContentView, which is why it runs here
        // ahead of the login checks and layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // On API 30 and above the bars are hidden and come back temporarily when the user swipes;
        // older versions fall back to cutout mode or a translucent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE);
            controller.hide(WindowInsets.Type.systemBars());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Login is checked in two steps, first the session flag and then the user record, because
        // a session can still yield no usable uid; either failure shows the same prompt to log in
        // and bind an account, then finishes before any layout is set.
        if (!Passport.isLogin()) {
            Toast.makeText(getApplicationContext(), "请登录并绑定优酷账号", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        userInfo = Passport.getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.mUid)) {
            Toast.makeText(getApplicationContext(), "请登录并绑定优酷账号", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_gift);
        redeemView = findViewById(R.id.web_view_wrapper_lay);
        // Registered before loadUrl so results from the loaded plugin are delivered to this
        // activity.
        redeemView.setRedeemResult(this);
        // 传入 客户端 UserId
        redeemView.setAppInfo(new AppInfo() {
            @Override
            public AppInfoData getAppInfo() {
                AppInfoData infoData = new AppInfoData();
                infoData.uid = userInfo.mUid;
                return infoData;
            }
        });
        redeemView.usePlugin = true;
        redeemView.loadUrl("plugin://h5plugin?id=RedeemPlugin");
    }

    @Override
    public void showRedeemFailure(String errorMsg) {
        ///此处进行兑换失败的提醒
        Log.e("HonorGift", "failure:" + errorMsg);
        // The uid is added only when a user was resolved; the error text is sent under "info" so
        // the failure reason reaches tracking as well as the toast.
        HashMap<String, String> utMap = new HashMap<>();
        utMap.put("spm", "a2h5z.9421782_rongyao.redeem.fail");
        if (userInfo != null) {
            utMap.put("ytid", userInfo.mUid);
        }
        utMap.put("info", errorMsg);
        ServiceFacade.utCustomEvent("honor_giftcard", 19999, "redeemFail", "", "", utMap);
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRedeemSuccess(String successTips) {
        ///此处进行兑换成功的提醒
        Log.e("HonorGift", "success:" + successTips);
        HashMap<String, String> utMap = new HashMap<>();
        utMap.put("spm", "a2h5z.9421782_rongyao.redeem.success");
        if (userInfo != null) {
            utMap.put("ytid", userInfo.mUid);
        }
        ServiceFacade.utCustomEvent("honor_giftcard", 19999, "redeemSuccess", "", "", utMap);
        Toast.makeText(getApplicationContext(), successTips, Toast.LENGTH_SHORT).show();
        // Navigation to the VIP tab starts before finish, so this page closes while that tab
        // opens.
        new Nav(this).toUri("youku://honorroot/tab/vip");
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tracking session is started on every resume, each time with an empty parameter map.
        ServiceFacade.startSessionForUt(this, "honor_giftcard", "a2h5z.9421782_rongyao.redeem.1", new HashMap<String, String>());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skipped when onCreate finished early and the view was never assigned.
        if (redeemView != null) {
            redeemView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same guard as the permission callback: results reach the view only while it is set.
        if (redeemView != null) {
            redeemView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so any later callback sees null and stops forwarding.
        redeemView = null;

    }
}
