package app.main.live.sdk;

import android.widget.RemoteViews;

import com.hihonor.youku.video.R;
import com.youku.live.livesdk.KeepLivePlayService;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

/**
 * Puts the live room's cover, once loaded, into the lock-screen notification of the keep-alive
 * service and posts the notification again. A failed load leaves the notification as it is.
 */
public class LockScreenIconTarget implements EventHandler<ImageEvent> {
    /** The service's foreground notification id (KEEP_LIVE_FOREGROUND_SERVICE_ID). */
    private static final int NOTIFICATION_ID = 1110002;

    public final KeepLivePlayService service;
    public final RemoteViews remoteViews;

    public LockScreenIconTarget(KeepLivePlayService service, RemoteViews remoteViews) {
        this.service = service;
        this.remoteViews = remoteViews;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        if (!(event instanceof ImageSuccessEvent) || ((ImageSuccessEvent) event).drawable == null) {
            return false;
        }
        remoteViews.setImageViewBitmap(R.id.lock_notify_icon, ((ImageSuccessEvent) event).drawable.getBitmap());
        if (service.notificationManager != null && service.notification != null) {
            service.notificationManager.notify(NOTIFICATION_ID, service.notification);
        }
        return true;
    }
}
