/*
 * Data holder for one app entry, with public fields, a clone that also copies the nested
 * AppPatchInfo, and a toString that writes a labelled field list. warnForIcon starts as true.
 */
package app.info;

import app.log.ReflectInvoker;

public class AppInfo implements Cloneable {
    public int downloadType;
    public boolean warnForIcon = true;
    public long apkSize;
    public String appName;
    public String packageName;
    public String versionCode;
    public String versionName;
    public String pkgChannel;
    public String subChannel;
    public String iconUrl;
    public String forced;
    public String description;
    public AppPatchInfo patchInfo;
    public boolean inAppMarket;

    /**
     * super.clone copies each field shallowly. The Strings are immutable, so sharing them does not
     * couple the copies, but patchInfo is cloned so each copy owns its own patch record. If
     * cloning throws, a fresh default instance is returned and every value is lost.
     */
    public AppInfo clone() {
        try {
            AppInfo appInfo = (AppInfo) super.clone();
            if (this.patchInfo != null) {
                appInfo.patchInfo = this.patchInfo.clone();
            }
            return appInfo;
        } catch (Throwable th) {
            ReflectInvoker.log(AppInfo.class.getSimpleName(), "clone error");
            return new AppInfo();
        }
    }

    public String toString() {
        // Some labels differ from their field names: pkgName for packageName, iconAddr for iconUrl
        // and desc for description. Keys such as apkName, needUpdate, updateTime, appType and
        // contentType have no field here and always print null, 0 or apk.
        StringBuilder stringBuilder = new StringBuilder("AppInfo{pkgName='");
        StringBuilder append = stringBuilder.append(this.packageName).append('\'');
        append.append(", appName='").append(this.appName).append('\'');
        append.append(", versionCode='").append(this.versionCode).append('\'');
        append.append(", versionName='").append(this.versionName).append('\'');
        append.append(", apkSize=").append(this.apkSize);
        append.append(", apkName='").append((String) null).append('\'');
        append.append(", iconName='").append((String) null).append('\'');
        append.append(", iconAddr='").append(this.iconUrl).append('\'');
        append.append(", apkAddr='").append((String) null).append('\'');
        append.append(", forced='").append(this.forced).append('\'');
        append.append(", needUpdate='").append((String) null).append('\'');
        append.append(", updateTime=").append(0L);
        append.append(", desc='").append(this.description).append('\'');
        append.append(", ignoreVerCode='").append((String) null).append('\'');
        append.append(", contentType='").append("apk").append('\'');
        append.append(", warnForIcon=").append(this.warnForIcon);
        append.append(", inAppMarket=").append(this.inAppMarket);
        append.append(", appSourceType=").append(0);
        append.append(", downloadType=").append(this.downloadType);
        append.append(", appType='").append((String) null).append('\'');
        append.append(", pkgChannel='").append(this.pkgChannel).append('\'');
        append.append(", subChannel='").append(this.subChannel).append('\'');
        return append.append('}').toString();
    }
}
