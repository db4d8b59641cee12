package app.evnelor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import app.context.AppContext;
import app.core.platform.api.config.RemoteConfig;

/**
 * What the device's decoder, GPU and display can play, as the player reports it to the stream
 * service, plus the player's remote switches for the optional stream features.
 */
public class GpuSupport {

    private static final String NAMESPACE = "youku_player_config";
    private static final GpuSupport INSTANCE = new GpuSupport();
    private static Boolean h265;

    public static GpuSupport getInstance() {
        return INSTANCE;
    }

    private static ActivityManager activityManager() {
        Context context = AppContext.getAppContext();
        return context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private static boolean switchOn(String key, String defaultValue) {
        return "1".equals(RemoteConfig.getConfig(NAMESPACE, key, defaultValue));
    }

    /** OpenGL ES 3.0 or later, which the player's render effects need. */
    public static boolean isGpuSupported() {
        ActivityManager manager = activityManager();
        return manager != null && manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000;
    }

    public static boolean isSupported() {
        return isGpuSupported();
    }

    public static boolean isSupportGpu() {
        return isGpuSupported();
    }

    /** A device the system counts as low on memory. */
    public static boolean isLimited() {
        ActivityManager manager = activityManager();
        return manager != null && manager.isLowRamDevice();
    }

    /** Whether a decoder for H.265 (video/hevc) is installed; looked up once. */
    public static synchronized boolean isH265Supported() {
        if (h265 == null) {
            boolean found = false;
            try {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (info.isEncoder()) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if ("video/hevc".equalsIgnoreCase(type)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            } catch (RuntimeException e) {
                found = false;
            }
            h265 = found;
        }
        return h265;
    }

    public static boolean isHlsSupported() {
        return switchOn("hls_enable", "1");
    }

    /** High-bitrate streams are H.265 streams, offered while the remote switch is on. */
    public static boolean isHbrSupported() {
        return isH265Supported() && switchOn("hbr_enable", "1");
    }

    /** Whether the display shows HDR10. */
    public static boolean isSystemHdrSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        Context context = AppContext.getAppContext();
        WindowManager manager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display.HdrCapabilities capabilities = manager == null ? null : manager.getDefaultDisplay().getHdrCapabilities();
        if (capabilities == null) {
            return false;
        }
        for (int type : capabilities.getSupportedHdrTypes()) {
            if (type == Display.HdrCapabilities.HDR_TYPE_HDR10) {
                return true;
            }
        }
        return false;
    }

    /** Super resolution runs on the GPU and is left off on low-memory devices. */
    public static boolean isSuperResolutionSupported() {
        return isGpuSupported() && !isLimited();
    }

    public static boolean isSeiFlagSupported() {
        return switchOn("sei_flag_enable", "1");
    }

    public static boolean isSeiProcessSupported() {
        return switchOn("sei_process_enable", "1");
    }

    /** Six-degree (panorama) video follows the gyroscope. */
    public static boolean isDof6Supported() {
        Context context = AppContext.getAppContext();
        SensorManager manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    /** Cached videos offer only their downloaded definition while the remote switch is on. */
    public static boolean isCacheDefinitionRestricted() {
        return switchOn("cache_definition_restricted", "0");
    }

    /** How long a stream answer stays usable in the cache, in minutes. */
    public static int getUpsCacheMinutes() {
        return RemoteConfig.getInt(NAMESPACE, "ups_cache_minutes", 10);
    }

    public static int getCacheMinutes() {
        return getUpsCacheMinutes();
    }
}
