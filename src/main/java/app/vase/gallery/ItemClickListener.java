/*
 * Forwards a gallery item tap to the presenter held by the adapter's callback. The stored position
 * is not passed on.
 */
package app.vase.gallery;

import android.view.View;

import com.alibaba.vase.v2.petals.livecustom.livelunbo.presenter.ViewPagerLiveGalleryPresenter;

public class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final LiveGalleryAdapter adapter;

    public ItemClickListener(LiveGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the tap does nothing; otherwise the callback must be a
        // GalleryCallback.
        if (adapter.callback != null) {
            ((ViewPagerLiveGalleryPresenter.GalleryCallback) adapter.callback).presenter.onGalleryItemClick();
        }
    }
}
