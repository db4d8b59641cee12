package com.youku.laifeng.lib.diff.service.usercard;

import android.app.Activity;

/** The Laifeng user card service: opens a user's card. */
public interface INewUserCardFragment {
    /** Opens the card of the user with the given id over the activity. */
    void jumpActivityByProtocol(Activity activity, String userId);
}
