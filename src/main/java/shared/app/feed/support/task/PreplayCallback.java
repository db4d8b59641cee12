package shared.app.feed.support.task;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;

import shared.app.feed.play.preplay.loader.PreplayLoader;

/**
 * The push page's preplay: the video chosen from the response becomes the page's video, so the
 * card built for it matches what is being prepared.
 */
public class PreplayCallback implements PreplayLoader.Callback {
    public final SmallVideoPushFeedDelegate delegate;

    public PreplayCallback(SmallVideoPushFeedDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPreplay(String vid, JSONObject data) {
        if (delegate.videoId == null) {
            delegate.pendingVideoId = vid;
        }
    }
}
