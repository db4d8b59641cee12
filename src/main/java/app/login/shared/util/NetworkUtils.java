package app.login.shared.util;

import android.os.Build;

import com.youku.comment.business.egg_wallpaper.MRPRequest;
import com.youku.planet.postcard.vo.EggClickInteract;

import wallpaper.egg.dialog.InteractQueryCallback;

/**
 * Requests and device checks of the comment eggs.
 */
public class NetworkUtils {

    /** Asks whether the egg's reward was already taken; see {@link MRPRequest#query}. */
    public static void queryMrp(EggClickInteract interact, InteractQueryCallback callback) {
        MRPRequest.query(interact, callback);
    }

    /** Android 13 (API 33) or later, where reading images needs READ_MEDIA_IMAGES. */
    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Same as isAndroid13OrAbove (Android 13 is Tiramisu). */
    public static boolean isTiramisuOrAbove() {
        return isAndroid13OrAbove();
    }
}
