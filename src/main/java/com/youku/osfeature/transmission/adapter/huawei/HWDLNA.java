/*
 * Bridges the Huawei AirSharing PlayerClient to app-level projection listeners by turning SDK
 * callbacks into calls on four listener lists. The constructor runs initClient, which registers an
 * IEventListener for subscription results, connection changes, device discovery and binder-death
 * events; playerListener is a separate AIDL stub for playback updates. Every static dispatch
 * method and notifyConnectionChanged runs listeners only on the main thread; from any other thread
 * it posts a task object to mainHandler instead. State shared across these paths is subscribed,
 * set from the subscribe result, and currentDevice, set on connection change and cleared on
 * disconnect, while autoConnect decides which of two event paths reports connection changes.
 */
package com.youku.osfeature.transmission.adapter.huawei;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import app.projection.CompletionListener;
import app.projection.DeviceCallback;
import app.projection.PlayerListener;
import app.projection.ProjectionListener;
import app.projection.event.DeviceWrapper;
import app.projection.event.HideNotificationTask;
import app.projection.event.PlaybackState2;
import app.projection.event.PostNotificationTask;
import app.projection.event.RemoveDeviceTask;
import app.projection.event.SelectDeviceTask;
import app.projection.event.SendNotificationTask;
import app.projection.event.SetBufferedPositionTask;
import app.projection.event.SetConnectedTask;
import app.projection.event.SetMutedTask;
import app.projection.event.SetPlayingTask;
import app.projection.event.SetPositionTask;
import app.projection.event.SetRateTask;
import app.projection.event.SetRepeatModeTask;
import app.projection.event.SetVolumeTask;
import app.projection.event.ShowNotificationTask;
import app.projection.event.StopTask;

import com.huawei.android.airsharing.api.ConnectionStatusEvent;
import com.huawei.android.airsharing.api.Event;
import com.huawei.android.airsharing.api.IAidlMediaPlayerListener;
import com.huawei.android.airsharing.api.IEventListener;
import com.huawei.android.airsharing.api.NotificationInfo;
import com.huawei.android.airsharing.api.ProjectionDevice;
import com.huawei.android.airsharing.client.PlayerClient;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 华为DLNA功能类
 */
public class HWDLNA {

    public static HWDLNA instance;
    public Context context;
    /**
     * Written only by dispatchInitResult on the main thread: true after a subscribe-success event,
     * false after any other type for event 2010.
     */
    public boolean subscribed;
    public boolean enabled;
    /**
     * Returned unchanged from every onEvent call; nothing shown here assigns it, so it stays at
     * its default of false.
     */
    public boolean eventHandled;
    /**
     * Each list is public and mutable. Device, connection and init dispatches iterate a copy, so a
     * listener may add or remove itself during a callback.
     */
    public ArrayList<DeviceCallback> deviceListeners = new ArrayList<>();
    public ArrayList<PlayerListener> playerListeners = new ArrayList<>();
    public ArrayList<ProjectionListener> connectionListeners = new ArrayList<>();
    public ArrayList<CompletionListener> initListeners = new ArrayList<>();
    /**
     * Bound to the main looper; each dispatch posts its task here when it is called off the main
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to the wrapper passed to notifyConnectionChanged, which is null on the 3101 and 2006
     * paths. dispatchDisconnected resets it to null.
     */
    public DeviceWrapper currentDevice;
    /**
     * Chooses which callback reports connection changes. When true, onEventHandle handles 3100,
     * 3101 and 3102. When false, only the typed 2006 events in onEvent do, so the two paths never
     * both fire.
     */
    public boolean autoConnect = true;
    /**
     * Gates most logging. Device name, type, capability and scene in onProjectionDeviceUpdate, and
     * the binder-died messages, are logged even when this is false.
     */
    public boolean debug = false;

