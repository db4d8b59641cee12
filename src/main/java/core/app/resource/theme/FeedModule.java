package core.app.resource.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Theme colours of the feed cards, read from the app's colour resources.
 */
public class FeedModule {

    /** The colour of the resource in the context's current theme. */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
