/*
 * Recomputes the profile save state on each change to the name field.
 */
package ucenter.profile.action;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.usercenter.business.profile.UserProfileActivity;

import app.logging.core.Logger2;

public class ProfileNameWatcher implements TextWatcher {

    public final UserProfileActivity activity;

    public ProfileNameWatcher(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for insertions and deletions alike; the introduction watcher, by contrast, can
        // return before refreshing.
        UserProfileActivity.refreshSaveState(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Logger2.debug) {
        }
    }
}
