package app.home.scroll;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.v2.home.delegate.TopAvatarDelegate;

import app.log3.ExposureCallback;

/**
 * Shows the top operation image once it has loaded, and announces its exposure.
 */
public class TopAvatarImageCallback extends ExposureCallback {
    public final TopAvatarDelegate delegate;

    public TopAvatarImageCallback(TopAvatarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        delegate.avatarView.setImageDrawable(resource);
        // The drawable is always set. The visible event and the exposure stat fire only when the
        // view was hidden or the image URL changed (urlChanged), so reloading an already visible image
        // reports nothing.
        if (delegate.avatarView.getVisibility() != View.VISIBLE || delegate.urlChanged ) {
            delegate.avatarView.setVisibility(View.VISIBLE);
            Event newEvent = new Event("ON_TOP_OPERATION_INTRO_VISIBLE");
            newEvent.data = delegate.introOffset;
            delegate.homeEntry.getActivityContext().getEventBus().post(newEvent);
            DebugModule.sendShowContentStat("page_tnavigate", delegate.utParams);
        }
    }
}
