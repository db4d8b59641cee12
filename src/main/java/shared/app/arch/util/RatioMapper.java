package shared.app.arch.util;

import android.content.Context;
import android.content.res.Resources;

import app.core.debug.api.config.DebugConfig;

/**
 * The image ratio an item type is laid out at: the string resource "type_" + the item type (as
 * R.string.type_12013), or null when the type has none.
 */
public class RatioMapper {

    public static String getRatio(int type) {
        Context context = DebugConfig.getApplication();
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("type_" + type, "string", context.getPackageName());
        return resId == 0 ? null : resources.getString(resId);
    }
}
