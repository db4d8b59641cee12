// Stand-in for the watch-video task SDK's callback: the SDK tells its listener each time a
// watch task's progress (finished rounds) changes.
package app.watch.task.sdk.callback;

import com.youku.android.shortvideo.activity.sdk.watchvideo.GenericTaskModel;

public interface WatchTaskCallback {
    void onWatchTaskUpdated(GenericTaskModel task);
}
