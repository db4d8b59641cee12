/*
 * Forwards a click on the return button to the owning list's return listener, and does nothing
 * while none is registered.
 */
package daltelix.list;

import android.view.View;

public class ReturnClickListener implements View.OnClickListener {
    private final DalteLixListView owner;

    public ReturnClickListener(DalteLixListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.returnClickListener != null) {
            owner.returnClickListener.onReturnClick();
        }
    }
}
