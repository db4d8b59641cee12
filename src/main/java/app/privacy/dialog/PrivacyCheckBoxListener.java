/*
 * Toggles the privacy consent checkbox. It flips the shared checked flag, swaps the checkbox image
 * to match and saves the new state for the activity.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.pip.state.CacheStatsTracker;

import com.hihonor.youku.video.R;

public final class PrivacyCheckBoxListener implements View.OnClickListener {
    public final ImageView checkBox;
    public final Activity activity;

    public PrivacyCheckBoxListener(ImageView checkBox, Activity activity) {
        this.checkBox = checkBox;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is a static field, so every dialog instance shares one checked state.
        if (PrivacyDialogs.checkBoxChecked) {
            PrivacyDialogs.checkBoxChecked = false;
            checkBox.setImageResource(R.drawable.check_box_off_hihoner);
        } else {
            PrivacyDialogs.checkBoxChecked = true;
            checkBox.setImageResource(R.drawable.check_box_on_hihoner);
        }
        // Saving happens after the flag flips, so the stored value always matches the image just
        // shown.
        CacheStatsTracker.saveCheckState(activity, PrivacyDialogs.checkBoxChecked);
    }
}
