/*
 * Gives the guide overlay's handlers a way back to the owning panel and its listener through a
 * cast.
 */
package app.player.soundeffect;

import com.youku.player2.plugin.soundeffect.SoundEffectOprHearView;

public class SoundOprHearListener implements SoundEffectOprHearView.OnOprHearListener {
    public final SoundPanelView panel;

    public SoundOprHearListener(SoundPanelView soundPanelView) {
        this.panel = soundPanelView;
    }
}
