/*
 * Drives the home tab bar from the feed's scroll, keeping a running vertical offset in the
 * delegate. onScrolled adds each dy to that offset. In sort state it then moves the tab indicator,
 * top icon, atmosphere image and tab bar directly by a clamped offset. When the hide-tab value is
 * "1" it instead animates them out or back in with the delegate's two animator sets.
 * onScrollStateChanged resets the offsets when scrolling stops with the header card flush at the
 * top. The static tabScrolled flag and tabScrollOffset are shared with the animation end
 * listeners.
 */
package app.home.feed.refreshguide;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;

public class HomeTabScrollListener extends RecyclerView.OnScrollListener {
    public final HomeTabFragmentConentViewDelegate delegate;
    /**
     * Accumulated offset, in the same units as dy, past which the tab bar may start to hide.
     */
    public final int scrollThreshold;
    /**
     * Farthest distance the tab views move up; fully hidden, they sit at -offsetLimit.
     */
    public final int offsetLimit;
    /**
     * Latest listeners attached to the show and hide sets, kept so each can be removed before a
     * new one is added.
     */
    private HomeTabShowEndListener showEndListener;
    private HomeTabHideEndListener hideEndListener;

    public HomeTabScrollListener(HomeTabFragmentConentViewDelegate delegate, int scrollThreshold, int offsetLimit){
        this.delegate=delegate;
        this.scrollThreshold=scrollThreshold;
        this.offsetLimit=offsetLimit;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            final RecyclerView recy = recyclerView;
            // Requires a LinearLayoutManager; any other manager type throws a ClassCastException
            // here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recy.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder viewHolder = recy.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            // The instanceof check also rejects a null result, returned when no holder is found
            // for that position.
            if (viewHolder instanceof DefaultViewHolder) {
                DefaultViewHolder defaultViewHolder = (DefaultViewHolder) viewHolder;
                if (defaultViewHolder.getData() != null) {
                    // Back at the very top: reset the tracked offsets
                    if (delegate.isHeaderCardType(defaultViewHolder) && defaultViewHolder.itemView.getTop() == 0) {
                        delegate.scrollOffsetY = 0;
                        HomeTabFragmentConentViewDelegate.tabScrollOffset = 0;
                        if (Logger.DEBUG) {
                            Logger.v("HomeTabFragmentConentViewDelegate", "onScrollStateChanged");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // In this class scrollOffsetY is reset only by the idle check above, so it is the running
        // total of dy since that reset.
        delegate.scrollOffsetY += dy;
        // While the refresh layout is idle and its guide is not shown, any leftover background
        // drawable height is cleared, invalidating only when it was non-zero.
        if (delegate.movieBgContainer != null && delegate.refreshLayout != null && delegate.refreshLayout.getState() == RefreshState.None) {
            if (!delegate.refreshLayout.isShowGuide) {
                if (delegate.movieBgContainer.drawableHeight != 0) {
                    delegate.movieBgContainer.drawableHeight = 0;
                    delegate.movieBgContainer.invalidate();
                }
            }
        }
        if (DebugConfig.isDebug()) {
            Logger.v("HomeTabFragmentConentViewDelegate", "onScrolled,offset：" + delegate.scrollOffsetY);
        }
        if (SortStateUtils.isSortState(delegate.fragment)) {
            // The tab bar follows the scroll, kept between -offsetLimit and 0
            if (delegate.scrollOffsetY > scrollThreshold && "1".equals(delegate.getHideTabValue())) {
                // Subtracting dy moves the bar with the content: with offsetLimit 120 and an
                // offset of -100, dy 50 gives -150, clamped to -120, and dy -30 then gives -90.
                HomeTabFragmentConentViewDelegate.tabScrollOffset -= dy;
                if (HomeTabFragmentConentViewDelegate.tabScrollOffset < -offsetLimit) {
                    HomeTabFragmentConentViewDelegate.tabScrollOffset = -offsetLimit;
                } else if (HomeTabFragmentConentViewDelegate.tabScrollOffset > 0) {
                    HomeTabFragmentConentViewDelegate.tabScrollOffset = 0;
                }
            } else {
                // Below the threshold, or with hiding off, the bar snaps straight back to its
                // resting place.
                HomeTabFragmentConentViewDelegate.tabScrollOffset = 0;
            }

            // In this path tabScrolled follows the offset directly, since no animator, and so no
            // end listener, runs here.
            if (HomeTabFragmentConentViewDelegate.tabScrollOffset == 0) {
                delegate.refreshHeader.setAlpha(1);
                HomeTabFragmentConentViewDelegate.tabScrolled = false;
            } else {
                delegate.refreshHeader.setAlpha(0);
                HomeTabFragmentConentViewDelegate.tabScrolled = true;
            }
            delegate.tabIndicator.setTranslationY(HomeTabFragmentConentViewDelegate.tabScrollOffset);
            delegate.topIcon.setTranslationY(HomeTabFragmentConentViewDelegate.tabScrollOffset);
            delegate.atmosphereImage.setTranslationY(HomeTabFragmentConentViewDelegate.tabScrollOffset);
            delegate.tabBarView.setTranslationY(HomeTabFragmentConentViewDelegate.tabScrollOffset);
            // Returning keeps the animated path below from also acting on this scroll.
            return;
        }else if ("1".equals(delegate.getHideTabValue())) {
            // Scrolling down past the threshold animates the tab bar out, anything else animates it back in
            if (delegate.scrollOffsetY < scrollThreshold || dy<=0 ) {
                // tabScrolled is forced true here, cancelling a running hide, so the show
                // animation below starts unless one is already running; the show end listener sets
                // it back to false.
                if (!HomeTabFragmentConentViewDelegate.tabScrolled || delegate.hideAnimatorSet.isRunning()) {
                    delegate.hideAnimatorSet.cancel();
                    HomeTabFragmentConentViewDelegate.tabScrolled = true;
                }
                if (HomeTabFragmentConentViewDelegate.tabScrolled && !delegate.showAnimatorSet.isRunning()) {
                    // The show set resets the four views' translation over 300 ms, with new
                    // animators built on each start.
                    delegate.showAnimatorSet
                            .setDuration(300)
                            .playTogether(
                                    HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(delegate.tabIndicator),
                                    HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(delegate.topIcon),
                                    HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(delegate.atmosphereImage),
                                    HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(delegate.tabBarView)
                            );
                    // The previous end listener is removed before the new one is added so the set
                    // does not gather one listener per start.
                    delegate.showAnimatorSet.removeListener(showEndListener);
                    showEndListener = new HomeTabShowEndListener(delegate);
                    delegate.showAnimatorSet.addListener(showEndListener);
                    delegate.showAnimatorSet.start();
                }
            } else {
                // Mirror of the show path: a running show is cancelled and tabScrolled forced
                // false, so the hide animation starts unless already running; the hide end
                // listener sets it true.
                if (HomeTabFragmentConentViewDelegate.tabScrolled || delegate.showAnimatorSet.isRunning()) {
                    delegate.showAnimatorSet.cancel();
                    HomeTabFragmentConentViewDelegate.tabScrolled = false;
                }
                if (!HomeTabFragmentConentViewDelegate.tabScrolled && !delegate.hideAnimatorSet.isRunning()) {
                    // Before hiding, the refresh header is made transparent and marked
                    // scroll-hidden; the show end listener clears that mark.
                    delegate.refreshHeader.setBackgroundResource(R.color.transparent);
                    delegate.refreshHeader.setScrollHidden(true);
                    // Each of the four views is animated to -offsetLimit over 300 ms.
                    delegate.hideAnimatorSet
                            .setDuration(300)
                            .playTogether(
                                    HomeTabFragmentConentViewDelegate.generateTranslationAnimator(delegate.tabIndicator, -offsetLimit),
                                    HomeTabFragmentConentViewDelegate.generateTranslationAnimator(delegate.topIcon, -offsetLimit),
                                    HomeTabFragmentConentViewDelegate.generateTranslationAnimator(delegate.atmosphereImage, -offsetLimit),
                                    HomeTabFragmentConentViewDelegate.generateTranslationAnimator(delegate.tabBarView, -offsetLimit)
                            );

                    delegate.hideAnimatorSet.removeListener(hideEndListener);
                    hideEndListener = new HomeTabHideEndListener(delegate);
                    delegate.hideAnimatorSet.addListener(hideEndListener);
                    delegate.hideAnimatorSet.start();
                }
            }
        }
    }
}
