package com.welteren.gamecenter.business.core.business.gamemanager.pojo;

/**
 * One installed, non-system package as InstalledPackageManager reads it from the PackageManager.
 */
public class InstalledAppInfo {
    public String packageName;
    public String appName;
    /** Size in bytes of the base APK. */
    public long fileSize;
    public int versionCode;
    /** First install time, in milliseconds. */
    public long installTime;
    /** Hash of the app icon; cleared when the package is replaced. */
    public String iconHash;
}
