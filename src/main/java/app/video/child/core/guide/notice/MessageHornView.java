package app.video.child.core.guide.notice;

import android.content.Context;

import c.q0.g4.util.AppUtils2;
import app.main.phone.child.entry.param.ChannelEnterRequest;

import com.youku.phone.child.guide.dto.NotificationDTO;

/**
 * The horn asking for the baby's info (messageType 5): a tap opens the baby info dialog instead of
 * a jump.
 */
public class MessageHornView extends HornView {

    public MessageHornView(Context context, NotificationDTO notification, String pageName) {
        super(context, notification, pageName);
    }

    @Override
    public String getTemplateId() {
        return "ykc-channel-horn-babyinfo";
    }

    @Override
    public void onClick() {
        AppUtils2.showBabyInfoEditDialog(context, new ChannelEnterRequest("enrance_channel_horn"));
        track("click");
        dismiss();
    }
}
