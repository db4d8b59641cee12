/*
 * Turns a tap on the interaction layer into tryPlay(6) on its listener, which it casts to
 * VbAdController; with no listener the tap is ignored.
 */
package xad.vb.interact;

import android.view.View;

import ads.vb.popup.VbAdController;

public class InteractionViewClickListener implements View.OnClickListener {

    public final InteractionView view;

    public InteractionViewClickListener(InteractionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            ((VbAdController)this.view.listener).tryPlay(6);
        }
    }
}
