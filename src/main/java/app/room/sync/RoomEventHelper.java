package app.room.sync;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Watches the headset of the watch-together room: a wired headset plugged or unplugged (or audio
 * becoming noisy) and a bluetooth headset connecting or going away are told to the room page's
 * listener. The room page registers the receiver (HEADSET_PLUG, AUDIO_BECOMING_NOISY and the
 * bluetooth adapter actions) and unregisters it when it goes.
 */
public class RoomEventHelper {
    private static final String TAG = "RoomEventHelper";

    /** When the receiver was enabled; the sticky broadcasts right after that are not news. */
    public static long enableTime = 0L;

    /** Broadcasts this soon (ms) after enableTime are dropped. */
    private static final long ENABLE_QUIET_MS = 3000L;

    public final Context context;
    public RoomEventListener listener;
    public HeadsetReceiver receiver;
    public boolean bluetoothConnected = false;
    public boolean wiredHeadsetOn = false;

    public RoomEventHelper(Context context) {
        this.context = context;
    }

    public interface RoomEventListener {
        void onHeadsetConnectStateChange(boolean isConnect);
    }

    private void notifyState(boolean connected) {
        if (listener != null) {
            listener.onHeadsetConnectStateChange(connected);
        }
    }

    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (action == null || System.currentTimeMillis() - enableTime < ENABLE_QUIET_MS) {
                return;
            }
            if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                wiredHeadsetOn = false;
                notifyState(false);
            } else if ("android.intent.action.HEADSET_PLUG".equals(action) && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (state == 0 && wiredHeadsetOn) {
                    wiredHeadsetOn = false;
                    notifyState(false);
                } else if (state == 1) {
                    wiredHeadsetOn = true;
                    notifyState(true);
                }
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null && adapter.getProfileConnectionState(1) == BluetoothAdapter.STATE_DISCONNECTED
                            && bluetoothConnected) {
                        bluetoothConnected = false;
                        notifyState(false);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "onReceive: ", e);
                }
            } else if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)) {
                try {
                    int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
                            BluetoothAdapter.STATE_DISCONNECTED);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null || device.getBluetoothClass() == null) {
                        return;
                    }
                    int deviceClass = device.getBluetoothClass().getDeviceClass();
                    // headset and headphones
                    if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                            || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES) {
                        if (bluetoothState == BluetoothAdapter.STATE_DISCONNECTED) {
                            bluetoothConnected = false;
                            notifyState(false);
                        } else if (bluetoothState == BluetoothAdapter.STATE_CONNECTED) {
                            bluetoothConnected = true;
                            notifyState(true);
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "onReceive: ", e);
                }
            }
        }
    }
}
