package app.evnelor.api;

import android.content.Context;

/**
 * Opens the urls that pop layers jump to.
 */
public interface NavHandler {

    /** False when the url could not be opened. */
    boolean openUrl(Context context, String url);
}
