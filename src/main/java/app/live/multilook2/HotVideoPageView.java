package app.live.multilook2;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/**
 * Answer of the follow request sent from the chat list for a Youku-source room
 * (mtop.youku.laifeng.community.attention.ytid.do): on success the anchor shows as followed.
 */
public class HotVideoPageView implements IRequestCallback {
    public final LiveChatWidget widget;

    public HotVideoPageView(LiveChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCallback(IResponse response) {
        if (response != null && response.isResponseSuccess() && widget.renderer != null) {
            LiveChatWidget.markFollowed(widget);
        }
    }
}
