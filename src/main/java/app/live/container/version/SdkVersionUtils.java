package app.live.container.version;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The live container SDK version a room page asks for: the room url's "sdkVersion" parameter,
 * else the container's default.
 */
public class SdkVersionUtils {
    public static final String DEFAULT_SDK_VERSION = "3.0.1";

    public static String getSdkVersion(Context context, Uri uri) {
        String version = null;
        if (uri != null && uri.isHierarchical()) {
            version = uri.getQueryParameter("sdkVersion");
        }
        return TextUtils.isEmpty(version) ? getDefaultSdkVersion() : version;
    }

    public static String getDefaultSdkVersion() {
        return DEFAULT_SDK_VERSION;
    }
}
