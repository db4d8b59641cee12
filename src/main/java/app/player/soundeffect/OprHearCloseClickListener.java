/*
 * Closes the listening-guide overlay and then the whole sound panel, telling the panel's listener
 * the overlay is off. It reaches the panel by casting the overlay's listener to
 * SoundOprHearListener, so any other listener type set on the overlay throws ClassCastException
 * here.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectOprHearView;

public class OprHearCloseClickListener implements View.OnClickListener {
    public final SoundEffectOprHearView oprHearView;

    public OprHearCloseClickListener(SoundEffectOprHearView soundEffectOprHearView) {
        this.oprHearView = soundEffectOprHearView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.oprHearView.hide();
        SoundEffectOprHearView.OnOprHearListener oprHearListener = this.oprHearView.listener;
        if (oprHearListener != null) {
            SoundOprHearListener soundOprHearListener = (SoundOprHearListener) oprHearListener;
            soundOprHearListener.panel.hide();
            SoundPanelListener panelListener = soundOprHearListener.panel.listener;
            if (panelListener != null) {
                // Pairs with the onSoundPanelToggled(true) sent by SoundPreviewListener when the
                // overlay opens.
                panelListener.onSoundPanelToggled(false);
            }
        }
    }
}
