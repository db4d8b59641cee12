package com.youku.phone.boot;

import android.app.Application;
import android.os.Build;

/**
 * Which of the app's processes this is: the main one (named after the package), the push channel
 * one (":channel") or another.
 */
public enum CurrentProcess {
    MAIN, CHANNEL, OTHER;

    public static CurrentProcess currentProcess() {
        String name = processName();
        if (name == null) {
            return MAIN;
        }
        if (name.indexOf(':') < 0) {
            return MAIN;
        }
        return name.endsWith(":channel") ? CHANNEL : OTHER;
    }

    /** This process's name, e.g. "com.example:channel"; null when it cannot be read. */
    public static String getProcessName() {
        return processName();
    }

    private static String processName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader("/proc/self/cmdline"));
            try {
                String line = r.readLine();
                return line == null ? null : line.trim().replace("\u0000", "");
            } finally {
                r.close();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
