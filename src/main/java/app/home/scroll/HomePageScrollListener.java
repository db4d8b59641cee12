/*
 * Page-change listener that switches the home top bar between its top style and its scrolling
 * style while the user swipes between pages. Two flags on the content delegate carry state between
 * callbacks: a drag that starts on a home tab sets preloadDone, onPageScrolled then applies the
 * scrolling style once and sets welcomeShowing, and the idle state clears both and restores the
 * top style. A static tabScrolled flag shared with the tab content delegate triggers an animation
 * that resets the top-bar translations. onPageSelected separately fades the top-bar background in
 * or out.
 */
package app.home.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.LazyLoadFragment;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.phone.homecms.widget.YouKuViewPager;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;
import com.youku.v2.home.widget.HomeFoldTopBarBgView;
import com.youku.v2.home.widget.HomeTabShadowView;

import app.common.helpers.MiscUtils;
import app.core.home.page.scroll.HomePageContentDelegate;
import app.home.loader.DatasetAdapter;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenUtils;

public class HomePageScrollListener implements ViewPager.OnPageChangeListener {

    /**
     * Shadow under the top bar; it is shown when the scrolling style is applied and hidden again
     * when the pager settles.
     */
    public final HomeTabShadowView shadowView;
    public final HomePageEntry entry;
    public final YouKuViewPager pager;
    public final HomePageContentDelegate content;
    /**
     * May be null; onPageSelected checks it before each alpha change.
     */
    public final HomeFoldTopBarBgView topBarBgView;

    public HomePageScrollListener(HomePageContentDelegate content, YouKuViewPager pager, HomePageEntry entry, HomeTabShadowView shadowView, HomeFoldTopBarBgView topBarBgView) {
        this.content = content;
        this.pager = pager;
        this.entry = entry;
        this.shadowView = shadowView;
        this.topBarBgView = topBarBgView;
    }

