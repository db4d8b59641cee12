/*
 * Forwards a click on the view it is attached to into the owning list's return listener, and does
 * nothing while none is registered.
 */
package daltelix.list;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    private final DalteLixListView owner;

    public CloseClickListener(DalteLixListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.returnClickListener != null) {
            owner.returnClickListener.onReturnClick();
        }
    }
}
