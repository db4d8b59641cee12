package app.core.feed.gallery.lunbo.support.task;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListADPresenter;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Posted by the first gallery module on the page's list: once the list is laid out, the gallery
 * presenter hears the list's scroll state, and its carousel rests while the page scrolls. A
 * presenter keeps one listener, so a rebind replaces it.
 */
public class GalleryPostRunnable implements Runnable {
    private static final Map<LunboListADPresenter, RecyclerView.OnScrollListener> LISTENERS = new WeakHashMap<>();

    public final LunboListADPresenter presenter;
    public final RecyclerView recyclerView;

    public GalleryPostRunnable(LunboListADPresenter presenter, RecyclerView recyclerView) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        RecyclerView.OnScrollListener previous = LISTENERS.remove(presenter);
        if (previous != null) {
            recyclerView.removeOnScrollListener(previous);
        }
        RecyclerView.OnScrollListener listener = newScrollListener(new WeakReference<>(presenter));
        LISTENERS.put(presenter, listener);
        recyclerView.addOnScrollListener(listener);
    }

    private static RecyclerView.OnScrollListener newScrollListener(final WeakReference<LunboListADPresenter> ref) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                LunboListADPresenter presenter = ref.get();
                if (presenter == null) {
                    return;
                }
                // The carousel rests while the page moves, and turns again once it settles if it may.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.stopGalleryCarousel();
                } else if (presenter.canStart) {
                    presenter.startGalleryCarousel();
                }
            }
        };
    }
}
