package ext.core.feed.small.load;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.android.smallvideo.fragment.SmallVideoArchFragment;
import com.youku.playhistory.data.PlayHistoryInfo;

import app.playhistory.HistoryDeleter;

/**
 * Off the UI thread, finds the video of the show (groupId) a small-video page opens that was
 * watched last, makes it the page's start video (argument "vid"), then loads the first page on
 * the UI thread.
 */
public class SmallVideoIoTask implements Runnable {

    public final SmallVideoArchFragment fragment;
    public final String groupId;

    public SmallVideoIoTask(SmallVideoArchFragment fragment, String groupId) {
        this.fragment = fragment;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        if (context != null && !TextUtils.isEmpty(groupId)) {
            PlayHistoryInfo info = HistoryDeleter.getHistoryByVideo(context, groupId);
            Bundle args = fragment.getArguments();
            if (info != null && !TextUtils.isEmpty(info.videoId) && args != null) {
                args.putString("vid", info.videoId);
            }
        }
        SmallVideoArchFragment.runUiThreadTask(fragment);
    }
}
