// Stand-in for the Taobao update SDK's update context (com.taobao.update, here app.update.sdk):
// what the update processors share. A processor that fails sets success to false with errorCode and
// errorMsg; the download processor fills apkPath.
package app.update.sdk.task;

import android.content.Context;

import app.update.sdk.util.UpdateUtils;

import com.taobao.update.apk.MainUpdateData;

public class UpdateTask {
    public Context context;
    public MainUpdateData mainUpdate;
    /** The saved APK, once downloaded. */
    public String apkPath;
    /** Whether the download shows its progress and end to the user. */
    public boolean hasNotified;
    public boolean forceUpdate;
    /** Started by the app itself rather than by the user: it then downloads on Wi-Fi only. */
    public boolean background;
    public boolean success = true;
    public int errorCode;
    public String errorMsg;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /** Whether the current network does not allow this update: a background one off Wi-Fi. */
    public boolean skipUpdate() {
        return background && !forceUpdate && UpdateUtils.getNetworkType() != UpdateUtils.NETWORK_WIFI;
    }
}
