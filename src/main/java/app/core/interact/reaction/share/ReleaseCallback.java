package app.core.interact.reaction.share;

import android.util.Log;

import com.youku.interaction.reaction.share.ReactionShareView;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

/** Ends a reaction share: a finished share closes the share view; a cancel or an error keeps it for another try. */
public class ReleaseCallback implements IShareCallback {
    public final ReactionShareView shareView;

    public ReleaseCallback(ReactionShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        shareView.hide();
    }

    @Override
    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        Log.i("ReactionShareView", "share cancelled: " + openPlatformId);
    }

    @Override
    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        Log.e("ReactionShareView", "share failed: " + openPlatformId);
    }
}
