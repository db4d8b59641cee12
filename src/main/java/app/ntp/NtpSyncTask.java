/*
 * Reads the NTP host from remote config, with an empty default, queries that host and stores the
 * result in AdUtil. ntpSynced becomes true only after a successful query; a failure only logs and
 * leaves both values unchanged.
 */
package app.ntp;

import android.util.Log;

import ad.util.AdUtil;
import app.config.remote.core.ConfigCenter;

/**
 * 同步ntp
 */
public final class NtpSyncTask implements Runnable {
    @Override
    public void run() {
        String ntpServer = ConfigCenter.getInstance().getConfig("ntp_server_config", "ntp_server_host", "");
        try {
            AdUtil.ntpTime = AdUtil.queryNtpTime(ntpServer);
            AdUtil.ntpSynced = true;
        } catch (Exception e) {
            Log.e("NtpSyncUtils", "query ntpserver error");
        }
    }
}
