/*
 * Registers three listeners: a device-state receiver, a login listener and a local receiver. The
 * device-state receiver turns screen, unlock, USB, battery and connectivity broadcasts into
 * updates of PushManager.screenStatus and PushRequest.usbState, followed by
 * PushRequest.reportState calls. Screen-off may open ScreenLockActivity for a pending push
 * message, and unlock may show the floating view. Connectivity changes also report whether
 * notification permission differs from what was recorded on the first connection. One shared
 * instance is created at class load, and nothing happens until register runs.
 */
package app.push.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;
import cdn.segment.download.OverlayPermissionUtil;
import app.floating.display.FloatingManager;
import app.modules.push.notify.receiver.EvneLorReceiver;
import app.core.context.holder.AppContextHolder;
import app.core.push.notify.util.LogUtil2;
import app.push.notify.util.NetworkUtil;
import core.base.push.impl.utils.PendingPushHolder;
import app.push.notify.util.PushMsgStore;
import core.base.push.prefs.LocalSettings;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.service.push.PushMsg;
import com.youku.service.push.activity.ScreenLockActivity;
import com.youku.service.push.utils.PushManager;
import com.youku.usercenter.passport.api.Passport;

public class PushInitializer {
    public static PushInitializer instance = new PushInitializer();
    /**
     * Starts true, so the first connectivity broadcast after class load is dropped. The first
     * broadcast clears it and nothing here sets it back, so later broadcasts are handled.
     */
    public static boolean ignoreConnectivity = true;
    /**
     * Holds the receiver from the latest register call. Calling register again replaces the
     * reference, but the earlier receiver stays registered.
     */
    public ScreenStateReceiver screenReceiver;

