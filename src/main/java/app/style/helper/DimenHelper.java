package app.style.helper;

import app.context.AppContext;

/**
 * Dimension resources of the app, in px.
 */
public class DimenHelper {
    public static float getDimension(int resId) {
        return AppContext.getAppContext().getResources().getDimension(resId);
    }
}
