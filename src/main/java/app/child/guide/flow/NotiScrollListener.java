/*
 * Deferred trigger for a horn whose startShowPage is above 1. On each scroll-state change it
 * compares the scroll offset with the RecyclerView height times startShowPage. Once the offset has
 * passed that mark, it shows the horn with animation and unregisters itself, so it fires once.
 */
package app.child.guide.flow;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feature.child.guide.scroll.ScrollListenerBase;

import com.youku.phone.child.guide.dto.NotificationDTO;

public class NotiScrollListener extends ScrollListenerBase {
    public final NotiHornFlow hornFlow;
    public final NotificationDTO notification;
    public final ViewGroup container;

    public NotiScrollListener(NotiHornFlow hornFlow, NotificationDTO notification, ViewGroup container) {
        this.hornFlow = hornFlow;
        this.notification = notification;
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        final int page = recyclerView.getHeight();
        final double offset = recyclerView.computeVerticalScrollOffset();
        // For example, with a height of 2000 px and startShowPage 1.5, the horn shows once the
        // offset exceeds 3000 px. The check runs only when the scroll state changes, not on every
        // scrolled pixel.
        if (offset > page * notification.startShowPage) {
            // The layer id is null because this horn was never queued in BrivoRix, so its detach
            // only reports dismissal.
            NotiHornFlow.showHorn(hornFlow, container, notification, true, null);
            recyclerView.removeOnScrollListener(this);
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public String getName() {
        return "com.youku.phone.child.guide.flow.noti.NotiTrumpet$InnerScrollListener";
    }
}
