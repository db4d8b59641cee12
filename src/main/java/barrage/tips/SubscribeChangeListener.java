/*
 * Keeps the session's uploader follow flag in step when the follow state changes, writing
 * info.isFollow through the checker's session.
 */
package barrage.tips;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

public class SubscribeChangeListener extends SubscribeService.ResultCallback {

    public final DanmakuOwnerChecker parent;

    public SubscribeChangeListener(DanmakuOwnerChecker parent) {
        this.parent = parent;
    }

    @Override
    public void onChanged(SubscribeResultInfo.SubscribeChangeInfo info) {
        // The session and its upload data are null-checked, but info itself is not.
        if (parent.session != null && parent.session.videoUploadData != null) {
            parent.session.videoUploadData.follow = info.isFollow;
        }
    }
}
