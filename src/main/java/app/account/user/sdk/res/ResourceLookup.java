package app.account.user.sdk.res;

import android.content.Context;

import app.context.AppContext;

/**
 * Looks resources of the app up by name, for views whose ids are built at run time.
 */
public class ResourceLookup {
    /** The id of the view resource named name, 0 when there is none. */
    public static int getViewId(String name) {
        Context context = AppContext.getAppContext();
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
