package app.live.multilook2;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/**
 * Answer of the follow request sent from the chat list for other rooms
 * (mtop.tudou.subscribe.relation.RelationServiceMTOP.create): on success the anchor shows as
 * followed.
 */
public class AvatarEditCallback implements IRequestCallback {
    public final LiveChatWidget widget;

    public AvatarEditCallback(LiveChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCallback(IResponse response) {
        if (response != null && response.isResponseSuccess() && widget.renderer != null) {
            LiveChatWidget.markFollowed(widget);
        }
    }
}
