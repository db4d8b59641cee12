package app.im.message.listener;

import android.app.Activity;
import android.view.View;

import app.main.message.service.RequestResultListener;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.fragment.MessageSettingFragment;
import com.youku.messagecenter.vo.MessageSettingResult;

/**
 * Reply to the settings query of MessageSettingFragment: shows the account and the state of its
 * switches on the main thread and hides the loading view; a reply without settings shows the
 * failure tip. Without an activity the reply is dropped.
 */
public class ReleaseCallback implements RequestResultListener {
    public final MessageSettingFragment fragment;

    public ReleaseCallback(MessageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Object result) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageSettingResult settingResult = result instanceof MessageSettingResult ? (MessageSettingResult) result : null;
                if (settingResult != null && settingResult.errCode == 0 && settingResult.data != null
                        && settingResult.data.accountInfo != null) {
                    show(settingResult.data.accountInfo);
                } else {
                    ToastUtil2.showToast("操作失败，请稍后再试");
                }
                fragment.dismissLoading();
            }
        });
    }

    @Override
    public void onFailed(String message) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.showToast("操作失败，请稍后再试");
                fragment.dismissLoading();
            }
        });
    }

    public void show(MessageSettingResult.AccountInfo result) {
        if (fragment.avatarImage != null) {
            fragment.avatarImage.setImageUrl(result.avatar);
        }
        fragment.nameText.setText(result.name);
        fragment.tagText.setText(result.tag);
        fragment.descText.setText(result.desc);
        fragment.buttonNameText.setText(result.buttonName);

        fragment.redDotMode = MessageSettingFragment.isEnabledFlag(fragment, result.redDotMode);
        fragment.shieldMode = MessageSettingFragment.isEnabledFlag(fragment, result.shieldMode);
        // The mute switch works only in exactly one of the two modes.
        boolean muteShown = fragment.redDotMode != fragment.shieldMode;
        fragment.muteNotificationsLayout.setVisibility(muteShown ? View.VISIBLE : View.GONE);
        boolean muted = MessageSettingFragment.isEnabledFlag(fragment, result.silentSwitch);
        fragment.commentMuteSwitch.setChecked(muted);
        if (muted) {
            fragment.likeMuteNotificationsText.setText(fragment.redDotMode ? "收到新消息时，将仅在消息入口及消息页进行红点提醒" : "已打开屏蔽，将不再收到消息号的推送内容");
        } else {
            fragment.likeMuteNotificationsText.setText(fragment.redDotMode ? "收到新消息时，将在消息入口及消息页进行数字提醒" : "将收到消息号的推送内容");
        }

        // Pinned and rarely-used exclude each other: each checked switch disables the other.
        boolean top = MessageSettingFragment.isEnabledFlag(fragment, result.topSwitch);
        boolean fold = MessageSettingFragment.isEnabledFlag(fragment, result.foldSwitch);
        fragment.showTopSwitch.setChecked(top);
        fragment.rarelyUsedSwitch.setDisableToogle(top);
        fragment.rarelyUsedSwitch.setChecked(fold);
        fragment.showTopSwitch.setDisableToogle(fold);
        fragment.rarelyUsedText.setText(fold ? R.string.move_rarelyuserlist_on : R.string.move_rarelyuserlist_off);
        fragment.rarelyUsedTitle.setText(fold ? R.string.move_out_rarely_userlist : R.string.move_in_rarely_userlist);
    }
}
