/*
 * Does nothing when clicked and keeps nothing from its constructor argument; attaching it makes a
 * view consume taps instead of letting them reach its parents.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectOprHearView;

public class OprHearEmptyClickListener implements View.OnClickListener {
    public OprHearEmptyClickListener(SoundEffectOprHearView soundEffectOprHearView) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
