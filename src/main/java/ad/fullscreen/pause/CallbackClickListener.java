/*
 * Forwards every click, whatever view was clicked, to the owning pause ad view's listener.onClick.
 */
package ad.fullscreen.pause;

import android.view.View;

public class CallbackClickListener implements View.OnClickListener {
    public final PauseAdView owner;

    public CallbackClickListener(final PauseAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        this.owner.listener.onClick();
    }
}
