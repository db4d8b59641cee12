/*
 * Tracks wired and Bluetooth headset state and pauses detail playback when a headset goes away.
 * The inner receiver takes noisy-audio, headset-plug, adapter-state and connection-state
 * broadcasts. It drops any broadcast that arrives within 3000 ms of the static lastReceiveTime,
 * updates wiredHeadsetOn or bluetoothConnected, and passes the change to pauseForHeadset, which
 * reaches the player through target. togglePlayback serves media-session buttons through
 * playerContext and playerControl instead. With target null, pauseForHeadset does nothing. With
 * playerContext or playerControl null, togglePlayback does nothing.
 */
package app.detail.display;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.player.audio.AudioHelper;
import app.player.helpers.PlayerHelper;
import app.player2.Player;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.oneplayer.PlayerContext;

public final class HeadsetHelper {
  /**
   * Static, so one timestamp is shared by every helper and receiver for the debounce check in
   * onReceive.
   */
  public static long lastReceiveTime = 0L;
  public MediaSession mediaSession;
  public Context context;
  public Player playerControl;
  public PlayerContext playerContext;
  /**
   * Must be a DetailPlayerFragment, because pauseForHeadset casts it to that type.
   */
  public PlaybackTarget target;
  public HeadsetReceiver receiver;

  /**
   * Seeded from AudioManager in the constructor and stays false when the context or audio manager
   * is null. It lets an unplug pause playback only if a headset was known to be plugged in.
   */
  public boolean wiredHeadsetOn = false;
  /**
   * Set true only by a connection-state broadcast for a headset-class device. The adapter-state
   * branch only clears it.
   */
  public boolean bluetoothConnected = false;

  public HeadsetHelper(Context context) {
    this.context = context;

    if (context != null) {
      AudioHelper audioHelper = new AudioHelper(context);
      AudioManager audioManager = audioHelper.audioManager;
      if (audioManager != null) {
        wiredHeadsetOn = audioManager.isWiredHeadsetOn();
      }
    }
  }

  public interface PlaybackTarget {}

  public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
      String action = intent.getAction();
      MiscUtils.logMessage("onReceive: ", action, "HeadsetHelper");

      if (action == null) {
        return;
      }

      long now = System.currentTimeMillis();
      long offset = now - lastReceiveTime;
      // For example, an offset of 2999 ms returns early and 3000 ms proceeds.
      boolean cond = offset < 3000L;
      if (cond) {
        Log.e("HeadsetHelper", "onReceive too fast dirty data return !");
        return;
      }

      // Becoming noisy always clears the wired flag, even when the pause does nothing because
      // target is null.
      if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
        if (DebugConfig.isDebugEnabled()) {
          Log.e("HeadsetHelper", "onReceive ACTION_AUDIO_BECOMING_NOISY ");
        }

        HeadsetHelper.pauseForHeadset(HeadsetHelper.this, false);
        wiredHeadsetOn = false;
      } else if ("android.intent.action.HEADSET_PLUG".equals(action) && intent.hasExtra("state")) {
        // The state extra is read only when present; the 0 default never replaces a real value.
        int state = intent.getIntExtra("state", 0);
        if (DebugConfig.isDebugEnabled()) {
          MiscUtils.logIntValue("onReceive state = ", state, "HeadsetHelper");
        }

        // 0 is unplugged and 1 is plugged; any other value changes nothing.
        if (state == 0) {
          if (!wiredHeadsetOn) {
            return;
          }

          HeadsetHelper.pauseForHeadset(HeadsetHelper.this, false);
          wiredHeadsetOn = false;
        } else if (state == 1) {
          HeadsetHelper.pauseForHeadset(HeadsetHelper.this, true);
          wiredHeadsetOn = true;
        }
      } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
        try {
          BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
          if (adapter == null) {
            return;
          }

          // Asks the adapter for a profile's connection state. Only a DISCONNECTED result acts,
          // and it pauses only when a connection was recorded before.
          int state = adapter.getProfileConnectionState(1);
          Log.e("HeadsetHelper", "2 onReceive: state = " + state);

          // Connected or connecting results fall through and leave bluetoothConnected unchanged.
          if (state == BluetoothAdapter.STATE_DISCONNECTED) {
            if (bluetoothConnected) {
              //暂停
              HeadsetHelper.pauseForHeadset(HeadsetHelper.this, false);
            }

            bluetoothConnected = false;
          }
        } catch (Throwable e) {
          Log.e("HeadsetHelper", "onReceive: ", e);
        }
      } else if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)) {
        try {
          // A missing extra counts as disconnected.
          int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
          Log.e("HeadsetHelper", "onReceive: bluetoothState = " + bluetoothState);

          BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          Log.e("HeadsetHelper", "onReceive:" + device);
          if (device == null) {
            return;
          }

          // Any exception in this branch, including one from a device without a class, is caught
          // below and only logged.
          BluetoothClass bluetoothObj = device.getBluetoothClass();
          Log.e("HeadsetHelper", "onReceive: getMajorDeviceClass = "
              + bluetoothObj.getMajorDeviceClass() + ",getDeviceClass = " + bluetoothObj.getDeviceClass());

          // headset and headphone device classes
          if (bluetoothObj.getDeviceClass() == 1028 || bluetoothObj.getDeviceClass() == 1048) {
            // Connecting and disconnecting states are ignored; only the final connected and
            // disconnected states update the flag.
            if (bluetoothState == BluetoothAdapter.STATE_DISCONNECTED) {
              bluetoothConnected = false;
              // 监听到蓝牙耳机断开了,暂停
              HeadsetHelper.pauseForHeadset(HeadsetHelper.this, false);
            } else if (BluetoothAdapter.STATE_CONNECTED == bluetoothState) {
              HeadsetHelper.pauseForHeadset(HeadsetHelper.this, true);
              bluetoothConnected = true;
            }
          }
        } catch (Throwable t4) {
          Log.e("HeadsetHelper", "onReceive: ", t4);
        }
      }

    }
  }


  // pauses playback once the headset is gone; a connected headset changes nothing
  public static void pauseForHeadset(HeadsetHelper helper, boolean isHeadsetOn) {
    PlaybackTarget target = helper.target;
    if (target == null) {
      return;
    }

    DetailPlayerFragment fragment = (DetailPlayerFragment) target;
    if (!isHeadsetOn) {
      PlayerContext ctx = fragment.playerContext;
      Player player = fragment.getPlayer5();
      // Playback is not paused while an ad is showing or when the player is already stopped.
      if (ctx != null && player != null && player.isPlaying() && !PlayerHelper.isAdShowing(ctx)) {
        player.pause();
      }
    }
  }

  /**
   * Toggles rather than sets, so the result depends on whether playerControl is playing at the
   * moment of the call. It does nothing while an ad is showing.
   */
  public static void togglePlayback(HeadsetHelper helper) {
    PlayerContext ctx = helper.playerContext;
    if (ctx == null || helper.playerControl == null
        || PlayerHelper.isAdShowing(ctx)) {
      return;
    }
    if (helper.playerControl.isPlaying()) {
      helper.playerControl.pause();
    } else {
      helper.playerControl.start();
    }
  }

}
