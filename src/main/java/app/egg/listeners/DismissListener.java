/*
 * Click handler whose only effect is to close the SpaceX egg dialog it was given.
 */
package app.egg.listeners;

import android.view.View;

import com.youku.arch.eastenegg.egg.SpaceXEggDialog;

public class DismissListener implements View.OnClickListener {
    public final SpaceXEggDialog dialog;

    public DismissListener(SpaceXEggDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
