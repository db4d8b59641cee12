/*
 * Click listener that hides both of the owner's control groups with GONE, so they also stop taking
 * layout space.
 */
package detail.util;

import android.view.View;

public class HideControlsClickListener implements View.OnClickListener {
    public final GestureWindowController owner;

    public HideControlsClickListener(GestureWindowController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(View v) {
        owner.primaryControls.setVisibility(View.GONE);
        owner.secondaryControls.setVisibility(View.GONE);
    }
}
