/*
 * Click listener that dismisses its SecondOptionDialog, allowing state loss, on any click.
 */
package app.player.smallmore;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {

    public final SecondOptionDialog dialog;

    public DismissClickListener2(SecondOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }

}
