/*
 * Runnable that sets the controls' dlnaIcon image to the dago_btn_dlna drawable each time it runs.
 */
package dago.player.controls;

import android.widget.ImageView;

import com.hihonor.youku.video.R;

public class DlnaIconTask implements Runnable {
    public final DagoPlayerControls controls;

    public DlnaIconTask(DagoPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        ImageView dlnaIcon = controls.dlnaIcon;
        // The icon field may not be set yet, and in that case the run does nothing.
        if (dlnaIcon != null) {
            dlnaIcon.setImageResource(R.drawable.dago_btn_dlna);
        }
    }
}
