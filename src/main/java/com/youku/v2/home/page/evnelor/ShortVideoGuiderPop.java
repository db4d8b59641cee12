/*
 * Shows a one-line tips bubble above the bottom navigation, pointing at the "DONGTAI" tab and
 * carrying a title delivered by topline avatar events. The constructor subscribes this object to
 * both the nav bar's event bus and the page's event bus. Avatar events then store the tip and
 * either show the bubble at once or ask the EvneLorManager for a display. showPop checks that the
 * activity, nav bar and tab exist, places the bubble under the tab, attaches it to the content
 * view and reports an exposure. A click, a hide event or a failed check clears the tip data and
 * closes the pop, and page destruction unregisters from both buses.
 */
package com.youku.v2.home.page.evnelor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import lib.app.homenav.core.manager.BottomNavTabCenter;
import activity.stack.BottomNavManager;
import home.bottomnav.tab.BottomNavTab;
import app.login.home.page.module.guide.GuideTipsHolder;
import common.app.guide.GuideTipsConfig;
import app.home.util.HomeUtils;
import app.main.base.common.switches.TaskScheduler;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.stats.StatsReporter;
import app.log3.ViewUtils;
import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.v2.home.widget.HomeContentGuideTips;

import java.util.HashMap;

public class ShortVideoGuiderPop extends ZalmeRexPop {
    /**
     * Tip text of the last show; a new exposure is reported whenever the next shown tip differs
     * from it.
     */
    private String currentTip;
    /**
     * Set once an exposure stat has been sent; clearData resets it so the next tip is reported
     * again.
     */
    private boolean hasReport;
    boolean hasShown;
    private HomeBottomNav navBar;
    GuideTipsHolder popHelper;
    String tip;
    /**
     * 0 before any avatar event, 1 once an event has delivered a tip, -1 after clearData;
     * preRequest refuses only -1.
     */
    volatile int hasData;
    /**
     * When true, an arriving avatar event shows the bubble directly instead of posting a display
     * request; hide and click both reset it to false.
     */
    boolean isInPop;

    /**
     * hasData -1 makes preRequest refuse the pop until another avatar event sets it back to 1.
     */
    private void clearData() {
        this.hasData = -1;
        this.tip = null;
        this.hasReport = false;
    }

    /**
     * The bubble is only meaningful when the nav bar has a tab under this key; showPop closes the
     * pop otherwise.
     */
    private static boolean hasShortVideoInNavBar() {
        return BottomNavTabCenter.instance.tabMap.containsKey("DONGTAI");
    }

    final boolean isFragmentAdded() {
        Fragment fragment = this.genericFragment;
        return fragment != null && fragment.isAdded();
    }

    private void sendToplineAvatarEvent(Event event) {
        // The nav bar is captured once in the constructor, so when none existed then, the event is
        // silently dropped.
        HomeBottomNav homeBottomNav = this.navBar;
        if (homeBottomNav != null) {
            homeBottomNav.getEventBus().post(event);
        }
    }

    @Override
    public void createSuccess(Activity activity, String pageName, String nodeKey) {
        super.createSuccess(activity, pageName, nodeKey);
        // Once the pop is created and ready but the bubble is not yet shown, a display request is
        // sent to the EvneLorManager.
        if (!this.hasShown && this.ready) {
            this.genericFragment.getPageContext().getEvneLorManager().postEvent(new Event("EvneLorManager://onReceiveEvent", "showShortVideoGuideBubble"));
        }
    }

    @Override
    public void initCallBack() {
        this.callBack = new ShortVideoGuiderPopCallBack(this);
    }

