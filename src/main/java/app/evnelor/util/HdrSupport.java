package app.evnelor.util;

import com.youku.playerservice.data.SdkVideoInfo;

import app.core.platform.api.config.RemoteConfig;

/**
 * On-device HDR: the player's GPU filter that shows an SDR video with HDR-like colour.
 */
public class HdrSupport {

    /**
     * Whether the filter can be offered for the video: the GPU runs it (OpenGL ES 3, not a
     * low-memory device) and the remote switch ("app_hdr"/"app_hdr_enable") is on.
     */
    public static boolean supportsDeviceHdr(SdkVideoInfo videoInfo) {
        return videoInfo != null && GpuSupport.isSuperResolutionSupported()
                && "1".equals(RemoteConfig.getConfig("app_hdr", "app_hdr_enable", "1"));
    }

    /** Whether the app-side (on-site) HDR filter can be used for the video; see supportsDeviceHdr. */
    public static boolean isOnSiteHdrSupported(SdkVideoInfo videoInfo) {
        return supportsDeviceHdr(videoInfo);
    }
}
