package app.service.provider;

import app.danmaku.DanmakuPanelProvider;

/**
 * Holds the danmaku entry panel of the detail page once its implementation is loaded, and the
 * codes the page reports when the danmaku entry cannot be offered.
 */
public class BackInterceptManager {
    /** The entry is not offered: the page is missing what it needs (data, activity). */
    public static final String ERROR_CODE = "-6001";
    /** The entry is not offered in the app's current mode (adolescent, child, elder). */
    public static final String FUNCTION_ERROR_CODE = "-6002";
    /** The entry is not offered while only the audio plays. */
    public static final String AUDIO_ERROR_CODE = "-6003";

    public static DanmakuPanelProvider danmakuPanelProvider;

    public static String getErrorCode() {
        return ERROR_CODE;
    }

    public static String getFunctionErrorCode() {
        return FUNCTION_ERROR_CODE;
    }

    public static String getAudioErrorCode() {
        return AUDIO_ERROR_CODE;
    }

    /** Reports that the danmaku entry panel was shown, once its implementation is loaded. */
    public static void submitDanmakuExposure() {
        if (danmakuPanelProvider != null) {
            danmakuPanelProvider.submitExposureEvent();
        }
    }
}
