package app.sport.lunbo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;
import app.sport.lunbo.base.LiveGalleryVideo;
import app.sport.lunbo.base.LunboPresenter;

/**
 * The video area of a sport banner page: the shared live player is put into it while its page
 * plays. It keeps the item it shows and the banner's presenter.
 */
public class LiveGalleryVideoView extends FrameLayout implements LiveGalleryVideo {
    public LunboPresenter presenter;
    public ComponentItem item;

    public LiveGalleryVideoView(Context context) {
        super(context);
    }

    public LiveGalleryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this;
    }

    @Override
    public void updateData(ComponentItem item) {
        this.item = item;
    }
}
