/*
 * Static logging helpers for the install SDK; log passes each message to MiscUtils.appendAndLog
 * with a tag prefix and a fixed "updater-install-sdk" label.
 */
package com.hihonor.updater.installsdk.util;

import app.common.helpers.MiscUtils;

public class Logger2 {
    public static void log(String tag, String message) {
        // A null tag becomes an empty prefix; any other tag gets a trailing colon.
        MiscUtils.appendAndLog(new StringBuilder(), tag == null ? "" : MiscUtils.concat(tag, ":"), message, "updater-install-sdk");
    }

    public static void logInfo(String tag, String message) {
        if (tag != null) {
            String prefix = tag + ":";
        }
    }

    public static void logWarn(String tag, String message) {
        if (tag != null) {
            String prefix = tag + ":";
        }
    }
}
