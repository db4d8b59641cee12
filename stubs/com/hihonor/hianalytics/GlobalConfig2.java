// Stand-in for the Honor analytics SDK's global settings (com.hihonor.hianalytics): the app version
// put on every event, the tags of the instances created, whether events go the new (cached) way and
// the custom package name the host may give.
package com.hihonor.hianalytics;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.hianalytics.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GlobalConfig2 {
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static volatile boolean newEventMode;
    private static volatile String customPkgName;
    private static volatile String appVersion;

    private GlobalConfig2() {
    }

    public static boolean isNewEventMode() {
        return newEventMode;
    }

    public static void setNewEventMode(boolean newMode) {
        newEventMode = newMode;
    }

    public static String getCustomPkgName() {
        return customPkgName;
    }

    public static void setCustomPkgName(String pkgName) {
        customPkgName = pkgName;
    }

    public static Collection<String> getTags() {
        synchronized (TAGS) {
            return new ArrayList<>(TAGS);
        }
    }

    public static void addTag(String tag) {
        if (tag == null) {
            return;
        }
        synchronized (TAGS) {
            TAGS.add(tag);
        }
    }

    /** The host app's version name, read once from its package. */
    public static String getAppVersion() {
        String version = appVersion;
        if (version == null) {
            Context context = SystemUtils.getContext();
            if (context == null) {
                return "";
            }
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                version = "";
            }
            appVersion = version;
        }
        return version;
    }
}
