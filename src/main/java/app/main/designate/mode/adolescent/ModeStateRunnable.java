package app.main.designate.mode.adolescent;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.phone.designatemode.adolescent.SettingPageActivity;

/**
 * Shows the button that fits the current state of the adolescent-mode page: "turn off" while the
 * mode is on, "turn on" otherwise.
 */
public class ModeStateRunnable implements Runnable {
    public final SettingPageActivity activity;
    public final boolean adolescentMode;

    public ModeStateRunnable(SettingPageActivity activity, boolean adolescentMode) {
        this.activity = activity;
        this.adolescentMode = adolescentMode;
    }

    @Override
    public void run() {
        View open = activity.findViewById(R.id.adolescent_mode_set_button_open);
        View close = activity.findViewById(R.id.adolescent_mode_set_button_close);
        if (open != null) {
            open.setVisibility(adolescentMode ? View.GONE : View.VISIBLE);
        }
        if (close != null) {
            close.setVisibility(adolescentMode ? View.VISIBLE : View.GONE);
        }
    }
}
