/*
 * Keeps the latest NFT avatar outcome on the profile activity: the result's info on success, or
 * null on failure.
 */
package ucenter.profile.action;

import com.youku.usercenter.business.profile.NftAvatarInfo;
import com.youku.usercenter.business.profile.UserProfileActivity;

public class NftAvatarCallback implements ResultCallback {

    public final UserProfileActivity activity;

    public NftAvatarCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object result) {
        activity.nftAvatarInfo = null;
    }

    @Override
    public void onSuccess(Object result) {
        NftAvatarInfo info = (NftAvatarInfo) result;
        activity.nftAvatarInfo = info;
    }
}
