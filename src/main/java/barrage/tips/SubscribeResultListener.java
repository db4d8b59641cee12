/*
 * Copies the follow state from a subscribe query result into the session's uploader data, through
 * the shared checker.
 */
package barrage.tips;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

public class SubscribeResultListener extends SubscribeService.ResultCallback {

    public final DanmakuOwnerChecker parent;

    public SubscribeResultListener(DanmakuOwnerChecker parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(SubscribeResultInfo info) {
        // A null result, session or upload data leaves the follow flag unchanged.
        if (info != null && parent.session != null && parent.session.videoUploadData != null) {
            parent.session.videoUploadData.follow = info.isFollow;
        }
    }

}
