/*
 * Answers connectivity questions from one cached ConnectivityManager fetched through the app
 * context. It also carries small player helpers that copy request parameters, read the player
 * source, build preplay JSON and check the SDK level. isNetworkAvailable scans every network and
 * shows a no-network toast when none is connected. isConnected, isWifi and getNetworkSubtype look
 * only at the active network.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.youku.video.R;

import app.LogTags;
import app.core.debug.api.config.DebugConfig;
import app.room.service.ToastHelper;

public class NetworkUtils {
    static {
        String networkTag = LogTags.NETWORK_TAG;
    }

    /**
     * Filled on the first getConnectivityManager call and reused afterwards; if the lookup yields
     * null it stays null and the next call tries again.
     */
    public static ConnectivityManager connectivityManager = null;

    /**
     * Returns true without checking anything when context is null. Otherwise the device counts as
     * online if any network reports CONNECTED; a missing manager, a null array or no connected
     * entry shows the no_network_tip toast and returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            boolean isConnected;
            ConnectivityManager cm = getConnectivityManager();
            if (cm == null) {
                isConnected = false;
                DebugConfig.logDebug();
            } else {
                NetworkInfo[] netinfo = cm.getAllNetworkInfo();
                boolean connected = false;
                if (netinfo != null) {
                    // Stops at the first CONNECTED entry, e.g. states [DISCONNECTED, CONNECTED]
                    // end the loop at index 1.
                    int i = 0;
                    while (true) {
                        if (i >= netinfo.length) {
                            break;
                        } else if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            DebugConfig.logDebug();
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                isConnected = connected;
            }
            if (!isConnected) {
                ToastHelper.showToast(context, context.getString(R.string.no_network_tip));
                return false;
            }
        }
        return true;
    }

    /**
     * Uses DebugConfig's app context rather than a caller's, so the first call needs that context
     * to be non-null.
     */
    public static ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) DebugConfig.getAppContext().getSystemService("connectivity");
        }
        return connectivityManager;
    }

    public static boolean isWifiConnected() {
        // Reads only the active network's type; no active network gives false.
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == 1;
    }

    /** True when a network is connected. */
    public static boolean isConnected() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifi() {
        // Requires the active network to be connected, not merely present, before its type is
        // tested.
        return isConnected() && isWifiConnected();
    }

    /** The subtype (TelephonyManager.NETWORK_TYPE_*) of the active network; 0 when none. */
    public static int getNetworkSubtype() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null ? info.getSubtype() : 0;
    }

    /** Puts the (pre)request's play parameters into the video info's request parameters. */
    public static void request(com.youku.playerservice.PlayVideoInfo info, java.util.Map<String, String> params) {
        // Does nothing when either argument is null; otherwise every entry of params is copied
        // into info.h.
        if (info != null && params != null) {
            info.h.putAll(params);
        }
    }

    /** The player source ("3.1", "11" ...) the playback was started with; null when none. */
    public static String getPlayerSource(app.player2.VideoParams params) {
        return params != null && params.extras != null ? params.extras.getString("playerSource") : null;
    }

    /**
     * The play JSON of a preplay request built from the material's timing: its vid, stream type,
     * length and segments (each with its length in ms and url); null when it has no segments.
     */
    public static String buildPlayJson(app.player2.stream.MaterialTiming timing) {
        // Null timing, null items or an empty list all yield null, so callers get no JSON instead
        // of one with an empty segments array.
        if (timing == null || timing.items == null || timing.items.isEmpty()) {
            return null;
        }
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("vid", timing.vid);
        json.put("streamType", timing.streamType);
        json.put("duration", timing.duration);
        // The m3u8Url key is written only when a value exists, so it is absent rather than null.
        if (timing.m3u8Url != null) {
            json.put("m3u8Url", timing.m3u8Url);
        }
        com.alibaba.fastjson.JSONArray segments = new com.alibaba.fastjson.JSONArray();
        // Segments keep the order of timing.items; e.g. two items give an array of two objects,
        // each with its duration and url.
        for (app.player2.stream.MaterialTiming.UpsSegment segment : timing.items) {
            com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
            item.put("duration", segment.durationMs);
            item.put("url", segment.url);
            segments.add(item);
        }
        json.put("segments", segments);
        return json.toJSONString();
    }

    /** Android 13 (T, API 33) or later. */
    public static boolean isAndroidTOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    }
}
