/*
 * Does nothing when clicked; setting it on the sound panel's ad container makes that view consume
 * taps, so they never reach the content view's close handler.
 */
package app.player.soundeffect;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(SoundPanelView soundPanelView) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
