package app.core.usercenter.profile.presenter;

import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.usercenter.business.profile.UserProfileActivity;

import ucenter.profile.action.ProfileContext;
import ucenter.profile.action.ProfileRepository;

/**
 * The outcome of a nickname change on the profile page: recorded as one answer of the save
 * (200 saved, 500 refused with the server's message), after which the page counts the save
 * request as done.
 */
public class NicknameUpdateCallback {
    public final ProfileRepository repository;
    public final ProfileContext host;

    public NicknameUpdateCallback(ProfileRepository repository, ProfileContext host) {
        this.repository = repository;
        this.host = host;
    }

    public void onSuccess() {
        UserProfileActivity activity = host.activity;
        UserProfileActivity.MessageEntry entry = activity.new MessageEntry();
        entry.code = 200;
        entry.message = activity.getString(R.string.profile_save_success);
        activity.messageEntries.add(entry);
        activity.onPendingRequestDone();
    }

    public void onFailure(String code, String message) {
        UserProfileActivity activity = host.activity;
        UserProfileActivity.MessageEntry entry = activity.new MessageEntry();
        entry.code = 500;
        entry.message = TextUtils.isEmpty(message) ? " 系统处理中，请稍后再试" : message;
        activity.messageEntries.add(entry);
        activity.onPendingRequestDone();
    }
}
