package app.debug.ui;

import android.widget.CompoundButton;

import com.youku.newdetail.debug.PlayerDebugActivity;

import player.setup.plugin.PlayerWrapper;

public class DebugFlagToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Instantiates a new Debug flag toggle listener.
     *
     * @param activity the activity
     */
    public DebugFlagToggleListener(PlayerDebugActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Writes the switch state straight into a static field; nothing else is updated.
        PlayerWrapper.floatViewEnabled = isChecked;
    }
}
