/*
 * Connects adapter callbacks to the panel. A close callback hides the panel. A picked item, once a
 * soundPanelListener is set, is applied and then reported before the panel hides; with no listener
 * set, the pick is ignored and the panel stays open.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;

public class SoundEffectAdapterListener implements SoundEffectAdapter.SoundEffectActionListener {
    public final VerticalPanelView panel;
    public SoundEffectAdapterListener(VerticalPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClose() {
        this.panel.hide();
    }

    @Override
    public void onItemAction(View view, int oldPostion, int newPosition) {
        SoundPanelListener presenter = panel.soundPanelListener;
        if (presenter == null) {
            return;
        }

        // The choice is applied first and reported second; the report passes 2 as displayPosition.
        presenter.onSoundSelected(oldPostion, newPosition);
        panel.soundPanelListener.reportSoundSelected(oldPostion, newPosition, 2);

        panel.hide();
    }
}
