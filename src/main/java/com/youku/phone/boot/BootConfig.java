package com.youku.phone.boot;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Start-up switches. They are read at boot, before remote config is available, so they live in
 * shared preferences ("boot_config"), opened by {@link #registerOrangeListener}. A switch that is
 * not stored reads as its default.
 */
public class BootConfig {
    private static final String PREFS = "boot_config";

    public static final BootConfig instance = new BootConfig();

    private volatile SharedPreferences prefs;

    private String get(String key, String def) {
        SharedPreferences sp = prefs;
        return sp == null ? def : sp.getString(key, def);
    }

    private boolean getBool(String key, boolean def) {
        String v = get(key, def ? "1" : "0");
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /** Opens the stored switches; values changed by remote config take effect on the next start. */
    public void registerOrangeListener(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public boolean delayPassport() {
        return getBool("delayPassport", false);
    }

    public boolean downgradeMtop() {
        return getBool("downgradeMtop", false);
    }

    public boolean isInitOcc() {
        return getBool("initOcc", true);
    }

    public boolean updateControl() {
        return getBool("updateControl", true);
    }

    public boolean useSolidAutoload() {
        return getBool("useSolidAutoload", false);
    }

    public boolean useSolidCompress() {
        return getBool("useSolidCompress", false);
    }

    public boolean tbapm() {
        return getBool("tbapm", true);
    }

    public boolean openYkApm() {
        return getBool("openYkApm", true);
    }

    public boolean asyncTbApmDevice() {
        return getBool("asyncTbApmDevice", true);
    }

    public boolean lormedorInBlock() {
        return getBool("lormedorInBlock", false);
    }

    /** "1" hooks SharedPreferences during start-up. */
    public String getHookSp() {
        return get("hookSp", "0");
    }

    /** "1" pcdn, "2" xcdn, anything else the default downloader. */
    public String getDownloaderConfig() {
        return get("downloaderConfig", "0");
    }

    /** Per-group compression switches of the native-library loader; never null. */
    public String getSolidGroupSwitchs() {
        return get("solidGroupSwitchs", "");
    }

    /** The device score set remotely, or null when none is set. */
    public Integer getApmScope() {
        String v = get("apmScope", null);
        if (v == null) {
            return null;
        }
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** How many cores start-up work may use: the device's, at most 4. */
    public int simpleCoreNum() {
        int n = Runtime.getRuntime().availableProcessors();
        String v = get("simpleCoreNum", null);
        if (v != null) {
            try {
                return Math.max(1, Integer.parseInt(v.trim()));
            } catch (NumberFormatException ignored) {
                // fall back to the device's count
            }
        }
        return Math.max(1, Math.min(n, 4));
    }
}
