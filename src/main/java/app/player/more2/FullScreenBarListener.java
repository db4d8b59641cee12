/*
 * Canvas-scale click listener for the settings bar that only keeps its owning MoreView.
 */
package app.player.more2;

import com.youku.player2.plugin.more.FullScreenSettingBarView;

public class FullScreenBarListener implements FullScreenSettingBarView.OnCanvasScaleClickListener {

    public final MoreView owner;

    public FullScreenBarListener(MoreView owner) {
        this.owner = owner;
    }
}
