package app.login.uc.nav;

import android.content.Context;

import com.taobao.android.nav.Nav;

/** Pages the user center opens. */
public class FeedModule {
    /** The logged-in user's own personal channel page. */
    public static final String USER_PROFILE_URL = "youku://personalchannel/openpersonalchannel";

    public static void openUserProfile(Context context) {
        if (context != null) {
            new Nav(context).toUri(USER_PROFILE_URL);
        }
    }
}
