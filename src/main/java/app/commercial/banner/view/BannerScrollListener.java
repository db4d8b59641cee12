/*
 * Reports banner exposure when an enclosing list stops scrolling. Only on SCROLL_STATE_IDLE does
 * it read the weakly held banner view. If that view is still alive and ListUtils.isVisible says it
 * shows, the controller's clearTextView reports the text view.
 */
package app.commercial.banner.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.commercial.util.ListUtils;

import java.lang.ref.WeakReference;

public class BannerScrollListener extends RecyclerView.OnScrollListener {

    public final BannerController controller;
    public final WeakReference viewRef;

    public BannerScrollListener(BannerController controller, WeakReference bannerViewRef) {
        super();
        this.controller = controller;
        this.viewRef = bannerViewRef;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 停止滑动
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 销毁了
            View bannerView = (View) viewRef.get();
            if (bannerView == null) {
                return;
            }

            // 可见时上报曝光
            if (ListUtils.isVisible(bannerView)) {
                controller.clearTextView();
            }
        }
    }
}
