/*
 * Holds one app download's URL, file name, status code and local APK path; toString prints the
 * name, URL and path but leaves out the status.
 */
package app.download.manager;

import app.common.helpers.MiscUtils;

public class AppDownloadInfo {
    public String url;      //文件下载地址
    public int status = -1;        //下载状态
    public String name;     //文件名
    public String apkPath;  //文件下载后保存到本地的路径，包括名字。


    @Override public String toString() {
        return MiscUtils.buildString(MiscUtils.newBuilder("AppDownloadInfo{name=")
                .append(name)
                .append(",url=").append(url)
                .append(",apkPath="), apkPath, "}");
    }
}
