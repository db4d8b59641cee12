/*
 * Static checks that decide whether to send the user to YoukuGuideUpGradeActivity. Both checks
 * answer false for a logged-in user and otherwise follow GuideFlags.enabled.
 * isShouldShowGuidePanel also launches the activity and finishes the caller when it answers true.
 * showGuideUpGradePanel does that for any non-null activity without checking.
 */
package com.youku.phone.update;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.login.main.boot.guide.GuideFlags;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;

public class GuideUtil {
    public static boolean isDevice32Install64Apk() {
        if (DebugConfig.isDebug()) {
            Log.e("PartnerAppUpgrade", "32 位更新包地址https://apk-cdn.example/apk/latest.apk banUrl：https://apk-cdn.example/apk/latest.apk");
        }
        if (LoginHelper.isLoggedIn()) {
            return false;
        }
        return GuideFlags.enabled;
    }

    public static boolean isShouldShowGuidePanel(Activity activity) {
        if (DebugConfig.isDebug()) {
            Log.e("PartnerAppUpgrade", "32 位更新包地址https://apk-cdn.example/apk/latest.apk banUrl：https://apk-cdn.example/apk/latest.apk");
        }
        if (LoginHelper.isLoggedIn()) {
            return false;
        }
        if (GuideFlags.enabled) {
            Log.e("64Tool", "ShowGuidePanel");
            // Starting the upgrade activity and then finishing the caller removes the caller from
            // the back stack, so Back does not return to it.
            activity.startActivity(new Intent(activity, YoukuGuideUpGradeActivity.class));
            activity.finish();
            return true;
        }
        return false;
    }

    public static void showGuideUpGradePanel(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, YoukuGuideUpGradeActivity.class));
            activity.finish();
        }
    }
}
