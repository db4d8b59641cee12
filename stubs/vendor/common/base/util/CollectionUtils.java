// Stand-in for the on-device behaviour SDK's utilities (vendor.common.base.util): checks that a
// trigger's scene and event id are usable names.
package vendor.common.base.util;

import android.text.TextUtils;

public class CollectionUtils {

    /** Both names are non-empty and made of letters, digits, '_', '-', '.' or ':'. */
    public static boolean isSceneEventValid(String scene, String eventId) {
        return isName(scene) && isName(eventId);
    }

    private static boolean isName(String s) {
        return !TextUtils.isEmpty(s) && s.matches("[A-Za-z0-9_.:-]+");
    }
}
