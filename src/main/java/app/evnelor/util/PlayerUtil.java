package app.evnelor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.youku.playerservice.data.SdkVideoInfo;

import app.orange.proxy.ConfigCenter;
import lib.player.sdk.stream.StreamInfo;

/** Small helpers of the player core. */
public class PlayerUtil {

    /** Splits a slice URL into the URL without its query and the file id (last path segment, no extension). */
    public static String[] splitUrl(String url) {
        if (url == null) {
            return new String[]{"", ""};
        }
        int q = url.indexOf('?');
        String base = q >= 0 ? url.substring(0, q) : url;
        String name = base.substring(base.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return new String[]{base, dot >= 0 ? name.substring(0, dot) : name};
    }

    /**
     * Whether the vid names no episode of a show: empty, or a local file path or URL played
     * directly, which carry no episode numbers.
     */
    public static boolean isSpecialVid(String vid) {
        return TextUtils.isEmpty(vid) || vid.startsWith("/") || vid.contains("://");
    }

    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }

    /** Whether Dolby audio processing (DAP) is on: a remote switch, on by default. */
    public static boolean isDapEnabled() {
        return "1".equals(ConfigCenter.getInstance().getValue("youku_player_config", "dolby_dap_enable", "1"));
    }

    /** Whether the video has subtitles of its own. */
    public static boolean hasSubtitle(SdkVideoInfo info) {
        return info != null && info.subtitleList != null && info.subtitleList.length > 0;
    }

    /** Whether an external subtitle file is to be shown with this stream. */
    public static boolean hasExternalSubtitle(SdkVideoInfo info, StreamInfo stream) {
        return info != null && stream != null && !TextUtils.isEmpty(info.subtitlePath);
    }

    /** The codec type the device decodes best: 1 (H.265) when it has an HEVC decoder, else 0 (H.264). */
    public static int getDecodeInfo(Context context) {
        return com.youku.playerservice.data.MediaMap.supportH265() ? 1 : 0;
    }

    /** 0 no network, 1 wifi, 2 2G, 3 3G, 4 4G or newer. */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 1;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 3;
                default:
                    return 4;
            }
        } catch (Throwable e) {
            return 0;
        }
    }
}
