package com.youku.laifeng.lib.diff.service.usercard;

import android.app.Activity;

import com.youku.laifeng.usercard.activity.NewUserCardActivity;

/** Opens the user card activity for the user, outside any room. */
public class INewUserCardFragmentImpl implements INewUserCardFragment {
    @Override
    public void jumpActivityByProtocol(Activity activity, String userId) {
        long id;
        try {
            id = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return;
        }
        NewUserCardActivity.launch(activity, 0L, 0L, 0, id, "", 0L, false);
    }
}
