/*
 * Fades in the fragment's newbie guide view through MultiScreenUtils.fadeIn each time it runs.
 */
package app.multiscreen.hotvideo;

import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

import stats.animation.MultiScreenUtils;

public class HotVideoFragmentRunnable implements Runnable {
    public final HotVideoFragment fragment;

    public HotVideoFragmentRunnable(HotVideoFragment hotVideoFragment) {
        this.fragment = hotVideoFragment;
    }

    @Override
    public void run() {
        MultiScreenUtils.fadeIn(this.fragment.newbieGuideView);
    }
}
