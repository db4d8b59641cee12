package ucenter.profile.action;

import android.text.TextUtils;
import android.view.View;

import com.youku.usercenter.business.profile.UserProfileActivity;
import com.youku.usercenter.vo.UserInfo;

/**
 * The profile loaded: the form shows it. Each field keeps the loaded value in its tag (the
 * nickname and description as text, the gender as 1/0/2, the birthday in seconds), which the
 * page compares the edits with, and refreshFields shows the tags.
 */
public class BindUserInfoTask implements Runnable {
    public final UserProfileActivity activity;
    public final UserInfo userInfo;

    public BindUserInfoTask(UserProfileActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        UserProfileActivity page = activity;
        if (userInfo == null) {
            return;
        }
        page.userInfo = userInfo;
        page.loadingView.setVisibility(View.GONE);
        page.errorView.setVisibility(View.GONE);
        page.scrollView.setVisibility(View.VISIBLE);
        String nickName = userInfo.nickInfo != null && !TextUtils.isEmpty(userInfo.nickInfo.name)
                ? userInfo.nickInfo.name : userInfo.nickName;
        page.nameEdit.setTag(nickName == null ? "" : nickName);
        page.sexText.setTag(userInfo.gender);
        page.birthdayText.setTag(userInfo.birthday > 0 ? Long.valueOf(userInfo.birthday) : null);
        page.descriptionEdit.setTag(userInfo.description == null ? "" : userInfo.description);
        if (userInfo.avatar != null && !TextUtils.isEmpty(userInfo.avatar.url)) {
            page.avatarView.setImageUrl(userInfo.avatar.url);
        }
        page.refreshFields();
        int length = userInfo.description == null ? 0 : userInfo.description.length();
        page.countText.setText(length + "/400");
        UserProfileActivity.refreshSaveState(page);
    }
}
