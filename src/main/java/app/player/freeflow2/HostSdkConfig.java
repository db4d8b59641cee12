/*
 * Holds one switch, read at load, for CellularPlayUtils' wifi-domain check.
 */
package app.player.freeflow2;

import app.task.util.AppUtils2;

public class HostSdkConfig {
    /**
     * 为true时，缺少wifi域名则不返回双域名
     */
    public static boolean hostSdkCheckWifi = AppUtils2.getOrangeBoolean("HostSdkCheckWifiEnable", false);

}
