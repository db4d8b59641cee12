package common.app.publish.post.presenter;

import com.youku.socialcircle.data.UploadActivityVO;

/** A publish button that shows the publish campaign its presenter found (or the plain icon). */
public interface PublishView {
    void bindActivity(boolean isSuc, UploadActivityVO activity);
}