    public class ScreenStateReceiver extends BroadcastReceiver {
        public ScreenStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            boolean debug = LogUtil2.isDebug;
            String action = intent.getAction();
            switch (action) {
                case "android.intent.action.SCREEN_OFF": {
                    PushManager.screenStatus = PushManager.ScreenStatus.SCREEN_OFF;
                    long time = System.currentTimeMillis();
                    // The lock activity opens only when a pending message exists, its
                    // clientExpireTime is still later than now, and its mid is not already in
                    // PushMsgStore. If any check fails, the switch is left without further action.
                    PushMsg msg = PendingPushHolder.pushMsg;
                    if (msg == null) {
                        debug = LogUtil2.isDebug;
                        break;
                    }
                    if (msg.clientExpireTime < time) {
                        debug = LogUtil2.isDebug;
                        break;
                    }
                    debug = LogUtil2.isDebug;
                    if (PushMsgStore.getInstance(AppContextHolder.context).contains(msg.mid)) {
                        debug = LogUtil2.isDebug;
                        break;
                    }
                    Intent it = new Intent(context, ScreenLockActivity.class);
                    // Needed because a receiver's context is not an activity, and starting an
                    // activity from a non-activity context requires a new task.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                    break;
                }
                case "android.hardware.usb.action.USB_DEVICE_ATTACHED":
                case "android.hardware.usb.action.USB_ACCESSORY_DETACHED":
                    // usbState 1 means connected and 0 means not connected. buildParams sends it
                    // only with action 9, and only once it is no longer -1.
                    PushRequest.usbState = 1;
                    PushRequest.reportState(9);
                    break;
                case "android.hardware.usb.action.USB_DEVICE_DETACHED":
                case "android.hardware.usb.action.USB_ACCESSORY_ATTACHED":
                    PushRequest.usbState = 0;
                    PushRequest.reportState(9);
                    break;
                // BATTERY_CHANGED is sticky, so registering delivers the current battery state at
                // once; a device charging over USB gives an immediate report 9. Other plug states
                // do not reset usbState to 0.
                case "android.intent.action.BATTERY_CHANGED":
                    // plugged in over USB
                    if (intent.getIntExtra("plugged", -1) == 2) {
                        PushRequest.usbState = 1;
                        PushRequest.reportState(9);
                    }
                    break;
                case "android.intent.action.SCREEN_ON":
                    PushManager.screenStatus = PushManager.ScreenStatus.SCREEN_ON;
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    if (PushInitializer.ignoreConnectivity) {
                        PushInitializer.ignoreConnectivity = false;
                        break;
                    }
                    // A network type above zero counts as connected. Only then is state 6
                    // reported, which reportState delays by five seconds, and the notification
                    // state checked.
                    if (NetworkUtil.getNetworkType(context) > 0) {
                        PushRequest.reportState(6);
                        Context appContext = AppContext.getAppContext();
                        // On the first connected broadcast ever, the current notification-enabled
                        // value is stored as a baseline, and "ENABLED" is sent whatever that value
                        // is.
                        if (!LocalSettings.getInstance().getBoolean("first_install", false)) {
                            LocalSettings.getInstance().put("first_install", Boolean.TRUE);
                            LocalSettings.getInstance().put("video_notifi_temp", PushManager.isNotificationEnabled(appContext));
                            debug = LogUtil2.isDebug;
                            OverlayPermissionUtil.updateStatus(appContext, "ENABLED");
                            break;
                        }
                        boolean enabled = PushManager.isNotificationEnabled(appContext);
                        // Later broadcasts compare the current value with the baseline. The
                        // baseline is not rewritten here, so while the two differ, every connected
                        // broadcast sends the same status again. For example, with a baseline of
                        // true and a current value of false, "DISABLED" is sent each time.
                        if (enabled != LocalSettings.getInstance().getBoolean("video_notifi_temp", PushManager.isNotificationEnabled(appContext))) {
                            if (enabled) {
                                debug = LogUtil2.isDebug;
                                OverlayPermissionUtil.updateStatus(appContext, "ENABLED");
                                break;
                            }
                            debug = LogUtil2.isDebug;
                            OverlayPermissionUtil.updateStatus(appContext, "DISABLED");
                        }
                    }
                    break;
                case "android.hardware.usb.action.USB_STATE":
                    // A true "connected" maps to usbState 1; false or absent maps to 0.
                    if (intent.getExtras().getBoolean("connected")) {
                        PushRequest.usbState = 1;
                        PushRequest.reportState(9);
                        break;
                    }
                    PushRequest.usbState = 0;
                    PushRequest.reportState(9);
                    break;
                case "android.intent.action.USER_PRESENT":
                    PushManager.screenStatus = PushManager.ScreenStatus.USER_PRESENT;
                    // Unlock reports state 5. The floating view is then tried unless the remote
                    // unlock_open_floating value is something other than "true"; "true" is assumed
                    // when it is unset.
                    PushRequest.reportState(5);
                    if (TextUtils.equals(OrangeConfigImpl.a.getConfig("youku_push_config", "unlock_open_floating", "true"), "true")) {
                        FloatingManager.getInstance().tryShow();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void register(final Context context) {
        boolean debug = LogUtil2.isDebug;
        NetworkUtil.getNetworkType(context);
        // Each registration has its own try, so a failure in one does not stop the next; failures
        // are swallowed without logging.
        try {
            PushInitializer.this.screenReceiver = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            filter.addAction("android.hardware.usb.action.USB_STATE");
            filter.addAction("android.hardware.usb.action.USB_ACCESSORY_ATTACHED");
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(PushInitializer.this.screenReceiver, filter);
            debug = LogUtil2.isDebug;
        } catch (Exception e) {
        }
        debug = LogUtil2.isDebug;
        Log.e("PushInit", "registerPassportReceiver: ");
        try {
            // The listener's login and logout methods report states 2 and 3.
            Passport.registerListener(new LoginStateListener(PushInitializer.this));
        } catch (Exception e2) {
        }
        try {
            debug = LogUtil2.isDebug;
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("com.youku.android.evnelor.POP.GROUP.VISIBLE.STATUS");
            filter2.addAction("com.youku.evnelor.action.real.load");
            // Registered with the local broadcast manager, so only broadcasts sent through that
            // manager in this process reach it. The receiver instance is not kept.
            LocalBroadcastManager.getInstance(context).registerReceiver(new EvneLorReceiver(), filter2);
        } catch (Exception e3) {
        }
    }
}
