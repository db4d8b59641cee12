/*
 * Keeps the recommendation layer in step with its sliding panel. It shows or hides the list
 * container, updates panelOffset and panelState, toggles the player controls and reports entry,
 * close and show events. panelOffset values 0, 1 and -1 are shared with
 * FullScreenRecLayer.collapsePanel and guide how later callbacks behave.
 */
package app.player.fullscreen.recommend;

import android.view.View;

import app.log3.Logger2;

import com.youku.player2.view.slidinguppanel.SlidingUpPanelLayout;

public class PanelStateListener implements SlidingUpPanelLayout.c_2 {
    public final FullScreenRecLayer layer;
    public PanelStateListener(FullScreenRecLayer layer) {
        this.layer = layer;
    }
    @Override
    public void a(SlidingUpPanelLayout.PanelState panelState) {
        // Only EXPANDED is handled; any other state passed in is ignored.
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            layer.setContainerVisible(View.VISIBLE);
            layer.panel.j(panelState);
            layer.presenter.reportClickEvent("fullplayer.recommend_entry", "fullplayer_recommend_entry");
        }
    }

    @Override
    public void b() {
        // -1 marks an expansion that was not reached by dragging
        layer.panelOffset = -1.0f;
        // Setting the offset to -1 before expanding means d ignores movement and c hides the
        // player control once the panel reaches EXPANDED.
        layer.panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        layer.setContainerVisible(View.VISIBLE);
        layer.panel.j(SlidingUpPanelLayout.PanelState.EXPANDED);
        layer.presenter.reportClickEvent("fullplayer.recommend_entry", "fullplayer_recommend_entry");
    }

    @Override
    public void c(View view, SlidingUpPanelLayout.PanelState panelState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            layer.setContainerVisible(View.GONE);
            layer.panel.j(newState);
        }
        // Leaving the collapsed state by dragging tells the presenter the layer is dismissed; the
        // else branches only run for settled states.
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED && newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            layer.presenter.onLayerDismissed();
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // The player control comes back only when the layer itself is not shown and the panel
            // is visible.
            if (!layer.presenter.isLayerShown() && layer.panel.getVisibility() == View.VISIBLE) {
                layer.presenter.showPlayerControl();
            }
            layer.panelOffset = 0f;
            layer.presenter.reportClickEvent("fullplayer.recommend_close", "fullplayer_recommend_close");
        } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) { //展开
            // The check stops a repeated EXPANDED callback from reporting the show event twice.
            if (layer.panelState != newState) {
                if (layer.panelOffset == -1f && layer.presenter.isLayerShown()) {
                    layer.presenter.hidePlayerControl();
                }
                layer.panelOffset = 1f;
                if (Logger2.debugEnabled) Logger2.logVerbose("DetailFullScreenRecLayerView", "recommend_content");
                layer.presenter.reportShowEvent("fullplayer.recommend_content", "ShowContent");
            }
        }
        if (newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
            layer.panelState = newState;
        }
    }

    @Override
    public void d(View view, float offset) {
        // Example: a stored offset of 0.3 followed by a new offset of 0.6 while the layer is shown
        // hides the player control once. Later offsets above 0.5 do not trigger it again until the
        // offset drops below 0.5.
        if (layer.panelOffset != -1.0f){
            if (layer.panelOffset >= 0.0f && layer.panelOffset < 0.5
                    && offset > 0.5
                    && layer.presenter.isLayerShown()){
                layer.presenter.hidePlayerControl();
            }
            layer.panelOffset = offset;
        }
    }
}
