package app.video.child.core.guide.notice;

import android.content.Context;

import com.youku.phone.child.guide.dto.NotificationDTO;

/**
 * The bottom horn of the child channel (messageType 2): a 64 dp bar drawn by its template.
 */
public class HornView extends NotiViewBase {

    public HornView(Context context, NotificationDTO notification, String pageName) {
        super(context, notification, pageName);
    }

    @Override
    public float getHeightDp() {
        return 64f;
    }

    @Override
    public String getTemplateId() {
        return "ykc-channel-horn";
    }

    @Override
    public String getTrackName() {
        return "horn";
    }
}
