/*
 * A crash-report hook that changes a report's type when its device is blacklisted, leaving all
 * other fields unchanged. A device matches through a fixed id list, a locally stored id list, a
 * remote on/off flag, or a current Wi-Fi address equal to a remotely configured one. The same
 * report object is returned in every case, including null.
 */
package app.crash.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.youku.CrashInfoWrapper;

import app.context.AppContext;
import app.core.platform.api.config.RemoteConfig;
import app.util2.StringUtils;

public class CrashBlackFilter implements CrashInfoWrapper {
    public static final String TAG = "o";
    static final String CONFIG_KEY = "BlackDevice";
    static final String YOUKU_BLACK_CRASH = "YOUKU_BLACK_CRASH";

    @Override
    public CrashReport modify(CrashReport crashReport) {
        Log.e(TAG, "modify by FilterCrashInfoWrapper");
        if (crashReport != null) {
            String utdid = crashReport.getProperty("UTDID");
            // Without a UTDID no check runs, and the report passes through unchanged.
            if (StringUtils.isEmpty(utdid)) {
                return crashReport;
            }

            // A substring test against one comma-joined literal, not a comparison entry by entry.
            if ("YVXUB4GmltUDAJYFuEKlEN4v,YOBkXfjwoTYDAPTX4lz2RAVo,YLr39Na27jIDAJs8ZpcOqxCX,YqBQ4nlr2Z4DAILD27aFAURK,Y8fNlcdrTdsDAOFzpblb6mim,SVxKHZZgV8gDAOF6OavtBlfp,YjUdrVDydZQDAEeMtIhF6B1F,YN2A8xJuxUgDALcMsBr9ZJ2D,VoVRBLl9v/kDALlo2bG9Yt49,XbTbriGvduIDACkDOa5NZ5M7,VoVRNeKsF1gDAJbJ8o0Bx3PC,WmiGQwDWWEUDAF3suFMPSbVh,X705RjJcu7wDAMVOnA/hiMLs,WGfWIqxAhC0DACP+zut4dcch".contains(utdid)) {
                crashReport.setReportType(YOUKU_BLACK_CRASH);
            } else {
                AppContext.initApplication();
                // Without an application context the preference and Wi-Fi checks cannot run, so
                // the report is returned without a new type.
                if (null == AppContext.application || null == AppContext.getAppContext()) {
                    return crashReport;
                }

                boolean crashBlack = false;
                try {
                    SharedPreferences blackPref = PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
                    String devicesIds = blackPref.getString(CONFIG_KEY, "");
                    if (!TextUtils.isEmpty(devicesIds) && devicesIds.contains(utdid)) {
                        crashBlack = true;
                    } else {
                        // The remote flag is read only when the stored list misses;
                        // Boolean.parseBoolean treats anything but "true" (in any case) as false,
                        // and a failure leaves crashBlack false.
                        String crashBlackS = RemoteConfig.getString("android_crash_black_configs", "android_crash_black_device_id", "false");
                        crashBlack = Boolean.parseBoolean(crashBlackS);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                boolean inBlackListByIp = false;
                String ip = null;
                Context appContext = AppContext.getAppContext();
                if (null != appContext) {
                    try {
                        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (null != wifiInfo) {
                            int ipAddress = wifiInfo.getIpAddress();
                            ip = (ipAddress & 0x000000FF) + "." + ((ipAddress >> 8) & 0x000000FF) + "." + ((ipAddress >> 16) & 0x000000FF) + "."
                                    + (ipAddress >> 24 & 0x000000FF);
                        }
                    } catch (Exception e) {
                    }
                }

                try {
                    if (!TextUtils.isEmpty(ip)) {
                        String ipWhites = RemoteConfig.getString("android_crash_black_configs", "android_crash_black_ip", "");
                        if (!TextUtils.isEmpty(ipWhites)) {
                            String[] ipArray = ipWhites.split(",");
                            if (null != ipArray && 0 != ipArray.length && ipArray.length > 0) {
                                if (ip.equalsIgnoreCase(ipArray[0])) {
                                    inBlackListByIp = true;
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {

                }

                // Either match sets the type; otherwise both flags are logged.
                if (crashBlack || inBlackListByIp) {
                    Log.e(TAG, "crash overwrite type");
                    crashReport.setReportType(YOUKU_BLACK_CRASH);
                }else{
                    Log.e(TAG, "crashBlack by utdid"+crashBlack+" by ip"+inBlackListByIp);

                }

            }
        }
        return crashReport;
    }
}
