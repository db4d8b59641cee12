/*
 * A foreground service that keeps live playback running with an ongoing notification and reacts to
 * taps on it. onCreate starts the foreground state and registers a receiver for the close,
 * default-tap and stop-service broadcasts, plus screen-off when lock-screen playback is enabled.
 * onStartCommand stores the title, live id and image URL from the intent and rebuilds the
 * notification. buildNotification picks one of three layouts: a Harmony OS one, a lock-screen
 * RemoteViews one, or a fallback RemoteViews one. The receiver stops the service, opens the live
 * room or refreshes the notification, and reads liveId and the flags that the service sets.
 */
package com.youku.live.livesdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import device.DeviceUtil;
import app.main.live.sdk.LockScreenIconTarget;
import app.core.debug.DebugFlags;
import app.localplayer.util.PlayerHelper;
import image.loader.ImageLoader;
import image.loader.ImageRequest;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.TinyWindowOptConfig;
import com.youku.live.dsl.usertrack.IUserTracker;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;

public class KeepLivePlayService extends Service {

    /**
     * startForeground and notify both use this id, so each update replaces the foreground
     * notification instead of adding a second one.
     */
    final int KEEP_LIVE_FOREGROUND_SERVICE_ID = 1110002;//保活前台通知ID

    public static final String NOTIFICATION_CLICK_CLOSE = "com.youku.live.notification.click.close";
    public static final String NOTIFICATION_CLICK_DEFAULT = "com.youku.live.notification.click.default";
    public static final String NOTIFICATION_CLICK_STOP_SERVICE = "com.youku.live.notification.stop.service";


    public String title = null;
    public String liveId;
    public String imageUrl;

    /**
     * Static, so it reflects the most recent instance; onCreate and onDestroy reset it, and only a
     * successful startForeground sets it.
     */
    public static boolean isForeground = false;

    /**
     * Set only after startForeground succeeds; the receiver checks it before calling stopSelf.
     */
    public boolean foregroundStarted = false;
    public Notification notification;
    public NotificationManager notificationManager;
    public NotificationActionReceiver actionReceiver;

    public KeepLivePlayService() {
    }

    /**
     * 创建通知通道
     */
    public final NotificationChannel createChannel(String id, String name) {
        // Needs API 26. Every caller in this class checks SDK_INT first. The channel has high
        // importance but no lights, sound or badge, and stays fully visible on the lock screen.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(false);
        notificationChannel.setSound(null, null);
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return notificationChannel;
    }

