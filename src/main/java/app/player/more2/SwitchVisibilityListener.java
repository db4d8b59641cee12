/*
 * Turns the switch state into a canvas mode for MoreView.applyCanvasMode: 4 when switched on, 0
 * when off.
 */
package app.player.more2;

import com.youku.player2.plugin.more.FullScreenSettingSwitchView;

public class SwitchVisibilityListener implements FullScreenSettingSwitchView.OnSelectedListener {
    public final MoreView moreView;

    public SwitchVisibilityListener(MoreView view) {
        this.moreView = view;
    }

    @Override
    public void onSwitchChanged(boolean open) {
        MoreView.applyCanvasMode(this.moreView, open ? 4 : 0);
    }
}
