/*
 * Handles a tap on a launcher shortcut or widget: dispatchShortcut runs from both onCreate and
 * onNewIntent and stops at the first of three checks that applies, in this order: a restricted
 * mode from MiveFenManager, browse mode from ServiceFacade, and picture-in-picture on the top
 * activity. If none applies, it reads the targetScheme query parameter from the intent's data URI,
 * reports click statistics and passes the decoded scheme to Nav before finishing.
 * reportShortcutLog reads fullScheme, so dispatchShortcut must set that field first.
 */
package com.youku.osfeature.shortcut.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import detail.util.PlayArouseTracker;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.stats.StatsReporter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.framework.activity.ActivityProvider;

import com.taobao.android.nav.Nav;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 快捷方式点击的入口Activity
 */
public class ShortcutDispatchActivity extends Activity {
    /**
     * Raw data string of the latest intent; it is set during dispatch and copied into the vendor
     * widget statistics.
     */
    public String fullScheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchShortcut();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchShortcut();
    }

    public final void dispatchShortcut() {

        // 青少年/儿童/学习模式下不可使用，回到首页
        boolean ifBranch = false;
        // Modes 1, 5 and 4 each get their own toast text; any other mode leaves ifBranch false,
        // and the fallback text goes unused.
        int miveFen = MiveFenManager.getMode(this);
        String toastMsg;
        if (miveFen == 1) {
            toastMsg = "青少年模式下不可使用";
            ifBranch = true;
        } else if (miveFen == 5) {
            toastMsg = "儿童模式下不可使用";
            ifBranch = true;
        } else if (miveFen == 4) {
            toastMsg = "学习模式下不可使用";
            ifBranch = true;
        } else {
            toastMsg = "该模式下不可使用";
        }

        if (ifBranch) {
            // The toast is skipped while PlayArouseTracker.arouseFlag is set, but the home scheme
            // is still passed to Nav.
            if (!PlayArouseTracker.arouseFlag) {//非拉起
                ToastUtil.showToast(getApplicationContext(), toastMsg);
            }
            try {
                new Nav(this).k("youku://honorroot/tab/home");
                ifBranch = true;
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Outside the restricted modes, browse mode passes the home scheme to Nav and returns
            // here; the browse-mode toast below is reached only when that call threw.
            if (ServiceFacade.isBrowseMode(this)) {
                try {
                    new Nav(this).k("youku://honorroot/tab/home");
                    ifBranch = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ifBranch = false;
                }
            }
        }

        if (ifBranch) {
            return;
        }

        ifBranch = ServiceFacade.isBrowseMode(this);
        if (ifBranch) {
            ToastUtil.showToast(getApplicationContext(), "浏览模式下该功能不可用");
            finish();
        }

        if (ifBranch) {
            return;
        }

        // If the app's top activity is in picture-in-picture mode, the shortcut is dropped with a
        // long toast asking the user to try again.
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null && activity.isInPictureInPictureMode()) {
            ToastUtil.showToast(getApplicationContext(), "已退出小窗模式，请重新操作", Toast.LENGTH_LONG);
            ifBranch = true;
            finish();
        }

        if (ifBranch) {
            return;
        }


        Intent intent = getIntent();
        if (intent != null) {
            fullScheme = intent.getDataString();
            if (!TextUtils.isEmpty(fullScheme)) {
                try {
                    // A non-empty fullScheme means getData is non-null here; a missing
                    // targetScheme makes decode throw, and the catch logs it, so nothing is
                    // reported before finishing.
                    String schema = URLDecoder.decode(this.getIntent().getData().getQueryParameter("targetScheme"));
                    //添加mdlog日志统计
                    reportShortcutLog();
                    if (!TextUtils.isEmpty(schema)) {
                        // A node-page target while Passport.D() is false is replaced by the My tab
                        // scheme and returns before finish; every other target is passed through
                        // unchanged.
                        if (schema.startsWith("youku://page/node") && !Passport.D()) {
                            new Nav(this).i(Uri.parse("youku://honorroot/tab/My"));
                            return;
                        } else {
                            new Nav(this).i(Uri.parse(schema));
                        }
                    }
                } catch (Throwable e) {
                    Log.e("yk_shortcut_tag", Log.getStackTraceString(e));
                }
            }
        }
        // Reached after a handled scheme, an empty data string, a null intent or a caught failure,
        // so the activity closes on each of these paths.
        finish();
    }

    /**
     * 上报快捷方式及厂商桌面组件的点击统计
     */
    public final void reportShortcutLog() {
        // An mdlog parameter takes priority: it is sent as the spm of an Android_screen click, and
        // the vendor checks are skipped. Without it, only vivo and oppo devices report, and only
        // when their own widget parameters are present.
        if (getIntent() != null && getIntent().getData() != null) {
            String mdlog = getIntent().getData().getQueryParameter("mdlog");
            if (!TextUtils.isEmpty(mdlog)) {
                HashMap<String, String> shortcut = new HashMap<>(16);
                shortcut.put("spm", mdlog);
                StatsReporter.sendClickEvent("Android_screen", "click", shortcut);
            } else {
                if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                    String vivoPadActionLog = getIntent().getData().getQueryParameter("vivopadactionlog");
                    String vivoPadActionType = getIntent().getData().getQueryParameter("vivopadactiontype");
                    if (!TextUtils.isEmpty(vivoPadActionLog)) {
                        HashMap<String, String> vivoPadWidgetMap = new HashMap<String, String>(1);
                        vivoPadWidgetMap.put("fullScheme", fullScheme);
                        StatsReporter.sendCustomEvent("detail_vivo_pad_widget",
                                19999, vivoPadActionLog, vivoPadActionType, "", vivoPadWidgetMap);
                    }
                } else if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
                    // An oppo_onehop action type takes precedence over the collapse-widget log;
                    // all three vendor events share event id 19999.
                    if (TextUtils.equals(getIntent().getData().getQueryParameter("actiontype"), "oppo_onehop")) {
                        HashMap<String, String> oppoOnehopWidgetMap = new HashMap<>(1);
                        oppoOnehopWidgetMap.put("fullScheme", fullScheme);
                        StatsReporter.sendCustomEvent("detail_oppo_onehop_widget",
                                19999, "oppo_onehop", "", "", oppoOnehopWidgetMap);
                    } else {
                        String oppoCollapseActionlog = getIntent().getData().getQueryParameter("oppocollapseactionlog");
                        if (!TextUtils.isEmpty(oppoCollapseActionlog)) {
                            HashMap<String, String> oppoCollapseWidgetMap = new HashMap<>(1);
                            oppoCollapseWidgetMap.put("fullScheme", fullScheme);
                            StatsReporter.sendCustomEvent("detail_oppo_collapse_widget",
                                    19999, oppoCollapseActionlog, "", "", oppoCollapseWidgetMap);
                        }
                    }
                }
            }
        }
    }

}
