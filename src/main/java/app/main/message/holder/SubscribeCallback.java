package app.main.message.holder;

import android.content.SharedPreferences;

import app.common.helpers.MiscUtils;
import app.follow.event.FollowEvent;
import app.main.message.storage.RedPointStorage;
import app.social.follow.FollowCallback;

import com.youku.messagecenter.holder.ReceiveInterActiveBigImageItemHolder;
import com.youku.utils.ToastUtil;

/**
 * The follow started from an interactive message's tip ended: on success the user is marked
 * followed (follow_pre_ + objId = true) and the tip switches to its done text; a failure says so.
 */
public class SubscribeCallback implements FollowCallback {
    public final ReceiveInterActiveBigImageItemHolder holder;

    public SubscribeCallback(ReceiveInterActiveBigImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFollowSuccess(FollowEvent followEvent) {
        RedPointStorage.init();
        SharedPreferences preferences = RedPointStorage.preferences;
        if (preferences != null) {
            preferences.edit().putBoolean(MiscUtils.buildPrefKey("follow_pre_").append(holder.objId).toString(), true).apply();
        }
        holder.refreshTipText();
    }

    @Override
    public void onFollowFailure(FollowEvent followEvent) {
        ToastUtil.showToast(holder.itemView.getContext(), "关注失败");
    }
}
