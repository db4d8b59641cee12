/*
 * Forwards a button click to the owner's clickListener. The listener is read at click time, so a
 * listener set after construction still receives the click.
 */
package ad.interaction.view2;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final InteractionView owner;

    public ButtonClickListener(InteractionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick();
        }
    }
}
