package app.uikit.config;

import android.app.ActivityManager;
import android.content.Context;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether the danmaku emotion vote may run on this device: remote config switches it, and a
 * low-memory device is left out unless remote config lets it in.
 */
public class RemoteConfig {

    public static boolean isSupported(Context context) {
        if (!"1".equals(OrangeConfigImpl.a.getConfig("danmaku_config", "emotion_vote_enable", "1"))) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = am != null && am.isLowRamDevice();
        return !lowRam || "1".equals(OrangeConfigImpl.a.getConfig("danmaku_config", "emotion_vote_low_ram", "0"));
    }
}