    /**
     * AIDL callback stub for playback updates. Each method logs only when debug is set, then
     * forwards its arguments unchanged to the matching static dispatch with this instance. Because
     * incoming binder calls normally run on a binder thread, those dispatches usually take their
     * post-to-main branch.
     */
    public IAidlMediaPlayerListener.Stub playerListener = new IAidlMediaPlayerListener.Stub() {
        @Override
        public void onBufferedPositionChanged(int i) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onBufferedPositionChanged: i = " + i);
            }
            dispatchBufferedPositionChanged(HWDLNA.this, i);
        }

        @Override
        public void onError(NotificationInfo notificationInfo) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onError: notificationInfo = " + notificationInfo);
            }
            // The NotificationInfo fields are logged only under debug; logNotificationInfo itself
            // does nothing when given null.
            if (debug) {
                logNotificationInfo(notificationInfo);
            }
            dispatchError(HWDLNA.this, notificationInfo);
        }

        @Override
        public void onMediaItemChanged(NotificationInfo notificationInfo) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onMediaItemChanged: notificationInfo = "
                        + notificationInfo);
            }
            if (debug) {
                logNotificationInfo(notificationInfo);
            }
            dispatchMediaItemChanged(HWDLNA.this, notificationInfo);
        }

        @Override
        public void onPlayInfoUpdated(String s, NotificationInfo notificationInfo)
                throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onPlayInfoUpdated: s = " + s + ",notificationInfo = "
                        + notificationInfo);
            }
            if (debug) {
                logNotificationInfo(notificationInfo);
            }
            dispatchPlayInfoUpdated(HWDLNA.this, s, notificationInfo);
        }

        @Override
        public void onPositionChanged(int i) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onPositionChanged: i = " + i);
            }
            dispatchPositionChanged(HWDLNA.this, i);
        }

        @Override
        public void onRateChanged(float v) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onRateChanged: v = " + v);
            }
            dispatchRateChanged(HWDLNA.this, v);
        }

        @Override
        public void onRepeatModeChanged(String s) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onRepeatModeChanged: s = " + s);
            }
            dispatchRepeatModeChanged(HWDLNA.this, s);
        }

        @Override
        public void onStateChanged(NotificationInfo notificationInfo) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onStateChanged: notificationInfo = " + notificationInfo);
            }
            if (debug) {
                logNotificationInfo(notificationInfo);
            }
            dispatchStateChanged(HWDLNA.this, notificationInfo);
        }

        @Override
        public void onVolumeChanged(int i) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onVolumeChanged: i = " + i);
            }
            dispatchVolumeChanged(HWDLNA.this, i);
        }

        @Override
        public void onVolumeMutedChanged(boolean b) throws RemoteException {
            if (debug) {
                Log.e("HWGarneTorProxy", "onVolumeMutedChanged: b = " + b);
            }
            dispatchVolumeMutedChanged(HWDLNA.this, b);
        }
    };

    /**
     * 创建实例并初始化华为投屏客户端
     */
    public HWDLNA(Context context) {
        // The boolean from initClient is ignored, so a failed init leaves no trace on the object;
        // subscribed simply stays false.
        this.context = context;
        initClient(context);
    }

    /**
     * Clears currentDevice before notifying, so any listener that reads it sees no device.
     * Listeners are called on a snapshot of connectionListeners.
     */
    public static void dispatchDisconnected(HWDLNA queen) {
        // This identity check against the main looper's thread is the same test every dispatch
        // uses to decide between running inline and posting.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            queen.currentDevice = null;
            ArrayList<ProjectionListener> arrayList = new ArrayList<>(queen.connectionListeners);
            Iterator<ProjectionListener> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                iterator.next().onReady();
            }
        } else {
            queen.mainHandler.post(new StopTask(queen));
        }
    }

    /**
     * Repeat-mode, rate, position, volume, buffered-position and mute changes all follow one
     * pattern: on the main thread each PlayerListener receives the raw value, and otherwise a task
     * carrying this instance and the value is posted.
     */
    public static void dispatchRepeatModeChanged(HWDLNA queen, String repeatMode) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRepeatModeChanged(repeatMode);
            }

        } else {
            queen.mainHandler.post(new SetRepeatModeTask(queen, repeatMode));
        }
    }

    public static void dispatchRateChanged(HWDLNA queen, float rate) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRateChanged(rate);
            }
        } else {
            queen.mainHandler.post(new SetRateTask(queen, rate));
        }
    }

    public static void dispatchPositionChanged(HWDLNA queen, int position) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onPositionChanged(position);
            }
        } else {
            queen.mainHandler.post(new SetPositionTask(queen, position));

        }
    }

    public static void dispatchVolumeChanged(HWDLNA queen, int volume) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onVolumeChanged(volume);
            }
        } else {
            queen.mainHandler.post(new SetVolumeTask(queen, volume));
        }
    }

    /**
     * toPlayInfo runs once per listener, so each listener gets its own PlaybackState2 object.
     * Because toPlayInfo reads info directly, info must be non-null whenever at least one listener
     * is registered.
     */
    public static void dispatchStateChanged(HWDLNA queen, NotificationInfo info) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onStateUpdated(queen.toPlayInfo(info));
            }
        } else {
            queen.mainHandler.post(new ShowNotificationTask(queen, info));
        }
    }

    /**
     * The code string goes to listeners unchanged alongside a freshly converted state, and both
     * are captured in the posted task when this runs off the main thread.
     */
    public static void dispatchPlayInfoUpdated(HWDLNA queen, String code, NotificationInfo info) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onMediaChanged(code, queen.toPlayInfo(info));
            }
        } else {
            queen.mainHandler.post(new SendNotificationTask(queen, code, info));
        }
    }

    public static void dispatchMediaItemChanged(HWDLNA queen, NotificationInfo info) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onStopped(queen.toPlayInfo(info));
            }
        } else {
            queen.mainHandler.post(new HideNotificationTask(queen, info));
        }
    }

    public static void dispatchBufferedPositionChanged(HWDLNA queen, int position) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onBufferedPositionChanged(position);
            }
        } else {
            queen.mainHandler.post(new SetBufferedPositionTask(queen, position));
        }
    }

    public static void dispatchVolumeMutedChanged(HWDLNA queen, boolean muted) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onVolumeMutedChanged(muted);
            }
        } else {
            queen.mainHandler.post(new SetMutedTask(queen, muted));
        }
    }

    public static void dispatchError(HWDLNA queen, NotificationInfo info) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Iterator<PlayerListener> iterator = queen.playerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onMediaLoaded(queen.toPlayInfo(info));
            }
        } else {
            queen.mainHandler.post(new PostNotificationTask(queen, info));
        }
    }

    /**
     * A new DeviceWrapper is built for each listener around the same ProjectionDevice, and no null
     * check is made on the device. The snapshot list lets callbacks change deviceListeners safely
     * while they run.
     */
    public static void dispatchDeviceAdded(HWDLNA queen, ProjectionDevice projectionDevice) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ArrayList<DeviceCallback> arrayList = new ArrayList(queen.deviceListeners);
            Iterator<DeviceCallback> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDeviceRemoved(new DeviceWrapper(projectionDevice));
            }

        } else {
            queen.mainHandler.post(new SelectDeviceTask(queen, projectionDevice));
        }
    }

    /**
     * This mirrors dispatchDeviceAdded: it uses a snapshot of deviceListeners and builds one new
     * wrapper per listener.
     */
    public static void dispatchDeviceRemoved(HWDLNA queen, ProjectionDevice projectionDevice) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ArrayList<DeviceCallback> arrayList = new ArrayList(queen.deviceListeners);
            Iterator<DeviceCallback> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                iterator.next().onDeviceAdded(new DeviceWrapper(projectionDevice));
            }

        } else {
            queen.mainHandler.post(new RemoveDeviceTask(queen, projectionDevice));
        }
    }

    /**
     * subscribed is set before any listener runs, because onComplete takes no argument. Listeners
     * learn the outcome only by reading subscribed afterwards.
     */
    public static void dispatchInitResult(HWDLNA queen, boolean success) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (queen.debug) {
                Log.e("HWGarneTorProxy", "innerInitResult: success = " + success);
            }
            queen.subscribed = success;
            ArrayList<CompletionListener> arrayList = new ArrayList(queen.initListeners);
            Iterator<CompletionListener> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                iterator.next().onComplete();
            }
        } else {
            queen.mainHandler.post(new SetConnectedTask(queen, success));
        }
    }

    /**
     * Logs duration, current position and player state joined by commas. Null input is skipped
     * silently.
     */
    public static void logNotificationInfo(NotificationInfo notificationInfo) {
        if (notificationInfo != null) {
            Log.e("HWGarneTorProxy", "logNotificationInfo: " + notificationInfo.getDuration() + ","
                    + notificationInfo.getCurrPosition() + "," + notificationInfo.getPlayerState());
        }

    }

    /**
     * Builds a new PlaybackState2 from the info's getters on every call. A null info throws
     * NullPointerException when getCurrPosition is first called.
     */
    public final PlaybackState2 toPlayInfo(NotificationInfo info) {
        PlaybackState2 state = new PlaybackState2();
        state.position = info.getCurrPosition();
        info.getMaxSystemVolume();
        info.getMinSystemVolume();
        info.getCurrentSystemVolume();
        state.volume = info.getDuration();
        state.bufferedPosition = info.getPlayerState();
        return state;
    }

    /**
     * Returns true only when PlayerClient.init succeeds and the listener is registered. A false
     * init returns false before registering anything, and any exception thrown inside is also
     * turned into false. This method is called again on event 3200, and each successful call
     * registers a new anonymous listener.
     */
    public final boolean initClient(final Context context) {
        try {
            PlayerClient instance = PlayerClient.getInstance();
            boolean result = instance.init(context);
            if (debug) {
                Log.e("HWGarneTorProxy", "init: result = " + result);
            }
            // Registering a listener is meaningful only after a successful init, so this path
            // exits early without one.
            if (!result) {
                return false;
            } else {
                // The anonymous listener captures context so it can call initClient again after
                // the 3200 event. All three of its callbacks refer to this instance through
                // HWDLNA.this.
                instance.registerListener(new IEventListener() {
                    @Override
                    public boolean onEvent(int eventId, String type) {
                        if (debug) {
                            Log.e("HWGarneTorProxy", "onEvent: eventId = " + eventId + ",type = " + type
                                    + ",thread = " + Thread.currentThread());
                        }
                        // Only the exact type string "EVENT_TYPE_PLAYER_SUBSCRIBE_SUCCESS" counts
                        // as success. Any other type for event 2010, including null, reports
                        // false.
                        if (eventId == 2010) {
                            if ("EVENT_TYPE_PLAYER_SUBSCRIBE_SUCCESS".equals(type)) {
                                dispatchInitResult(HWDLNA.this, true);
                            } else {
                                dispatchInitResult(HWDLNA.this, false);
                            }
                        }
                        // 3200 is logged as binder death and triggers a full re-init. The same
                        // handling also appears in onEventHandle below.
                        if (eventId == 3200) {
                            initClient(context);
                            Log.e("HWGarneTorProxy", "onEvent: EVENT_ID_BINDER_DIED init");
                        }
                        // This path applies only when autoConnect is false. For example, a 2006
                        // event of type "EVENT_TYPE_PLAYER_SERVER_UPDATE_CONNECTED" calls
                        // notifyConnectionChanged(true, null), so listeners see connected with a
                        // null device and currentDevice becomes null. Unknown 2006 types are
                        // ignored.
                        if (eventId == 2006) {
                            if ("EVENT_TYPE_PLAYER_SERVER_UPDATE_CONNECTED".equals(type)) {
                                if (!autoConnect) {
                                    notifyConnectionChanged(true, null);
                                }
                            } else if ("EVENT_TYPE_PLAYER_SERVER_UPDATE_DISCONNECTED".equals(type)) {
                                if (!autoConnect) {
                                    dispatchDisconnected(HWDLNA.this);
                                }
                            }
                        }
                        // Event handling above has no effect on this return value; it always
                        // reflects eventHandled.
                        return eventHandled;
                    }

                    @Override
                    public void onEventHandle(Event event) {
                        if (debug) {
                            Log.e("HWGarneTorProxy", "onEventHandle: event = " + event + ",eventId = "
                                    + event.getEventId() + ",thread = " + Thread.currentThread());
                        }
                        // Every case returns immediately, and any ID other than the four listed
                        // falls into default and is ignored.
                        switch (event.getEventId()) {
                            case 3100:
                                // The device is read only when the event really is a
                                // ConnectionStatusEvent. Any other event type with ID 3100, or
                                // autoConnect being false, produces no notification.
                                if (event instanceof ConnectionStatusEvent && autoConnect) {
                                    ProjectionDevice projectionDevice = ((ConnectionStatusEvent) event)
                                            .getDevice();
                                    DeviceWrapper deviceTV = new DeviceWrapper(projectionDevice);
                                    notifyConnectionChanged(true, deviceTV);
                                }
                                return;
                            // Unlike 3100, this reports not connected with a null device, so
                            // currentDevice is cleared through notifyConnectionChanged rather than
                            // through dispatchDisconnected.
                            case 3101:
                                if (autoConnect) {
                                    notifyConnectionChanged(false, null);
                                }
                                return;
                            case 3102:
                                if (autoConnect) {
                                    dispatchDisconnected(HWDLNA.this);
                                }
                                return;
                            // The re-init runs whether or not autoConnect is set, and the message
                            // is logged even when debug is off.
                            case 3200:
                                initClient(context);
                                Log.e("HWGarneTorProxy", "onEventHandle: EVENT_ID_BINDER_DIED init");
                                return;
                            default:
                                return;
                        }
                    }

                    @Override
                    public void onProjectionDeviceUpdate(int eventId,
                            ProjectionDevice projectionDevice) {
                        if (debug) {
                            Log.e("HWGarneTorProxy", "onProjectionDeviceUpdate: eventId = " + eventId
                                    + ",projectionDevice = " + projectionDevice + ",thread = "
                                    + Thread.currentThread());
                        }
                        if (projectionDevice != null && debug) {
                            Log.e("HWGarneTorProxy", "onProjectionDeviceUpdate: getIndication = "
                                    + projectionDevice.getIndication());
                        }
                        // This logging runs for any non-null device regardless of debug. A null
                        // device skips logging but still reaches the dispatch below.
                        if (projectionDevice != null) {
                            Log.e("HWGarneTorProxy",
                                    "onProjectionDeviceUpdate getDeviceName : " + projectionDevice
                                            .getDeviceName()
                                            + " , getDeviceType: " + projectionDevice
                                            .getDeviceType());
                            Log.e("HWGarneTorProxy", "onProjectionDeviceUpdate getCapability : "
                                    + projectionDevice.getCapability() + " , getProjectionScene: "
                                    + projectionDevice.getProjectionScene());
                        }

                        // Only 3001 and 3002 are dispatched; any other eventId is logged and then
                        // dropped.
                        if (eventId == 3001) {
                            dispatchDeviceAdded(HWDLNA.this, projectionDevice);
                        } else if (eventId == 3002) {
                            dispatchDeviceRemoved(HWDLNA.this, projectionDevice);
                        }

                    }
                });
                return true;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Stores wrapper as currentDevice and forwards the same connected flag and wrapper to a
     * snapshot of connectionListeners. For example, event 3100 with autoConnect set passes true
     * and a new DeviceWrapper, so that wrapper becomes currentDevice. Off the main thread, the
     * flag and wrapper are captured in a SetPlayingTask, and currentDevice does not change until
     * that task runs.
     */
    public final void notifyConnectionChanged(boolean connected, DeviceWrapper wrapper) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            currentDevice = wrapper;
            ArrayList<ProjectionListener> arrayList = new ArrayList(connectionListeners);
            Iterator<ProjectionListener> it = arrayList.iterator();
            while (it.hasNext()) {
                it.next().onStateChanged(connected, wrapper);
            }
        } else {
            mainHandler.post(new SetPlayingTask(this, connected, wrapper));
        }
    }

}
