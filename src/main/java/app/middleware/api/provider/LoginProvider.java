package app.middleware.api.provider;

import android.content.Context;

/**
 * The account service's pages, reached through its implementation class (loaded by name).
 */
public interface LoginProvider {
    /** Opens the signed-in user's profile page at url. */
    void goUserProfilePage(Context context, String url);
}
