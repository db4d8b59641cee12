package app.core.player.headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Follows the headset (wired plug and Bluetooth headset profile) of the device. The owner
 * registers receiver for the headset broadcasts; each one updates pluggedIn and tells callback.
 */
public class HeadsetManager {
    /** Told when a headset is plugged in or out. */
    public interface HeadsetCallback {
        default void onHeadsetChanged(boolean pluggedIn) {
        }
    }

    public final Context context;
    public final AudioManager audioManager;
    public HeadsetCallback callback;
    public boolean registered;
    public volatile boolean pluggedIn;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean plugged;
            if ("android.intent.action.HEADSET_PLUG".equals(action)) {
                plugged = intent.getIntExtra("state", 0) == 1;
            } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)
                    || "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)) {
                String stateKey = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)
                        ? BluetoothAdapter.EXTRA_CONNECTION_STATE : BluetoothProfile.EXTRA_STATE;
                plugged = intent.getIntExtra(stateKey, BluetoothProfile.STATE_DISCONNECTED)
                        == BluetoothProfile.STATE_CONNECTED;
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                plugged = audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
            } else {
                return;
            }
            pluggedIn = plugged;
            HeadsetCallback current = callback;
            if (current != null) {
                current.onHeadsetChanged(plugged);
            }
        }
    };

    public HeadsetManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.pluggedIn = audioManager != null && audioManager.isWiredHeadsetOn();
    }
}
