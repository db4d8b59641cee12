/*
 * Bridges the sound list adapter's actions to the panel: choosing an item notifies and reports the
 * choice and then closes the panel, and a close request hides it.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;

public class SoundAdapterListener implements SoundEffectAdapter.SoundEffectActionListener {
    public final SoundPanelView panel;

    public SoundAdapterListener(SoundPanelView soundPanelView) {
        this.panel = soundPanelView;
    }

    @Override // com.youku.player2.plugin.soundeffect.SoundEffectAdapter.SoundEffectActionListener
    public void onItemAction(View view, int position, int action) {
        if (this.panel.listener != null) {
            this.panel.listener.onSoundSelected(position, action);
            this.panel.listener.reportSoundSelected(position, action, 1);
            this.panel.hide();
        }
    }

    @Override // com.youku.player2.plugin.soundeffect.SoundEffectAdapter.SoundEffectActionListener
    public void onClose() {
        this.panel.hide();
    }
}
