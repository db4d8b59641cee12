// Stand-in for the Taobao update SDK's main-package update data (com.taobao.update.apk): the new
// version, its APK's size and md5, and where to download it.
package com.taobao.update.apk;

public class MainUpdateData {
    public String version;
    public long size;
    public String md5;
    public String packageUrl;

    public String getDownloadUrl() {
        return packageUrl;
    }
}
