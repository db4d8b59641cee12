package ext.core.feed.small.load;

import androidx.fragment.app.FragmentActivity;

import com.youku.android.smallvideo.fragment.SmallVideoArchFragment;

import ext.core.feed.small.monitor.PlayerMonitor;
import ext.core.feed.small.monitor.PlayerMonitorRegistry;

/**
 * Run when a small-video page is created: starts the player monitor of its activity, whose stages
 * the page marks as it comes up.
 */
public class SmallVideoStartupTask implements Runnable {
    public final SmallVideoArchFragment fragment;

    public SmallVideoStartupTask(SmallVideoArchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            PlayerMonitor monitor = PlayerMonitorRegistry.Holder.INSTANCE.start(activity);
            monitor.markStage("SmallVideoPlayerMonitor", 0);
        }
    }
}
