package app.core.common.net;

import android.text.TextUtils;

/**
 * Where the player's requests and resources are: the folder of the player's downloaded resources
 * (subtitle fonts) and whether a video-info request may go out for a video id.
 */
public class ApiUrls {

    /** Folder of the player's downloaded resources; set by the host once its files dir is known. */
    public static String baseUrl = "";

    /** A video-info request is enabled only for a video that has an id. */
    public static boolean isEnabled(String vid) {
        return !TextUtils.isEmpty(vid) && !"null".equals(vid);
    }
}
