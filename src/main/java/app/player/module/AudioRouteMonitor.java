/*
 * Polls the device's audio output route and output latency while playback runs, and passes both to
 * the player core. Each poll runs as message 4353 on a handler built on the caller's looper.
 * Start, state change, real-video start and route-change callbacks from the shared
 * AudioRouteManager each trigger an immediate poll. Each poll then schedules the next one until
 * the session is no longer started or onPause or onStop cancels it. onPlayCommand joins the
 * manager's listener list and registers its broadcast receiver once; onStop leaves the list and
 * unregisters the receiver when no listener remains.
 */
package app.player.module;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import app.logging.core.Logger2;
import app.player.core2.CachePlayer;
import app.player.dispatch.play.PlayParams;
import app.player.util4.AudioRouteManager;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.media.arch.instruments.utils.RemoteLogger;

import java.lang.reflect.Method;

public class AudioRouteMonitor extends AbstractPlayerPlugin implements AudioRouteManager.AudioRouteListener {

    /**
     * Null when the constructor got no handler; then every refresh and cancel call does nothing
     * and no polling happens.
     */
    public Handler handler;

    public AudioRouteMonitor(Context context, CachePlayer session, Handler handler) {
        super(context, session);
        if (handler != null) {
            this.handler = new Handler(handler.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Dropping any queued 4353 first keeps at most one poll pending, even when
                    // several triggers fire close together.
                    if (4353 == msg.what) {
                        removeMessages(4353);
                        // A session that is not started ends the cycle here, because no next poll
                        // is scheduled.
                        if (!AudioRouteMonitor.this.session.isStarted()) {
                            return;
                        }
                        int ret = -1;
                        int audioMode = 0;
                        AudioManager am = (AudioManager) AudioRouteMonitor.this.context.getSystemService(Context.AUDIO_SERVICE);
                        try {
                            // Looked up by reflection; when the method is absent or the call
                            // fails, ret stays -1 and that value is still sent to the player.
                            Method method = am.getClass().getMethod("getOutputLatency", int.class);
                            ret = (Integer) method.invoke(am, AudioManager.STREAM_MUSIC);
                        } catch (Exception e) {
                            RemoteLogger.log("YKPlayer-MelroVik", "device not find getOutputLatency!");
                        }

                        try {
                            BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            // Mode 1 needs a connected Bluetooth headset profile plus A2DP or SCO
                            // audio on. Otherwise a wired headset gives mode 2, and anything else,
                            // including an exception here, leaves mode 0.
                            boolean isBluetooth = m_BluetoothAdapter != null && (BluetoothProfile.STATE_CONNECTED == m_BluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                            if (isBluetooth && am != null && (am.isBluetoothA2dpOn() || am.isBluetoothScoOn())) {
                                RemoteLogger.log("YKPlayer-MelroVik", "BluetoothProfile.STATE_CONNECTED setBluetoothMode true");
                                audioMode = 1;
                            } else if (am != null && am.isWiredHeadsetOn()) {
                                audioMode = 2;
                            }
                        } catch (Exception e) {
                            RemoteLogger.log("YKPlayer-MelroVik", "AudioManager find HeadSet Error");
                        }
                        boolean debug = Logger2.debug;
                        IAlixPlayer alixPlayer = AudioRouteMonitor.this.session.alixPlayer;
                        if (alixPlayer != null) {
                            alixPlayer.setAudioInfo(audioMode, ret);
                        }
                        Handler monitorHandler = AudioRouteMonitor.this.handler;
                        if (null != monitorHandler) {
                            if (1 == audioMode) {
                                //蓝牙监测间隔为3秒
                                monitorHandler.sendEmptyMessageDelayed(4353, 3000L);
                            } else {
                                //其他间隔为15秒
                                monitorHandler.sendEmptyMessageDelayed(4353, 15000L);
                            }
                        }
                    }
                }
            };
        }
    }

    @Override
    public void onStateChanged(boolean playbackReady, Object player) {
        refreshAudioInfo();
    }

    @Override
    public void onPlayCommand(PlayParams playParams) {
        // The manager is a shared singleton, so its listener list and registered flag span all
        // monitors. The flag keeps the receiver from being registered twice, and registration is
        // skipped while the manager has no context.
        AudioRouteManager manager = AudioRouteManager.getInstance();
        manager.listeners.add(this);
        try {
            if (!manager.registered && manager.context != null) {
                RemoteLogger.log("YKPlayer-MelroVik", "registerHeadSetBroadcast!");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.HEADSET_PLUG");
                filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
                filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                manager.context.registerReceiver(manager.receiver, filter);
                manager.registered = true;
            }
        } catch (Throwable e) {
            RemoteLogger.log("YKPlayer-MelroVik", "registerHeadSetBroadcast error");
        }
    }

    @Override
    public void onAudioChanged() {
        refreshAudioInfo();
    }

    /**
     * Queues a poll for immediate handling; when it runs, it removes any delayed poll still
     * waiting.
     */
    public final void refreshAudioInfo() {
        if (handler != null) {
            handler.sendEmptyMessage(4353);
        }
    }

    @Override
    public void onPause() {
        // Only cancels the pending poll; the receiver stays registered, and a later start or state
        // change restarts polling.
        if (handler != null) {
            handler.removeMessages(4353);
        }
    }

    @Override
    public void onRealVideoStart() {
        refreshAudioInfo();
    }

    @Override
    public void onStart() {
        refreshAudioInfo();
    }

    @Override
    public void onStop() {
        AudioRouteManager manager = AudioRouteManager.getInstance();
        manager.listeners.remove(this);
        // The receiver is shared, so it is unregistered only after the last listener has left.
        if (manager.listeners.isEmpty()) {
            try {
                if (manager.registered && manager.context != null) {
                    RemoteLogger.log("YKPlayer-MelroVik", "unregisterHeadSetBroadcast!");
                    manager.context.unregisterReceiver(manager.receiver);
                    manager.registered = false;
                }
            } catch (Throwable e) {
                RemoteLogger.log("YKPlayer-MelroVik", "unregisterHeadSetBroadcast error");
            }
        }
        if (handler != null) {
            handler.removeMessages(4353);
        }
    }
}
