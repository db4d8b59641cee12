package app.fold.util;

import android.os.Build;

/**
 * Foldable models whose large screen needs one step less scaling.
 */
public class FoldDeviceUtils {
    /** Model names of vivo foldables with a near-square inner screen. */
    public static final String[] SPECIAL_MODELS = {"V2178A", "V2229A", "V2266A", "V2303A"};

    public static boolean isSpecialDevice() {
        String model = Build.MODEL;
        if (model == null) {
            return false;
        }
        for (String special : SPECIAL_MODELS) {
            if (special.equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }
}