    /**
     * 创建共通字段设置
     */
    public final NotificationCompat.Builder createBuilder(String channelID) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelID);
        builder.setSound(null);
        builder.setShowWhen(false);
        builder.setOngoing(true);
        builder.setVisibility(1);
        builder.setSmallIcon(R.drawable.ic_stat);
        // The tap intent carries the current title, so title should be set before a notification
        // is built.
        builder.setContentIntent(createPendingIntent(this, NOTIFICATION_CLICK_DEFAULT, title));
        return builder;
    }

    public final Notification buildNotification() {
        // The Harmony branch runs only when both the config switch and the device check pass, and
        // it returns before the other two branches.
        if (TinyWindowOptConfig.harmonyOSSingle() && DeviceUtil.isHarmonyOs()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = createChannel("other", "");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            NotificationCompat.Builder builder;
            if (TinyWindowOptConfig.harmonyOSMediaStyle()) {
                builder = createBuilder("other");

                builder.setContentTitle("");
                //添加独立的关闭按钮, 进行绑定事件
                builder.addAction(R.drawable.lock_close, "Close"
                        , createPendingIntent(this, NOTIFICATION_CLICK_CLOSE, title));

                androidx.media.app.NotificationCompat.MediaStyle notifyStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                // Index 0 is the Close action added above, the only action, so it stays visible in
                // the compact view.
                notifyStyle.setShowActionsInCompactView(0);
                //设置使用的对象.
                builder.setStyle(notifyStyle);
                //设置标题内容
                builder.setContentText(TextUtils.isEmpty(title) ? "" : title);
            } else {
                // When media style is off, this builds a plain notification that shows the title
                // as its content title, or an empty one if there is none.
                builder = new NotificationCompat.Builder(this, "other");
                builder.setSmallIcon(R.drawable.icon_youku);
                builder.setSound(null);
                builder.setShowWhen(false);
                builder.setOngoing(true);
                builder.setVisibility(1);
                builder.setContentIntent(createPendingIntent(this, NOTIFICATION_CLICK_DEFAULT, title));
                if (TextUtils.isEmpty(title)) {
                    builder.setContentTitle("");
                } else {
                    builder.setContentTitle(MiscUtils.newStringBuilder("").append(title).toString());
                }
            }
            return builder.build();
        }

        // Runs only when this debug flag is set; it asks for permissions using the debug context
        // cast to an Activity.
        if (DebugFlags.isNotificationCheckEnabled()) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(this);
            final boolean canFloat = notification.areNotificationsEnabled();
            if (!canFloat) {
                androidx.core.app.ActivityCompat.requestPermissions((Activity) DebugConfig.getContext(),
                        new String[]{}, 101
                );
            }
        }
        // The lock-screen layout is used when that feature is enabled, on a channel whose id and
        // name come from string resources.
        if (PlayerHelper.isLiveScreenLockEnabled()) {
            final String CHANNEL_ID = getString(R.string.dago_live_lock_screen_channelID);
            final String CHANNEL_NAME = getString(R.string.dago_live_lock_screen_channel_name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = createChannel(CHANNEL_ID, CHANNEL_NAME);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            NotificationCompat.Builder builder = createBuilder(CHANNEL_ID);

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.player_lock_notification_view);
            // In this branch, the sequence label string goes in the title row and the live title
            // goes in the second row. The fallback branch below uses the reverse order.
            if (!TextUtils.isEmpty(title)) {
                remoteViews.setTextViewText(R.id.lock_notify_title, getString(R.string.dago_live_lock_screen_seq));
                remoteViews.setTextViewText(R.id.lock_notify_seq, title);
                remoteViews.setViewVisibility(R.id.lock_notify_seq, View.VISIBLE);
            } else {
                remoteViews.setTextViewText(R.id.lock_notify_title, getString(R.string.dago_live_lock_screen_title));
                remoteViews.setViewVisibility(R.id.lock_notify_seq, View.GONE);
            }
            // The image request gets the service and this same RemoteViews as its listener, and is
            // started only when there is a URL.
            if (!TextUtils.isEmpty(imageUrl)) {
                remoteViews.setViewVisibility(R.id.lock_notify_icon, View.VISIBLE);
                ImageRequest imageRequest = ImageLoader.getInstance().load(imageUrl);
                imageRequest.listener = new LockScreenIconTarget(this, remoteViews);
                imageRequest.fetch();
            }

            //不显示  播放按钮 close按钮
            remoteViews.setViewVisibility(R.id.lock_play_btn, View.GONE);
            remoteViews.setViewVisibility(R.id.notify_close_btn, View.GONE);
            builder.setContent(remoteViews);
            builder.setSound(null);
            builder.setShowWhen(false);
            builder.setOngoing(true);
            builder.setVisibility(1);
            builder.setSmallIcon(R.drawable.ic_stat);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat));
            builder.setContentTitle(getString(R.string.dago_live_lock_screen_title));
            builder.setSubText(getString(R.string.dago_live_lock_screen_subtitle));
            return builder.build();
        } else {
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.player_lock_notification_view);
            remoteViews.setViewVisibility(R.id.lock_play_btn, View.GONE);
            //不显示提醒按钮
            remoteViews.setViewVisibility(R.id.notify_fav_btn, View.GONE);
            if (!TextUtils.isEmpty(title)) {
                remoteViews.setTextViewText(R.id.lock_notify_title, title);
                remoteViews.setTextViewText(R.id.lock_notify_seq, getString(R.string.dago_live_lock_screen_seq));
                remoteViews.setViewVisibility(R.id.lock_notify_seq, View.VISIBLE);
            } else {
                remoteViews.setTextViewText(R.id.lock_notify_title, getString(R.string.dago_live_lock_screen_title));
                remoteViews.setViewVisibility(R.id.lock_notify_seq, View.GONE);
            }
            remoteViews.setOnClickPendingIntent(R.id.notify_close_btn, createPendingIntent(this, NOTIFICATION_CLICK_CLOSE, title));
            // No channel is given here. On API 26 and up, the channel is set below after the
            // "other" channel exists.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);
            builder.setContent(remoteViews);
            builder.setContentIntent(createPendingIntent(this, NOTIFICATION_CLICK_DEFAULT, title));
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.dago_ic_stat);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.dago_ic_stat));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "other";
                String CHANNEL_NAME = "";
                // Created directly instead of through createChannel, so the lights, sound, badge
                // and lock-screen settings there are not applied to this channel.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                builder.setChannelId(CHANNEL_ID);
            }
            return builder.build();
        }
    }


    public PendingIntent createPendingIntent(Context actContext, String action, String title) {
        Intent intent = new Intent(action);
        // Limiting the intent to this app's package keeps these broadcasts going to receivers in
        // this app, such as the one registered in onCreate.
        intent.setPackage(DebugConfig.getContext().getPackageName());
        intent.putExtra("Title", title);
        // Every action uses request code 0. The actions differ, so each gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the Title extra on every rebuild.
        return PendingIntent.getBroadcast(actContext,
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 开启前台服务
     */
    public final void startForegroundNotification() {
        try {
            // A failure is logged and swallowed, which leaves both flags false.
            startForeground(KEEP_LIVE_FOREGROUND_SERVICE_ID, buildNotification());//让进程变成前台进程
            foregroundStarted = true;
            isForeground = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateNotification() {
        // notificationManager is null before onCreate and after onDestroy, so no update is made
        // then.
        if (notificationManager == null) {
            return;
        }
        try {
            this.notification = buildNotification();
            notificationManager.notify(KEEP_LIVE_FOREGROUND_SERVICE_ID, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        foregroundStarted = false;
        isForeground = false;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // title is still null here, so the first notification uses the no-title layouts.
        // onStartCommand rebuilds it once the extras arrive.
        startForegroundNotification();
        this.actionReceiver = new NotificationActionReceiver();
        IntentFilter intentFilter = MiscUtils.newIntentFilter(NOTIFICATION_CLICK_CLOSE, NOTIFICATION_CLICK_DEFAULT, NOTIFICATION_CLICK_STOP_SERVICE);
        if (PlayerHelper.isLiveScreenLockEnabled()) {
            //如果开启锁屏，额外监听 锁屏事件
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        }
        // Registered on the application context, so onDestroy has to unregister it on that same
        // context.
        getApplicationContext().registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        try {
            // Any failure here is ignored, for example when the receiver was never registered.
            getApplicationContext().unregisterReceiver(this.actionReceiver);
        } catch (Exception ignored) {
        }
        stopForeground(true);// 停止前台服务
        foregroundStarted = false;
        isForeground = false;
        notificationManager = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // This runs before the extras are read, so it reuses the previous title;
            // updateNotification below then shows the new values.
            startForegroundNotification();
            if (intent != null) {
                title = intent.getStringExtra("key_live_play_title");
                liveId = intent.getStringExtra("key_live_play_id");
                imageUrl = intent.getStringExtra("key_live_play_img");
                intent.getIntExtra("key_live_play_status", 1);
                updateNotification();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * An inner class, so it can read liveId and foregroundStarted and call stopForeground and
     * stopSelf on the service.
     */
    public class NotificationActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case NOTIFICATION_CLICK_CLOSE:
                    //关闭前台服务
                    stopForeground(true);
                    if (foregroundStarted) {
                        stopSelf();
                    }
                    try {
                        HashMap<String, String> args = new HashMap<>();
                        args.put("", "");
                        args.put("", "a2h08.8176999.tinynotification.close");
                        args.put("roomid", liveId);
                        args.put("pageName", "page_youkulive");
                        args.put("liveid", liveId);
                        args.put("","tinynotification");
                        // Tracking errors are swallowed, so a failure there does not undo the
                        // stop.
                        Dsl.getService(IUserTracker.class).track4Click("page_youkulive","tinynotification_close",args);
                    } catch (Exception ignore) {

                    }
                    break;
                case NOTIFICATION_CLICK_DEFAULT:
                    // Without a live id, a tap does nothing: no navigation and no tracking.
                    if (!TextUtils.isEmpty(liveId)) {
                        // 通过Nav跳转页面
                        Nav nav = new Nav(getApplicationContext());
                        // SINGLE_TOP reuses the live page if it is already at the top of the
                        // stack, instead of stacking another copy.
                        nav.h.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        nav.i(Uri.parse("" + liveId));
                        try {
                            HashMap<String, String> args = new HashMap<>();
                            args.put("", "");
                            args.put("", "a2h08.8176999.tinynotification.default");
                            args.put("roomid", liveId);
                            args.put("pageName", "page_youkulive");
                            args.put("liveid", liveId);
                            args.put("","tinynotification");
                            Dsl.getService(IUserTracker.class).track4Click("page_youkulive","tinynotification_default",args);
                        } catch (Exception ignore) {

                        }
                    }
                    break;
                case NOTIFICATION_CLICK_STOP_SERVICE:
                    if (foregroundStarted) {
                        stopSelf();
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // Screen-off arrives here only if lock-screen playback was enabled when
                    // onCreate registered the filter.
                    updateNotification();
                    break;
            }
        }
    }
}
