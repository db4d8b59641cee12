package app.debug.ui;

import android.widget.CompoundButton;

import com.youku.newdetail.debug.PlayerDebugActivity;

import func.config.PlayerConfigManager;

public class ReadDumpToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Instantiates a new Read dump toggle listener.
     *
     * @param activity the activity
     */
    public ReadDumpToggleListener(PlayerDebugActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Writes the switch state straight into a static field; nothing else is updated.
        PlayerConfigManager.readDumpEnabled = isChecked;
    }
}
