package app.arch.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.youku.comment.business.egg_wallpaper.MRPRequest;
import com.youku.planet.postcard.vo.EggClickInteract;

import java.io.Serializable;

import wallpaper.egg.dialog.InteractQueryCallback;

/**
 * Helpers of the comment page: reading its fragment arguments and asking the award service how
 * the user already interacted with a colour egg.
 */
public class NetworkUtils {

    /** The fragment's boolean argument, false when absent. */
    public static boolean getBooleanArg(Fragment fragment, String key) {
        Bundle args = fragment == null ? null : fragment.getArguments();
        return args != null && args.getBoolean(key, false);
    }

    /** The fragment's serializable argument, or null. */
    public static Serializable getSerializableArg(Fragment fragment, String key) {
        Bundle args = fragment == null ? null : fragment.getArguments();
        return args == null ? null : args.getSerializable(key);
    }

    /** Queries the user's earlier awards of the egg's interaction (see MRPRequest.query). */
    public static void queryInteract(EggClickInteract interact, InteractQueryCallback callback) {
        MRPRequest.query(interact, callback);
    }
}
