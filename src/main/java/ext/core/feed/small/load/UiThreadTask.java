package ext.core.feed.small.load;

import com.youku.android.smallvideo.fragment.SmallVideoArchFragment;

/**
 * Loads the first page of a small-video page (the base page's load), run on its UI thread once
 * the page's start video is known.
 */
public class UiThreadTask implements Runnable {

    public final SmallVideoArchFragment fragment;

    public UiThreadTask(SmallVideoArchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SmallVideoArchFragment.callSuperLoadFirstPage(fragment);
    }
}
