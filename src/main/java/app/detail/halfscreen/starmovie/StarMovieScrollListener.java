/*
 * Commits exposure data through ServiceFacade each time the star-movie list comes to rest;
 * dragging and settling commit nothing, so a fling yields a single commit when it stops.
 */
package app.detail.halfscreen.starmovie;

import androidx.recyclerview.widget.RecyclerView;

import c.q0.u2.api.app.stream.ServiceFacade;

public class StarMovieScrollListener extends RecyclerView.OnScrollListener {
    public StarMovieScrollListener(StarMovieCard card) {
    }

    /**
     * 监听滑动状态
     * @param recyclerView RecyclerView对象
     * @param newState 滑动状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // SCROLL_STATE_IDLE = 0; SCROLL_STATE_DRAGGING = 1; SCROLL_STATE_SETTLING = 2;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ServiceFacade.commitExposureData();
        }
    }
}
