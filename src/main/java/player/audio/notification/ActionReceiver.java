/*
 * Turns action broadcasts from the playback notification and lock screen into player calls and
 * listener callbacks. registerActions subscribes this receiver once, on the application context,
 * to six action strings. onReceive maps the action to a code 0 to 5, and a second switch
 * dispatches on it. Close pauses and reports onClose, pause toggles playback, fav and next post
 * play_last and play_next on the event bus, default reopens the app, and seekTo forwards the
 * seekTo extra. Starting playback goes through PlaybackStartRunnable on the UI thread, which reads
 * this receiver's player and listener fields.
 */
package player.audio.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.player2.Player;
import app.player.util.PlayerHelper;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

public class ActionReceiver extends BroadcastReceiver {
    public final PlayerContext playerContext;
    /**
     * Captured once in the constructor from playerContext and not re-read later; every use below
     * is null-checked.
     */
    public final Player player;
    public final PlaybackListener listener;
    /**
     * Holds whatever getActivity() returned, typed as Context, so the start path checks instanceof
     * Activity before using runOnUiThread.
     */
    public final Context activity;
    /**
     * Guards against double registration. It is set before registering, so if registerReceiver
     * throws, the exception is swallowed and later calls do not retry.
     */
    public boolean registered = false;

    public ActionReceiver(PlayerContext playerContext, PlaybackListener listener) {
        this.activity = playerContext.getActivity();
        this.playerContext = playerContext;
        this.player = playerContext.getPlayer();
        this.listener = listener;
    }

    public void registerActions() {
        try {
            if (registered) {
                return;
            }
            registered = true;
            PlayerHelper.reportPlayerTLog("registerReceiver");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.youku.player.lock.LockSetting.click.close");
            intentFilter.addAction("com.youku.player.lock.LockSetting.click.fav");
            intentFilter.addAction("com.youku.player.lock.LockSetting.click.next");
            intentFilter.addAction("com.youku.player.lock.LockSetting.click.pause");
            intentFilter.addAction("com.youku.player.lock.LockSetting.click.default");
            intentFilter.addAction("com.youku.player.lock.LockSetting.seekTo");
            // The overload taking RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps
            // from reaching this receiver; older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getApplicationContext().registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplicationContext().registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Is -1 when the extra is absent. Non-seek actions sent by MediaSessionNotification also
        // carry -1 explicitly.
        long seekTo = intent.getLongExtra("seekTo", -1);
        PlayerHelper.reportPlayerTLog("action：" + action);
        if (!TextUtils.isEmpty(action)) {
            char c = '\uffff';
            switch (action) {
                case "com.youku.player.lock.LockSetting.click.close":
                    c = 0;
                    break;
                case "com.youku.player.lock.LockSetting.click.pause":
                    c = 1;
                    break;
                case "com.youku.player.lock.LockSetting.click.fav":
                    c = 2;
                    break;
                case "com.youku.player.lock.LockSetting.click.next":
                    c = 3;
                    break;
                case "com.youku.player.lock.LockSetting.click.default":
                    c = 4;
                    break;
                case "com.youku.player.lock.LockSetting.seekTo":
                    c = 5;
                    break;
                default:
                    break;
            }
            switch (c) {
                case 0:
                    PlayerHelper.reportPlayerTLog("onClickClose");
                    // Close pauses the player only in audio lock-play mode, but onClose is
                    // reported either way.
                    if (app.player.helpers.PlayerHelper.isAudioLockPlay(playerContext)) {
                        if (player != null)
                            player.pause();
                    }
                    if (listener != null)
                        listener.onClose();

                    break;
                case 1:
                    PlayerHelper.reportPlayerTLog("onClickPause");
                    // One action serves both the Play and Pause buttons, and the player's current
                    // state picks the branch. A null player falls into the start branch, where the
                    // runnable checks null again.
                    if (player != null && player.isPlaying()) {
                        PlayerHelper.reportPlayerTLog("pause");
                        if (player != null)
                            player.pause();
                        if (listener != null)
                            listener.setPlaying(false);
                    } else {
                        PlayerHelper.reportPlayerTLog("start");
                        // If activity is not an Activity, nothing starts and setPlaying(true) is
                        // never sent.
                        if (activity != null && activity instanceof Activity)
                            ((Activity) activity).runOnUiThread(new PlaybackStartRunnable(this));

                    }
                    break;
                case 2:
                    // The fav action is the Previous button and posts play_last with value true.
                    // If the event bus is null, onSkip is skipped as well.
                    if (playerContext != null && playerContext.getEventBus() != null) {
                        Event e = new Event("kubus://player/request/play_last");
                        HashMap<String, Object> data1 = new HashMap();
                        data1.put("value", true);
                        e.data = data1;
                        playerContext.getEventBus().post(e);
                        if (listener != null)
                            listener.onSkip(false);

                    }
                    break;
                case 3:
                    if (playerContext != null && playerContext.getEventBus() != null) {
                        Event e = new Event("kubus://player/request/play_next");
                        HashMap<String, Object> data1 = new HashMap();
                        data1.put("value", true);
                        e.data = data1;
                        playerContext.getEventBus().post(e);
                        if (listener != null)
                            listener.onSkip(true);
                    }
                    break;
                case 4:
                    if (this.activity != null) {
                        // 272629760 is handed to createLaunchIntent as its flag value. The intent
                        // then targets the welcome activity as a MAIN launcher entry and is
                        // started from the application context.
                        Intent intent1 = MiscUtils.createLaunchIntent(272629760);
                        intent1.setClassName(this.activity, "com.youku.phone.ActivityWelcome");
                        intent1.setAction("android.intent.action.MAIN");
                        intent1.addCategory("android.intent.category.LAUNCHER");
                        activity.getApplicationContext().startActivity(intent1);
                    }
                    break;
                case 5:
                    try {
                        PlayerHelper.reportPlayerTLog("notification seekTo：" + seekTo);
                        // The listener hears every seek, including -1, but the player seeks only
                        // for values above -1. The int cast wraps for positions past
                        // Integer.MAX_VALUE: 3000000000 becomes -1294967296.
                        if (listener != null)
                            listener.onSeekTo(seekTo);
                        if (player != null && seekTo > -1) {
                            player.seekTo((int) seekTo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * onSkip(true) means next and onSkip(false) means previous, matching the play_next and
     * play_last events posted above.
     */
    public interface PlaybackListener {
        void onSkip(boolean next);

        void onClose();

        void setPlaying(boolean playing);

        void onSeekTo(long seekTo);
    }
}
