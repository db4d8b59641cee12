/*
 * Reads discover-page settings from a preference store named with the suffix "discover": a page
 * mode, a child-mode flag derived from it, a child-mode limit time and a flag that is on by
 * default. A shared instance is built from the debug config's application context the first time
 * the nested holder class is used.
 */
package discover.settings;

import android.content.Context;

import app.main.storage.prefs.base.BasePreferences;
import app.core.debug.api.config.DebugConfig;

public class DiscoverSettings extends BasePreferences {

    public DiscoverSettings(Context context) {
        super(context);
    }

    public static final class InstanceHolder {
        /**
         * The JVM initializes this field only when the holder class is first touched, so the
         * context is read lazily and only once.
         */
        public static final DiscoverSettings instance = new DiscoverSettings(DebugConfig.getApplicationContext());
    }

    @Override
    public String getPreferencesSuffix() {
        return "discover";
    }

    private static final String KEY_PAGE_MODE = "yk_discover_page_mode";
    private static final String KEY_CHILD_MODE_LIMIT_TIME = "yk_discover_child_mode_limit_time";
    private static final String KEY_CHILD_MODE_NU = "yk_discover_child_mode_nu";

    public String getPageMode() {
        return mPreferencesHelper.getPreferences().getString(KEY_PAGE_MODE, "normal");
    }

    public boolean isChildMode() {
        return "child".equals(getPageMode());
    }

    public String getChildModeLimitTime() {
        return mPreferencesHelper.getPreferences().getString(KEY_CHILD_MODE_LIMIT_TIME, "");
    }

    public boolean isChildModeNu() {
        // An absent key reads as "1", so this returns true until some other value is stored.
        return "1".equals(mPreferencesHelper.getPreferences().getString(KEY_CHILD_MODE_NU, "1"));
    }

}
