/*
 * Page-change listener for the home pager that shows and hides the sort top bar and its shadow
 * while the home fragment is current. A drag starting on the home fragment sets preloadDone.
 * onPageScrolled then applies the sort top bar and shows the shadow once the offset passes 0.03,
 * and sets welcomeShowing. Returning to idle clears both flags, resets the top bar when needed and
 * hides the shadow. State is shared through the delegate's fields and the static tabScrolled and
 * tabScrollOffset, which the reset animation's end listener clears.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.home.loader.DatasetAdapter;
import app.log3.Logger2;

import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.phone.homecms.widget.YouKuViewPager;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;
import com.youku.v2.home.widget.HomeTabShadowView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenUtils;

public class TrackSwitch implements ViewPager.OnPageChangeListener {

    public final HomePageContentDelegate state;
    public final YouKuViewPager viewPager;
    public final HomePageEntry entry;
    public final HomeTabShadowView shadowView;

    public TrackSwitch(HomePageContentDelegate homePageContentDelegate, YouKuViewPager viewPager, HomePageEntry entry,HomeTabShadowView shadowView) {
        this.state = homePageContentDelegate;
        this.viewPager = viewPager;
        this.entry = entry;
        this.shadowView = shadowView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The pager adapter must be a DatasetAdapter; any other adapter fails this cast.
        Fragment current = ((DatasetAdapter)viewPager.getAdapter()).getActualCurrentPrimaryItem();
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HomePageEntryConentViewDelegate", "onPageScrollStateChanged state：" + state + ",current:" + current + " ,hasChange:" + this.state.welcomeShowing+"，shadowAlpha:"+this.state.shadowAlpha);
        }
        // In ViewPager, state 1 is dragging and 0 is idle. Only a drag that starts on the home
        // fragment arms the top-bar switch.
        if(state==1&&current instanceof HomeTabFragmentNewArch){ //滑动状态
            this.state.preloadDone = true;
        }
        if (state == 0) {
            // Runs once per swipe: clearing welcomeShowing makes later idle events skip this, and
            // clearing preloadDone means a new drag is needed before the bar shows again.
            if (this.state.welcomeShowing) {
                this.state.welcomeShowing = false;
                this.state.preloadDone = false;
                if (current == null || current instanceof HomeTabFragmentNewArch) {
                    // The top bar is reset only on the home fragment, or with no fragment, and
                    // only in STATE_TOP; the shadow is hidden regardless.
                    if (SortStateUtils.topBarState == SortStateUtils.TopBarState.STATE_TOP) {
                        SortStateUtils.resetTopBar(this.state.pageEntry, this.state.tabIndicator, this.state.toolbar, this.state.avatarView, this.state.sideIcon);
                    }
                }
                shadowView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Fragment current = ((DatasetAdapter) this.viewPager.getAdapter()).getActualCurrentPrimaryItem();
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HomePageEntryConentViewDelegate", "onPageScrolled position：" + position + " ，positionOffset：" + positionOffset + " ，positionOffsetPixels：" + positionOffsetPixels + ",current:" + current);
        }
        // Offset of 44dp upward, used for the shadow when tabScrolled is set; at density 3 it is
        // -132px.
        int shadowTranslationStart = -DimenUtils.dpToPx(this.entry, 44.0f);


        if(!SortStateUtils.isTopBarHidden(state.pageEntry)){
            if (current == null || current instanceof HomeTabFragmentNewArch) {
                // positionOffset goes from 0 toward 1 across one page, so 0.03 on a 1080px-wide
                // pager is about 32px of swipe. The welcomeShowing check keeps this from running
                // more than once per swipe.
                if (positionOffset > (float)0.03 && !this.state.welcomeShowing &&this.state.preloadDone) {
                    SortStateUtils.applySortTopBar(this.state.tabIndicator,this.state.toolbar,this.state.avatarView,this.state.sideIcon);
                    this.shadowView.setVisibility(View.VISIBLE);
                    if(HomeTabFragmentConentViewDelegate.tabScrolled){
                        this.shadowView.setTranslationY(shadowTranslationStart);
                    }else{
                        this.shadowView.setTranslationY(0.0f);
                    }
                    this.state.welcomeShowing = true;
                    if(DebugConfig.isDebugEnabled()){
                        Logger2.logVerbose("HomePageEntryConentViewDelegate","onPageScrolled shadowAlpha："+this.state.shadowAlpha+" ，hasChange："+this.state.welcomeShowing);
                    }

                }
            }
        }

        if (HomeTabFragmentConentViewDelegate.tabScrolled) {
            AnimatorSet animatorSetBase = new AnimatorSet();
            // The shadow joins the 150ms animation only while it is showing.
            if(state.welcomeShowing){
                animatorSetBase.setDuration(150).playTogether(
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.tabIndicator),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.sideIcon),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.atmosphereImage),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.topDivider),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.shadowView)
                );
            }else{
                animatorSetBase.setDuration(150).playTogether(
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.tabIndicator),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.sideIcon),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.atmosphereImage),
                        HomeTabFragmentConentViewDelegate.createResetTranslationAnimator(this.state.topDivider)
                );
            }
            // When the animation ends, tabScrolled and tabScrollOffset are cleared and
            // ON_PAGE_SCROLLED is posted on the activity event bus, so later scroll callbacks skip
            // this block.
            animatorSetBase.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    HomeTabFragmentConentViewDelegate.tabScrolled = false;
                    MiscUtils.postEvent("ON_PAGE_SCROLLED", state.pageEntry.getActivityContext().getEventBus());
                    HomeTabFragmentConentViewDelegate.tabScrollOffset = 0;
                }
            });
            animatorSetBase.start();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selection is only logged; all state changes happen in the scroll callbacks.
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HomePageEntryConentViewDelegate", MiscUtils.concatStringInt("onPageSelected position：", position));
        }
    }
}
