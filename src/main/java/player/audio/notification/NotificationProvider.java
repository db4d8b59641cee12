/*
 * Contract for notification builders: build makes a Notification from NotificationData, and
 * destroy frees held resources.
 */
package player.audio.notification;

import android.app.Notification;
import android.content.Context;

import com.youku.player2.plugin.lockplay.notification.NotificationData;

public interface NotificationProvider {
    Notification build(Context context, NotificationData data);

    void destroy();
}
