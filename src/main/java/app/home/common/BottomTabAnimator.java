/*
 * Fades a tab view by alpha animation and, as each fade starts, switches the tab layout's text
 * colors, the header icon tint and a lazily inflated guide view between a translucent look and an
 * opaque, theme-driven look. refreshTranslucentState asks the page at tabIndex whether it wants a
 * translucent bottom tab and compares that with tabTranslucent, then either fades the view out or
 * calls hideBottomTab. Both paths post a kubus event to the bottom nav when translucentShown is
 * set. The class is its own AnimatorListener: two soft-referenced ObjectAnimators are reused,
 * onAnimationStart applies colors, and onAnimationEnd or onAnimationCancel re-shows the header or
 * hides the guide. With animationEnabled false, colors are applied at once and nothing animates.
 */
package app.home.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;

import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;

import activity.stack.BottomNavManager;
import app.discover.content.helper.DiscoverContentHost;
import app.discover.host.DiscoverTabLoginHost;
import app.home.theme.HomeTheme;
import app.trace.TraceLog2;
import discover.newdiscover.ui.TabLayoutView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BottomTabAnimator implements Animator.AnimatorListener{
    /**
     * Sent as the index field of every translucent event this class posts.
     */
    public int tabType;
    /**
     * Page index used both to look up the page fragment and as the tab position passed when tab
     * colors are set.
     */
    public int tabIndex;

    public View guideView;
    public View tabView;
    public ViewStub guideStub;
    /**
     * Soft references let the animators be collected under memory pressure; animateAlpha then
     * builds a new one, and onAnimationDone ignores animators it no longer holds.
     */
    public SoftReference<ObjectAnimator> hideAnimatorRef;
    public SoftReference<ObjectAnimator> showAnimatorRef;

    /**
     * Current state of the tab view: true after the fade-out path in refreshTranslucentState,
     * false after hideBottomTab.
     */
    public boolean tabTranslucent;
    /**
     * Gates every postTranslucentEvent call made from an instance.
     */
    public boolean translucentShown;
    public DiscoverContentHost headerView;
    public TabLayoutView tabLayoutView;
    public YKDiscoverContentView contentView;
    public boolean needTranslucent;
    public boolean animateOnChange;
    public HomeTheme.Style2 themeCache;
    public HomeTheme themeSource;
    /**
     * Defaults to false, so unless a caller sets it, animateAlpha only applies colors and never
     * animates.
     */
    public boolean animationEnabled;

    public BottomTabAnimator(View tabView, DiscoverContentHost headerView, ViewStub guideStub, TabLayoutView tabLayoutView, YKDiscoverContentView contentView, HomeTheme theme) {
        this.tabType = 1;
        this.tabIndex = 0;
        // Starts as translucent, so the first refresh animates only if the page does not want a
        // translucent tab.
        this.tabTranslucent = true;
        this.animateOnChange = true;
        this.needTranslucent = true;
        this.tabView = tabView;
        this.headerView = headerView;
        this.guideStub = guideStub;
        this.tabLayoutView = tabLayoutView;
        this.contentView = contentView;
        this.themeSource = theme;
    }

    /**
     * Broadcasts a background-translucency change on the bottom nav's event bus, but only while
     * the current bottom tab's config type is "DONGTAI".
     */
    public static void postTranslucentEvent(final boolean translucent, final boolean isAnimation, final int index) {
        try {
            if (!BottomNavManager.getInstance().bottomNav.getCurrentAbsTab().config.type.equals("DONGTAI")) {
                TraceLog2.log( "TopLineTabDelegate: not need translucent mode");
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        final HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null && bottomNav.getEventBus() != null) {
            final HashMap hashMap = new HashMap(1);
            hashMap.put("translucent", translucent);
            hashMap.put("isAnimation", isAnimation);
            hashMap.put("index", index);
            final Event event = new Event("kubus://home_bottom_nav/translucent/setTabBackgroundTranslucent");
            event.data = hashMap;
            // The bus is fetched again from the manager rather than from the local bottomNav, so
            // both reads must see the same instance.
            BottomNavManager.getInstance().bottomNav.getEventBus().post(event);
        }
    }

    /**
     * Sets white for the selected tab and 0x99 (about 60 percent) alpha white for unselected tabs,
     * with n as the tab position, and a white indicator.
     */
    public static void applyTabColors(final TabLayoutView tabLayoutView, final int n) {
        if (tabLayoutView != null) {
            tabLayoutView.setTabsScrollOffset(Color.parseColor("#ffffff"), Color.parseColor("#99ffffff"), n);
            tabLayoutView.setIndicatorColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Marks the tab opaque and fades tabView from alpha 0 to 1 with the animator kept in
     * showAnimatorRef; its start then applies the opaque colors and its end hides the guide when
     * no translucency is wanted.
     */
    public final void hideBottomTab() {
        this.tabTranslucent = false;
        this.animateAlpha(1, this.tabView, 2, this);
        if (this.translucentShown) {
            postTranslucentEvent(false, false, this.tabType);
        }
    }

    public void refreshTranslucentState() {
        boolean needTranslucent;
        int n = 0; // 0 : unchanged, 1 : becomes translucent, 2 : becomes opaque

        // A missing fragment counts as wanting translucency; only a fragment that answers false
        // turns it off.
        final DiscoverTabLoginHost loginHost = this.contentView.getPageFragmentSafe(this.tabIndex);
        if (loginHost != null && !loginHost.needTranslucentBottomTab()) {
            needTranslucent = false;
        }
        else {
            needTranslucent = true;
        }
        this.needTranslucent = needTranslucent;
        // Only a change triggers work: with tabTranslucent true and the page answering false, n
        // becomes 2 and hideBottomTab runs; with the two already equal, n stays 0 and nothing
        // happens.
        if (!this.tabTranslucent && this.needTranslucent) {
            n = 1;
        }
        else if (this.tabTranslucent && !this.needTranslucent) {
            n = 2;
        }

        if(n==1) {
            this.tabTranslucent = true;
            // Fades tabView from alpha 1 to 0 with the animator in hideAnimatorRef; when that
            // animator ends or is cancelled, the header is shown again.
            this.animateAlpha(2, this.tabView, 1, this);
            if (this.translucentShown) {
                postTranslucentEvent(true, false, this.tabType);
            }
        }else if (n==2) {
            BottomTabAnimator.this.hideBottomTab();
        }
    }

    /**
     * Mode 1 gives {1, 0}, a fade-out; any other value gives {0, 1}, a fade-in.
     */
    public final float[] alphaPair(int n) {
        float floatValue = 1.0f;
        float floatValue2 = 0.0f;
        if (n == 1) {
            floatValue2 = 1.0f;
            floatValue = 0.0f;
        }
        return new float[] { floatValue2, floatValue };
    }

    /**
     * Ignored until an animator exists. The hide animator re-shows the header; the show animator
     * hides the guide view when the tab is opaque.
     */
    public final void onAnimationDone(final Animator animator) {
        if ((this.hideAnimatorRef == null || this.hideAnimatorRef.get() == null) && (this.showAnimatorRef == null || this.showAnimatorRef.get() == null)) {
            return;
        }
        // Matched by identity against the cached animators, so a callback from an animator that
        // was collected and replaced is ignored.
        if (this.hideAnimatorRef != null && animator == this.hideAnimatorRef.get()) {
            if (this.headerView == null) {
                return;
            }

            this.headerView.show();
            this.headerView.setFullScreenSmallVideoStatus(false);
        }
        else if (this.showAnimatorRef != null && animator == this.showAnimatorRef.get()) {
            if (!this.needTranslucent) {
                if (this.guideView != null) {
                    this.guideView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * n picks the cached animator (1 uses showAnimatorRef, 2 uses hideAnimatorRef) and n2 picks
     * the direction through alphaPair; n outside 1..2, a null view or n2 of 0 returns without
     * doing anything.
     */
    public final void animateAlpha(int n, final View view, final int n2, final Animator.AnimatorListener listener) {
        if (n != 1 && n != 2) {
            return;
        }
        if (view == null) {
            return;
        }
        if (n2 == 0) {
            return;
        }
        if (!this.animationEnabled) {
            this.applyTextColors();
            return;
        }
        // Stops any legacy view animation so it does not fight the property animator over alpha.
        view.clearAnimation();

        // start animation
        ObjectAnimator objectAnimator = null;

        if (n == 1) {
            if (this.showAnimatorRef != null) {
                objectAnimator = this.showAnimatorRef.get();
            }
            if (objectAnimator == null) {
                objectAnimator = ObjectAnimator.ofFloat(view, "alpha", this.alphaPair(n2));
                objectAnimator.setDuration(300L);
                this.showAnimatorRef = new SoftReference<ObjectAnimator>(objectAnimator);
            }
        }
        else {
            if (this.hideAnimatorRef != null) {
                objectAnimator = this.hideAnimatorRef.get();
            }
            if (objectAnimator == null) {
                objectAnimator = ObjectAnimator.ofFloat(view, "alpha", this.alphaPair(n2));
                objectAnimator.setDuration(300L);
                this.hideAnimatorRef = new SoftReference<ObjectAnimator>(objectAnimator);
            }
        }

        // A reused animator may have been built for another view or direction, so target and
        // values are reset on every call.
        objectAnimator.setTarget((Object)view);
        objectAnimator.setFloatValues(this.alphaPair(n2));
        // Cancel comes before removing listeners, so a still-running fade reports its cancel to
        // the old listener (running onAnimationDone) before the new listener is attached.
        objectAnimator.cancel();
        objectAnimator.removeAllListeners();
        objectAnimator.addListener(listener);
        // The view is made visible first because an alpha animation alone does not undo an
        // INVISIBLE or GONE state.
        view.setVisibility(View.VISIBLE);
        objectAnimator.start();
    }

    /**
     * Applies colors for the current needTranslucent value; it runs when a fade starts, or
     * directly when animations are disabled.
     */
    public final void applyTextColors() {
        if (tabLayoutView != null) {
            // Both selected-text gradient ends are set to 50 percent black whichever branch
            // follows.
            tabLayoutView.setTextSelectStartColor(0x80000000);
            tabLayoutView.setTextSelectEndColor(0x80000000);
            if (!this.themeSource.getTheme().translucentNav) {
                tabLayoutView.setTextSelectStartColor(0x80000000);
                tabLayoutView.setTextSelectEndColor(0x80000000);
            }
        }
        if (this.needTranslucent) {
            applyTabColors(tabLayoutView, tabIndex);
            // The guide is inflated at most once: after inflation the stub has no parent, and
            // guideView is no longer null.
            if (guideView == null && animateOnChange && guideStub != null && guideStub.getParent() != null) {
                    guideView = guideStub.inflate();
            }
            if (guideView != null) {
                guideView.setVisibility(View.VISIBLE);
            }
            // The translucent branch uses a default Style2 instead of the loaded skin, so only the
            // null check below depends on it.
            if(themeCache==null)
                themeCache = new HomeTheme.Style2();

            final HomeTheme.Style2 theme = this.themeCache;
            if (this.headerView != null && theme != null) {
                this.headerView.setHeaderIconTintColor(Color.parseColor("#DBFFFFFF"));
            }
        }
        else {
            if (tabLayoutView != null) {
                final HomeTheme.Style2 theme2 = themeSource.getTheme();
                // A skin that keeps the nav translucent uses the app's primary and secondary info
                // resource colors; otherwise the skin's own selected and unselected colors drive
                // both the tabs and the indicator.
                if (theme2.translucentNav) {
                    tabLayoutView.setTextSelectStartColor(0x80000000);
                    tabLayoutView.setTextSelectEndColor(0x80000000);
                    tabLayoutView.setTextSelectColor(tabLayoutView.getTabLayout().getResources().getColor(R.color.ykn_primary_info));
                    tabLayoutView.setTextUnselectColor(tabLayoutView.getTabLayout().getResources().getColor(R.color.ykn_secondary_info));
                }
                else {
                    tabLayoutView.setTextSelectStartColor(0x80000000);
                    tabLayoutView.setTextSelectEndColor(0x80000000);
                    tabLayoutView.setTabsScrollOffset(theme2.selectTextColor, theme2.unselectTextColor, tabIndex);
                    tabLayoutView.setIndicatorColor(theme2.selectTextColor);
                }
            }
            if (themeSource != null) {
                final HomeTheme.Style2 theme3 = themeSource.getTheme();
                if (headerView != null && theme3 != null) {
                    headerView.setHeaderIconTintColor(Color.parseColor("#DBFFFFFF"));
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(final Animator a) {
        this.onAnimationDone(a);
    }

    @Override
    public void onAnimationEnd(final Animator a) {
        this.onAnimationDone(a);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator a) {
        // Nothing is done unless at least one cached animator is still alive.
        if ((this.showAnimatorRef == null || this.showAnimatorRef.get() == null) && (this.hideAnimatorRef == null || this.hideAnimatorRef.get() == null)) {
            return;
        }
        // Text colors switch when either animator starts, not when it ends.
        if ((this.showAnimatorRef != null && a == this.showAnimatorRef.get()) || (this.hideAnimatorRef != null && a == this.hideAnimatorRef.get())) {
            this.applyTextColors();
        }
    }
}
