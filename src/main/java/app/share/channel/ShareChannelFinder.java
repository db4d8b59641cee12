package app.share.channel;

import android.text.TextUtils;

import app.share.model.platform.OpenPlatformInfo;

/**
 * Finds the share platform of a channel name as share data lists them: the platform id
 * ("share_openplatform_id_qq") or its short name ("qq"), in any case.
 */
public class ShareChannelFinder {

    private static final String ID_PREFIX = "share_openplatform_id_";

    /** The platform of the channel, or null when the name is empty or no platform has it. */
    public static OpenPlatformInfo find(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        String name = channel.trim().toLowerCase();
        if (name.startsWith(ID_PREFIX)) {
            name = name.substring(ID_PREFIX.length());
        }
        for (OpenPlatformInfo.Platform platform : OpenPlatformInfo.Platform.values()) {
            if (platform != OpenPlatformInfo.Platform.UNDEFINED
                    && platform.id.substring(ID_PREFIX.length()).equals(name)) {
                return new OpenPlatformInfo(platform);
            }
        }
        return null;
    }
}