    /**
     * Two flags drive this method. A drag that starts on a home tab fragment sets preloadDone,
     * which onPageScrolled needs before it applies the scrolling style. Reaching idle after that
     * style was applied clears both flags and hides the shadow.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        // The pager adapter is cast to DatasetAdapter so that the fragment shown as primary item
        // can be read.
        DatasetAdapter datasetAdapter = (DatasetAdapter) pager.getAdapter();
        Fragment current = datasetAdapter.getActualCurrentPrimaryItem();

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomePageEntryConentViewDelegate", "onPageScrollStateChanged state：" + state + ",current:" + current + " ,hasChange:" + content.welcomeShowing + "，shadowAlpha:" + 1.0F);
        }

        // Only a drag that begins while a home tab fragment is primary sets the flag; drags from
        // other fragments leave preloadDone as it was.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && current instanceof HomeTabFragmentNewArch) {
            content.preloadDone = true;
        }

        // welcomeShowing is true only after onPageScrolled applied the scrolling style, so this
        // reset runs once per such swipe.
        if (state == ViewPager.SCROLL_STATE_IDLE && content.welcomeShowing) {
            content.welcomeShowing = false;
            content.preloadDone = false;
            // A missing primary item is treated the same as a home tab fragment, and the top style
            // returns only when the top bar is in its top state.
            if (current == null || current instanceof HomeTabFragmentNewArch) {
                if (SortStateUtils.topBarState == SortStateUtils.TopBarState.STATE_TOP) {
                    SortStateUtils.applyTopStyle(content.pageEntry, content.tabIndicator, content.toolbar, content.avatarView, content.sideIcon);
                }
            }
            // The shadow is hidden whichever fragment is current.
            shadowView.setVisibility(View.GONE);
        }

    }

    /**
     * Called repeatedly during a swipe. It applies the scrolling style at most once per drag,
     * guarded by the two flags, and while tabScrolled is set it animates the top-bar views back to
     * their resting translation.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        DatasetAdapter datasetAdapter = (DatasetAdapter) pager.getAdapter();
        Fragment current = datasetAdapter.getActualCurrentPrimaryItem();

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomePageEntryConentViewDelegate", "onPageScrolled position：" + position
                    + " ，positionOffset：" + positionOffset
                    + " ，positionOffsetPixels：" + positionOffsetPixels
                    + ",current:" + current);
        }
        // Offset for the shadow when the tabs have scrolled: 44 dp converted to pixels for the
        // entry, then negated, so the shadow moves up by that many pixels.
        int translationHeight = -DimenUtils.dpToPx(entry, 44F);

        // positionOffset is the fraction of the next page in view, so a move of 0.03 or less does
        // not switch the style. Sort mode and non-home fragments never get the scrolling style
        // here.
        if (!SortStateUtils.isInSortMode(content.pageEntry) && (current == null || current instanceof HomeTabFragmentNewArch) && positionOffset > 0.03) {
            // welcomeShowing false with preloadDone true means a drag started on a home tab and
            // the style has not yet been applied for it.
            if (!content.welcomeShowing && content.preloadDone) {
                SortStateUtils.applyScrollingStyle(content.tabIndicator, content.toolbar, content.avatarView, content.sideIcon);
                shadowView.setVisibility(View.VISIBLE);
                // The shadow follows the tab strip: shifted up when the tabs were scrolled, at
                // rest otherwise.
                if (HomeTabFragmentConentViewDelegate.tabScrolled) {
                    shadowView.setTranslationY(translationHeight);
                } else {
                    shadowView.setTranslationY(0);
                }
                // The flag stops the style being applied again for the rest of this swipe and lets
                // onPageScrollStateChanged reset it once the pager is idle.
                content.welcomeShowing = true;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomePageEntryConentViewDelegate", "onPageScrolled shadowAlpha：" + 1.0F + " ，hasChange：" + content.welcomeShowing);
                }
            }
        }

        if (HomeTabFragmentConentViewDelegate.tabScrolled) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The shadow is animated with the other views only when the scrolling style is active,
            // because only then is it shown.
            if (content.welcomeShowing) {
                animatorSet.setDuration(150).playTogether(
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.tabIndicator),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.sideIcon),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.atmosphereImage),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.topDivider),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(shadowView)
                );
            } else {
                animatorSet.setDuration(150).playTogether(
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.tabIndicator),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.sideIcon),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.atmosphereImage),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(content.topDivider)
                );
            }

            // When the animation ends, the shared scroll state is cleared (flag off, offset zero)
            // and ON_PAGE_SCROLLED is posted on the activity's event bus.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    HomeTabFragmentConentViewDelegate.tabScrolled = false;
                    MiscUtils.postEvent("ON_PAGE_SCROLLED", content.pageEntry.getActivityContext().getEventBus());
                    HomeTabFragmentConentViewDelegate.tabScrollOffset = 0;
                }
            });

            animatorSet.start();
        }
    }

    /**
     * Shows the top-bar background (alpha 1) only when the feature is supported, the selected page
     * is a home tab fragment, either directly or inside a LazyLoadFragment, sort mode is off and
     * the entry has a top-bar background. In every other case the alpha is 0.
     */
    @Override
    public void onPageSelected(int position) {
        DatasetAdapter datasetAdapter = (DatasetAdapter) pager.getAdapter();
        if (datasetAdapter != null) {
            // Uses the adapter item for the selected position rather than the primary item read in
            // the scroll callbacks.
            Fragment current = datasetAdapter.getItem(position);
            // A LazyLoadFragment counts only when its contentFragment is already set and is a
            // HomeTabFragmentNewArch.
            if (SortStateUtils.isTopBarBgSupported() && (current != null) && ((current instanceof HomeTabFragmentNewArch) || ((current instanceof LazyLoadFragment) && (((LazyLoadFragment) current).contentFragment) != null && (((LazyLoadFragment) current).contentFragment instanceof HomeTabFragmentNewArch))) && !SortStateUtils.isInSortMode(entry) && SortStateUtils.hasTopBarBg(entry)) {
                if (topBarBgView != null) {
                    topBarBgView.setAlpha(1);
                }
            } else {
                if (topBarBgView != null) {
                    topBarBgView.setAlpha(0);
                }
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomePageEntryConentViewDelegate", "onPageSelected position：" + position + "，current：" + current);
            }
        }
    }

}