    @Subscribe(eventType = {"kubus://toplineAvatar/hide"})
    public void onAvatarHide(Event event) {
        // Cleared before the UI work is queued, so an avatar event handled after this point posts
        // a display request instead of showing directly.
        this.isInPop = false;
        this.genericFragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ShortVideoGuiderPop.this.clearData();
                ShortVideoGuiderPop.this.close();
            }
        });
    }

    @Subscribe(eventType = {"kubus://toplineAvatar"})
    public void onAvatarShowing(final Event event) {
        this.genericFragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ShortVideoGuiderPop.this.hasData = 1;
                // The event data is expected to be a HashMap whose "title" entry is the bubble
                // text; that entry may be null.
                HashMap eventData = (HashMap) event.data;
                ShortVideoGuiderPop.this.tip = (String) eventData.get("title");
                // Inside the pop the bubble is shown at once; outside it, the next check posts a
                // display request to the EvneLorManager instead.
                if (ShortVideoGuiderPop.this.isInPop && !ShortVideoGuiderPop.this.hasShown) {
                    ShortVideoGuiderPop.this.showPop();
                }
                if (!ShortVideoGuiderPop.this.isInPop && !ShortVideoGuiderPop.this.hasShown) {
                    ShortVideoGuiderPop.this.genericFragment.getPageContext().getEvneLorManager().postEvent(new Event("EvneLorManager://onReceiveEvent", "showShortVideoGuideBubble"));
                }
            }
        });
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onPageDestroy(Event event) {
        // Each bus is checked first, so only an existing registration is undone.
        if (this.genericFragment.getPageContext().getEventBus().isRegistered(this)) {
            this.genericFragment.getPageContext().getEventBus().unregister(this);
        }
        HomeBottomNav homeBottomNav = this.navBar;
        if (homeBottomNav != null && homeBottomNav.getEventBus().isRegistered(this)) {
            this.navBar.getEventBus().unregister(this);
        }
    }

    @Override
    public boolean preRequest() {
        // Allowed only when the switch is on, the tip was not cleared (hasData not -1), the bubble
        // has not been shown, and the parent's own check passes, which is consulted last.
        return (TaskScheduler.isEnabled("DISCOVER") || TaskScheduler.isEnabled("DISCOVER")) && this.hasData != -1 && !this.hasShown && super.preRequest();
    }

    final void showPop() {
        Activity activity = this.activity;
        // Each failed precondition closes the pop and clears the tip, so preRequest refuses it
        // until a new tip arrives.
        if (activity == null || activity.isFinishing() || !hasShortVideoInNavBar()) {
            close();
            clearData();
            return;
        }
        BottomNavManager bottomNavManager = BottomNavManager.getInstance();
        if (bottomNavManager.bottomNav == null) {
            close();
            clearData();
            return;
        }
        BottomNavTab tab = BottomNavTabCenter.instance.tabMap.get("DONGTAI");
        if (tab == null) {
            close();
            clearData();
            return;
        }
        int tabIndex = tab.index;
        // Tab count divides the screen width into equal slots, one per tab.
        int tabCount = BottomNavManager.getInstance().bottomNav.tabs.size();
        GuideTipsConfig guideTipsConfig = new GuideTipsConfig();
        guideTipsConfig.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap reports the click with the current tip, notifies the avatar through the
                // nav bar bus, then leaves the pop and closes it.
                HashMap reportParams = MiscUtils.mapOf("spm", "a2h0f.8166709.dongtai.1", "tips", "bubble");
                reportParams.put("bubble", ShortVideoGuiderPop.this.tip);
                StatsReporter.report("page_homeselect", "defalut", reportParams);
                ShortVideoGuiderPop.this.sendToplineAvatarEvent(new Event("kubus://toplineAvatar/click"));
                ShortVideoGuiderPop.this.isInPop = false;
                ShortVideoGuiderPop.this.clearData();
                ShortVideoGuiderPop.this.close();
            }
        };
        guideTipsConfig.ellipsize = TextUtils.TruncateAt.END;
        guideTipsConfig.layoutId = R.layout.home_content_guide_tips_layout_2;
        // The bubble sits above the bottom nav, raised by one extra dimension.
        guideTipsConfig.bottomMargin = HomeUtils.getBottomNavHeight() + DimenUtils.getDimenPx(this.activity, R.dimen.resource_size_3);
        // Center of the DONGTAI tab, shifted so the arrow points at it
        int arrowPos = (int) ((tabIndex + 0.5d) * (DisplayUtils.getScreenWidth(this.activity) / tabCount))
                - DimenUtils.getDimenPx(this.activity, R.dimen.resource_size_7) / 2;
        // For example, with a 1080 px screen, 5 tabs and the tab at index 2: 1080 / 5 = 216, 2.5 ×
        // 216 = 540, and if resource_size_7 were 20 px, arrowPos would be 530.
        guideTipsConfig.arrowPos = arrowPos;
        // The bubble starts 50 dp left of the target point, and the next line sets the arrow 50 dp
        // inside the bubble, so the arrow still lands on the target: at 3x density, 530 − 150 =
        // 380 px margin, plus 150 px gives 530.
        guideTipsConfig.leftMargin = arrowPos - ViewUtils.dpToPx(this.activity, 50.0f);
        guideTipsConfig.arrowPos = ViewUtils.dpToPx(this.activity, 50.0f);
        guideTipsConfig.desc = this.tip;
        GuideTipsHolder popHelper = this.popHelper;
        ViewGroup container = (ViewGroup) ViewUtils.getContentView(this.activity);
        // An empty listener; no tips callbacks are handled here.
        GuideTipsHolder.GuideTipsListener listener = new GuideTipsHolder.GuideTipsListener() {
        };
        // The helper is reused across shows; container, listener and config are replaced on every
        // call.
        popHelper.container = container;
        popHelper.listener = listener;
        popHelper.config = guideTipsConfig;
        FrameLayout coverView = popHelper.coverView;
        // Build the full-screen cover with the tips bubble once; later shows only detach it from its old parent
        if (coverView == null) {
            popHelper.coverView = new FrameLayout(container.getContext());
            popHelper.coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (popHelper.config.layoutId != 0) {
                popHelper.tipsView = new HomeContentGuideTips(container.getContext(), popHelper.config.layoutId);
            } else {
                popHelper.tipsView = new HomeContentGuideTips(container.getContext());
            }
            popHelper.tipsView.setDesc(popHelper.config.desc);
            popHelper.tipsView.getTextView().setCompoundDrawablePadding(0);
            popHelper.tipsView.getTextView().setSingleLine(true);
            popHelper.tipsView.getTextView().setMaxLines(1);
            popHelper.tipsView.getTextView().setEllipsize(popHelper.config.ellipsize);
            popHelper.tipsView.setIconVisible(false);
            popHelper.tipsView.setArrowPos(popHelper.config.arrowPos);
            popHelper.tipsView.setOnClickListener(popHelper.config.clickListener);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM; // Gravity.BOTTOM
            // Left and bottom margins come from the config built above, placing the bubble within
            // the full-screen cover.
            GuideTipsConfig shownConfig = popHelper.config;
            params.leftMargin = shownConfig.leftMargin;
            params.bottomMargin = shownConfig.bottomMargin;
            ((ViewGroup.MarginLayoutParams) popHelper.tipsView.getContentLayout().getLayoutParams()).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) popHelper.tipsView.getContentLayout().getLayoutParams()).bottomMargin = 0;
            ((ViewGroup.MarginLayoutParams) popHelper.tipsView.getContentLayout().getLayoutParams()).rightMargin = DimenUtils.getDimenPx(container.getContext(),
                    R.dimen.resource_size_18);
            popHelper.tipsView.setLayoutParams(params);
            popHelper.coverView.addView(popHelper.tipsView);
        } else if (coverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) popHelper.coverView.getParent()).removeView(popHelper.coverView);
        }
        // A reused cover was detached above, so adding it here avoids Android's error for a child
        // that already has a parent.
        container.addView(popHelper.coverView);
        FrameLayout shownView = popHelper.coverView;
        // The callback receives the full-screen cover, not the bubble itself.
        if (this.callBack != null) {
            this.callBack.onShow(shownView);
        }
        // Exposure is sent once per distinct tip: on the first show, or when the text differs from
        // the last shown tip.
        if (!this.hasReport || !TextUtils.equals(this.tip, this.currentTip)) {
            this.hasReport = true;
            HashMap reportParams = MiscUtils.mapOf("spm", "a2h0f.8166709.dongtai.1", "tips", "bubble");
            reportParams.put("bubble", this.tip);
            DebugModule.sendShowContentStat("page_homeselect", (HashMap) ServiceFacade.addUtparam(reportParams));
        }
        this.currentTip = this.tip;
    }

    public ShortVideoGuiderPop(PoplayerConfigure.PoplayersBean poplayersBean, GenericFragment genericFragment) {
        super(poplayersBean, genericFragment);
        // Starting at 0, which preRequest accepts, lets the pop be requested before any tip has
        // arrived.
        this.hasData = 0;
        this.navBar = BottomNavManager.getInstance().bottomNav;
        this.popHelper = new GuideTipsHolder();
        HomeBottomNav homeBottomNav = this.navBar;
        // Registration is guarded so this object never subscribes twice to the same bus.
        if (homeBottomNav != null && !homeBottomNav.getEventBus().isRegistered(this)) {
            this.navBar.getEventBus().register(this);
        }
        if (!genericFragment.getPageContext().getEventBus().isRegistered(this)) {
            genericFragment.getPageContext().getEventBus().register(this);
        }
    }
}
