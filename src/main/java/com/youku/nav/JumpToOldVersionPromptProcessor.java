/*
 * Decides when a navigation URL should be diverted to an in-app "old version" prompt page instead
 * of opening normally. Two paths lead there: the constructor installs a failure callback on Nav
 * for intents no activity can handle, and beforeNavTo inspects each intent before it is sent. Both
 * call jumpToOldVersionPrompt. That method starts the prompt activity only when the URL matches an
 * entry in one of the two configured URL lists, using the prefix rules in checkRemoved. The static
 * configuration arrays are shared by every instance.
 */
package com.youku.nav;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;

import com.taobao.android.nav.Nav;

public class JumpToOldVersionPromptProcessor implements Nav.e_2 {

    /**
     * All four configuration values are read once, when the class is initialised, so later changes
     * to the TaskScheduler configuration are not seen by this class. Each array defaults to empty,
     * which turns off the matching that depends on it.
     */
    private static String[] schemaRemoved      = TaskScheduler.getStringArrayConfig("schemaRemoved", new String[]{});
    private static String[] schemaWhiteList = TaskScheduler.getStringArrayConfig("JumpToOldVersionPromptProcessor", new String[]{});
    private static String launcherActivityName = TaskScheduler.getStringConfig("launcherActivity", "com.youku.phone.ActivityWelcome");
    private static String[] launcherActivityScheme      = TaskScheduler.getStringArrayConfig("launcherActivityScheme", new String[]{});
    /**
     * Assigning the static Nav.d means the callback from the most recently constructed instance is
     * the one in effect.
     */
    public JumpToOldVersionPromptProcessor() {
        Nav.d = new Nav.c_2() {
            @Override
            public boolean a(Intent intent, Exception e) {
                // Only a failed start with ActivityNotFoundException and a data URI is redirected;
                // other exceptions, and intents without data, are ignored.
                if (e instanceof ActivityNotFoundException && intent != null && intent.getData() != null) {
                    jumpToOldVersionPrompt(intent, intent.getData().toString());
                }

                // Returns false whether or not the prompt was started.
                return false;
            }
        };
    }
    /**
     * Applies checkRemoved against the whitelist first and then the removed list; a match in
     * either list returns true, so both lists lead to the prompt in the same way.
     */
    private static boolean isYoukuRemovedSchemas(String origUrl) {
        if (schemaWhiteList != null && schemaWhiteList.length > 0) {
            for (String w : schemaWhiteList) {
                if (checkRemoved(origUrl, w)) {
                    return true;
                }
            }
        }
        if (schemaRemoved != null && schemaRemoved.length > 0) {
            for (String r : schemaRemoved) {
                if (checkRemoved(origUrl, r)) {
                    return true;
                }
            }

            // Logged only when the removed list is non-empty and nothing in either list matched.
            MiscUtils.logDebug("jumpToOldVerPrompt: ", origUrl, " not match", "NavManager");
        }

        return false;
    }

    private static boolean checkRemoved(String origUrl, String schemaRemoved) {
        if (origUrl != null && schemaRemoved != null && !TextUtils.isEmpty(origUrl)) {
            if (!schemaRemoved.contains("?")) {
                if (origUrl.startsWith(schemaRemoved + "/")) {
                    return false;
                } else {
                    return origUrl.equals(schemaRemoved) || origUrl.startsWith(schemaRemoved + "?");
                }
            } else {
                return origUrl.startsWith(schemaRemoved);
            }
        } else {
            return false;
        }
    }

