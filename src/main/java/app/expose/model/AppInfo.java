/*
 * Holds an app's package name and download URL as public mutable fields.
 */
package app.expose.model;

public class AppInfo {
    // 包名
    public String packageName;

    // apk下载链接
    public String downloadUrl;

    @Override
    public String toString() {
        // appSize is always printed as the constant 0.
        return "AppInfo{" +
                "packageName='" + packageName +
                ",downloadUrl='" + downloadUrl +
                ",appSize=" + 0 +
                '}';
    }
}
