/*
 * Routes a tap on the sound adapter's ad view to the adapter's action listener as a close; with
 * SoundAdapterListener installed, that hides the panel.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;

public class SoundAdClickListener implements View.OnClickListener {
    public final SoundEffectAdapter adapter;

    public SoundAdClickListener(SoundEffectAdapter soundEffectAdapter) {
        this.adapter = soundEffectAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onClose();
        }
    }
}
