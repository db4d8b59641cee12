/*
 * Runs a foreground service that keeps a playback notification with id 100002 on screen. Each
 * start command reads NotificationData from the intent, calls startForeground, then posts the same
 * id again through notify. The notification provider is chosen once from remote config and reused
 * until stopPlayback destroys it. onDestroy calls stopPlayback, which also removes the
 * notification. Clients in the same process reach the service through LocalBinder.
 */
package com.youku.player2.plugin.lockplay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import app.player.util.PlayerHelper;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.net.util.NetworkUtils;
import player.audio.notification.CompatNotification;
import player.audio.notification.MediaSessionNotification;
import player.audio.notification.NotificationProvider;
import player.audio.notification.SimpleNotification;

import com.youku.player2.plugin.lockplay.notification.NotificationData;

@SuppressWarnings("deprecation")
public class PlayAudioForegroundService2 extends Service {
	
	public NotificationManager notificationManager;
	public LocalBinder binder = new LocalBinder();
	public NotificationData notificationData;
	public NotificationProvider notificationProvider;

	public final Notification createNotification() {
		// This assignment is what makes the notify step in handleStartCommand run once a
		// notification has been built.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		//8.0 需要 NotificationChannel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// 消息通道id，消息分类的作用。这两个参数为了兼容8.0+
			String channelId = "mediaPlayback";
			String channelName = "后台听剧";
			NotificationChannel channel = new NotificationChannel(channelId, channelName,
					NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
			// A null sound keeps the channel silent.
			channel.setSound(null, null);
			channel.setShowBadge(false);//是否显示角标
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(channel);
		}

		// With "1" (the default) devices below O get CompatNotification and O and above get
		// MediaSessionNotification; any other value, case-insensitively, gets SimpleNotification.
		if (notificationProvider == null) {
			String isUseMediaStyle = RemoteConfig.getConfig("ns_hm_notify_config", "is_use_media_style", "1");
			if ("1".equalsIgnoreCase(isUseMediaStyle)) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					notificationProvider = new CompatNotification();
				}else {
					notificationProvider = new MediaSessionNotification();
				}
			}else {
				notificationProvider = new SimpleNotification();
			}
		}
		// notificationData keeps its previous value when a start arrives with a null intent, and
		// is null on the very first such start.
		return notificationProvider.build(this, notificationData);
	}

	/**
	 * 停止前台服务--通知栏消息
	 */
	public void stopPlayback() {
		// The provider is always destroyed, and a new one is built on the next start.
		// stopForeground always runs and removes the notification.
		try {
			if (notificationProvider != null) {
				notificationProvider.destroy();
				notificationProvider = null;
			}
			stopForeground(STOP_FOREGROUND_REMOVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Returned from onBind for every binding.
     */
    public class LocalBinder extends Binder {
        /** The service this binder was handed out by, for clients in this process. */
        public PlayAudioForegroundService2 getService() {
            return PlayAudioForegroundService2.this;
        }
    }

	@Override
	public void onCreate() {
		super.onCreate();
		PlayerHelper.reportPlayerTLog("PlayAudioForegroundService-2 onCreate()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleStartCommand(intent);
		// Service's default return asks the system to recreate the service after it is killed,
		// which can bring a null intent, handled by the check below.
		return super.onStartCommand(intent, flags, startId);
	}

	public void handleStartCommand(Intent intent) {
		try {
			if(intent != null) {
				notificationData = intent.getParcelableExtra("f.service.notification.data");
				PlayerHelper.reportPlayerTLog("PlayAudioForegroundService-2 onStartCommand()" + notificationData);
			}
			//显示通知栏消息
			try {
				// From Q the media playback service type is passed explicitly with the
				// notification.
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					PlayerHelper.reportPlayerTLog("PlayAudioForegroundService-2 startForeground()");
					startForeground(100002, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
				} else {
					startForeground(100002, createNotification());//启动前台服务
				}
			} catch (Exception e) {
				// Failures here are printed only in debug builds, and the notify step below still
				// runs.
				if (DebugConfig.isDebug()) {
					e.printStackTrace();
				}
			}
			if (notificationManager != null) {
				try {
					// Posting the same id replaces the foreground notification with a freshly
					// built one from the same provider.
					notificationManager.notify(100002, createNotification());
				} catch (Exception e) {
					if (DebugConfig.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// The outer catch reports only in debug builds, so release builds drop these errors
			// silently.
			if (DebugConfig.isDebug()) {
				PlayerHelper.reportPlayerTLog("PlayAudioForegroundService-2 onStartCommand() error：" + Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		PlayerHelper.reportPlayerTLog("PlayAudioForegroundService-2 onDestroy()");
		// Runs before super.onDestroy so the provider is destroyed and the notification removed
		// while the service is still alive.
		stopPlayback();
		super.onDestroy();
	}
}