    private boolean isLauncherScheme(Uri dataUri) {
        String[] schemes;
        int count = (schemes = launcherActivityScheme).length;

        if (count > 0) {
            if (dataUri == null) {
                return false;
            }
            for (int index = 0; index < count; ++index) {
                String launcherScheme = schemes[index];
                if (TextUtils.isEmpty(launcherScheme)) {
                    continue;
                }
                if (launcherScheme.contains("://")) {
                    Uri uriScheme = Uri.parse(launcherScheme);
                    if (TextUtils.equals(uriScheme.getScheme(), dataUri.getScheme())) {
                        String uriHost = null;
                        // Falls back to the authority when the entry has no parsable host.
                        if (uriScheme.getHost() != null) {
                            uriHost = uriScheme.getHost();
                        } else if (uriScheme.getAuthority() != null) {
                            uriHost = uriScheme.getAuthority();
                        }

                        if (TextUtils.equals(uriHost, dataUri.getHost())) {
                            return true;
                        }
                    }
                } else if (launcherScheme.equalsIgnoreCase(dataUri.getScheme())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isOtherApp(String pkgName) {
        return !TextUtils.equals(pkgName, DebugConfig.getPackageName());
    }

    /**
     * Returns true only after the prompt activity has been started. A null URL, a URL in neither
     * list, or any exception, which is logged, gives false.
     */
    public static boolean jumpToOldVersionPrompt(Intent intent, String origUrl) {
        try {
            if (origUrl != null && isYoukuRemovedSchemas(origUrl)) {
                Context context = DebugConfig.getContext();
                // The original URL is percent-encoded into the origUrl query parameter, which
                // OldVerPromptActivity reads back.
                Intent oldVerPromptIntent = new Intent("android.intent.action.VIEW", Uri.parse("youku://old_ver_prompt?origUrl=" + Uri.encode(origUrl)));
                oldVerPromptIntent.setPackage(DebugConfig.getPackageName());
                // The context comes from DebugConfig rather than an Activity, so the new-task flag
                // lets the start work from a non-Activity context.
                oldVerPromptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Copies the extras of the original intent onto the prompt intent, so values such
                // as a referrer extra reach the prompt activity.
                oldVerPromptIntent.putExtras(intent);
                context.startActivity(oldVerPromptIntent);
                return true;
            }
        } catch (Exception exception) {
            MiscUtils.logException(exception, MiscUtils.newLogBuilder("jumpToOldVerPrompt: "), "NavManager", exception);
        }
        return false;
    }

    /**
     * Returns false only when the prompt activity was started in place of the intent. Every other
     * case returns true, including a null intent, missing data, or a null context. The URL can
     * still pass through unchanged when it is in neither list.
     */
    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Context context = DebugConfig.getContext();
            if (context == null) {
                return true;
            }
            Uri data = intent.getData();
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            // An intent can resolve to the launcher activity for URLs it does not really handle;
            // only URLs whose scheme is not a configured launcher scheme go to the prompt check.
            if (component!= null && launcherActivityName.equalsIgnoreCase(component.getClassName()) && !isLauncherScheme(data)) {
                // the URL only reaches the launcher activity without being one of its schemes
                return !jumpToOldVersionPrompt(intent, data.toString());
            }

            // Unresolvable URLs are checked only when they carry a "hijack" query parameter.
            if (component == null && data.getQueryParameter("hijack") != null) {
                return !jumpToOldVersionPrompt(intent, data.toString());
            } else {
                if (component != null && isOtherApp(component.getPackageName())) {
                    // prefer this app's own handler when one exists
                    if (intent.getPackage() == null) {
                        // When the intent names no package, resolution is retried on a copy
                        // restricted to this app. If that finds a handler here, the original
                        // intent is pinned to this package and navigation continues.
                        Intent i = new Intent(intent);
                        i.setPackage(DebugConfig.getPackageName());
                        component = i.resolveActivity(context.getPackageManager());
                        if (component != null && !isOtherApp(component.getPackageName())) {
                            intent.setPackage(DebugConfig.getPackageName());
                            return true;
                        }
                    }
                    // Reached when another app's handler remains the only match, or when the
                    // intent already named a package.
                    return !jumpToOldVersionPrompt(intent, data.toString());
                }
            }
            return true;
        } else {
            return true;
        }
    }

}
