/*
 * Turns a click into a call that hides the newbie guide on the given hot-video fragment, which the
 * listener holds for its whole lifetime.
 */
package app.multiscreen.hotvideo;

import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

public class HotVideoClickListener implements View.OnClickListener {

    public final HotVideoFragment fragment;

    public HotVideoClickListener(HotVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideNewbieGuide(true);
    }
}
