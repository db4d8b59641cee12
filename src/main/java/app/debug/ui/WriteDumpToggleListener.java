package app.debug.ui;

import android.widget.CompoundButton;

import com.youku.newdetail.debug.PlayerDebugActivity;

import func.config.PlayerConfigManager;

public class WriteDumpToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Instantiates a new Write dump toggle listener.
     *
     * @param activity the activity
     */
    public WriteDumpToggleListener(PlayerDebugActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Writes the switch state straight into a static field; nothing else is updated.
        PlayerConfigManager.writeDumpEnabled = isChecked;
    }
}
