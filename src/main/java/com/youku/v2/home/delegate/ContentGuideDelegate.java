/*
 * Shows two timed overlays on the home activity's root ConstraintLayout: a content guide card
 * built from remote config, and a Lottie new-user guide. setDelegatedContainer binds the fragment,
 * registers on its event bus and loads the stored last-show day and show count. A remote
 * render-finish event then loads the config, sizes and preloads its image, and may request the
 * new-user guide. When a listed feed component scrolls out of view and the limits allow, an event
 * goes to the page's pop manager, and showZalmeRexContentGuideTips later builds, attaches and
 * times the card. Refresh, sticky, visibility loss, pop callbacks and a delayed runnable all end
 * by removing the card and usually closing its pop.
 */
package com.youku.v2.home.delegate;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import activity.stack.BottomNavManager;
import app.core.stats.StatsReporter;
import app.core.device.engine.proxy.AiProxyHolder;
import app.home.util.HomeUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.home.scroll.DaiResultHandler;
import app.core.home.guide.handler.GuideClickListener;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.base.common.switches.TaskScheduler;
import app.core.common.api.account.LoginHelper;
import app.core.debug.DebugFlags;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.config.SwitchUtil;
import app.core.resource.utils.ThemeManager2;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.channelpage.v2.manager.DoubleFeedManager;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.home.widget.HomeBottomTab;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.resource.widget.YKImageView;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.evnelor.ZalmeRexPop;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds per-page guide state. Every field is read or written only through the fragment's event bus
 * handlers and the views' posted runnables.
 */
public class ContentGuideDelegate implements IDelegate {
    public BaseFragment fragment;
    /**
     * Stays null until a render-finish event carrying a remote response arrives. Each such event
     * replaces it, and every show path checks for null first.
     */
    public DoubleFeedManager.ZalmeRexContentGuideConfig config = null;
    /**
     * Namespace passed to LoginHelper. The two keys below store the last show day and the lifetime
     * show count under it.
     */
    public String infoKey = "home_double_feed_content_guide_info";
    public String showDayKey = "home_double_feed_content_guide_show_day";
    public String totalCountKey = "home_double_feed_content_guide_total_count";
    public View guideView = null;
    /**
     * Day of year of the last content-guide show, read from storage in setDelegatedContainer and
     * written again on each show.
     */
    public int lastShowDay;
    /**
     * Lifetime count of content-guide shows. Once it reaches 5, isShowableToday returns false, and
     * nothing here resets it.
     */
    public int showCount;
    /**
     * Set when the new-user guide is drawn and never cleared here, so it blocks the content guide
     * for the rest of this delegate's life.
     */
    public boolean newUserGuideShown = false;
    /**
     * Only detach events matter here. A card leaving the screen is the moment that may trigger the
     * content guide.
     */
    public RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // The chain of checks needs a visible fragment, a live RecyclerView and a
            // DefaultViewHolder, so that the casts below can succeed.
            if (view != null && fragment != null && fragment.isFragmentVisible() && fragment.getRecyclerView() != null
                    && fragment.getRecyclerView().getChildViewHolder(view) != null
                    && fragment.getRecyclerView().getChildViewHolder(view) instanceof DefaultViewHolder) {
                // The holder's data is assumed to be a ComponentItem. Any other type makes the
                // casts below throw.
                VBaseHolder vBaseHolder = (DefaultViewHolder) fragment.getRecyclerView().getChildViewHolder(view);
                if (vBaseHolder.getData() != null && ((ComponentItem) vBaseHolder.getData()).getComponent() != null) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("ContentGuideDelegate", "onChildViewDetachedFromWindow type:" + ((ComponentItem) vBaseHolder.getData()).getComponent().getType());
                    }
                    DebugConfig.isDebug();
                    // All gates must pass: a listed component type, a valid config, today not yet
                    // used with fewer than 5 shows, no new-user guide shown, and the lowest bit of
                    // strategy set. For example, strategy 3 passes and strategy 2 does not.
                    if (isIWVal(((ComponentItem) vBaseHolder.getData()).getComponent()) && isGuideConfigValid(ContentGuideDelegate.this) && isShowableToday(ContentGuideDelegate.this) && !newUserGuideShown && config != null && (config.strategy & 1) > 0) {
                        // The event is not a show by itself. The pop manager decides, and a
                        // granted pop reaches onShowZalmeRexContentGuideTips.
                        Event event = createPopEvent(ContentGuideDelegate.this, "a2h04.8165646.guide.homefeeds");
                        fragment.getPageContext().getEvneLorManager().onReceiveEvent(event);
                    }
                }
            }
        }
    };
    public ZalmeRexPop newUserPop;
    public LottieAnimationView lottieView;
    public ZalmeRexPop contentGuidePop;
    /**
     * Posted with the card's hide delay. It removes the card and also closes the pop.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismissContentGuide(ContentGuideDelegate.this, true);
        }
    };
    /**
     * Posted 4000 ms after the new-user guide appears. It removes the Lottie view and closes its
     * pop.
     */
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            removeLottieView();
            if (newUserPop != null) {
                newUserPop.close();
            }
        }
    };

    @Subscribe(
            eventType = {"TAB_FRAGMENT_RENDER_FINISH"},
            threadMode = ThreadMode.MAIN
    )
    public void updateZalmeRexGuideConfig(Event event) {
        // In degraded mode the config is never loaded, so config stays null and no content guide
        // can show.
        if(SwitchUtil.isDegraded()){
            return;
        }
        if (event != null) {
            try {
                Object data = event.data;
                // Only responses whose source equals "remote" reload the config. Any other source
                // leaves the previous config in place.
                if (data != null && data instanceof IResponse && ((IResponse) data).getSource() != null
                        && TextUtils.equals(((IResponse) event.data).getSource(), "remote")) {
                    config = DoubleFeedManager.getContentGuideConfig(fragment.getPageContext());
                    DebugConfig.isDebug();

                    if (config == null) {
                        return;
                    }

                    // The ratio is "w:h". The image's longer side is set to the size_78 dimension
                    // and the shorter side is scaled to match. If that dimension were 78 px,
                    // "16:9" gives 78x43 and "3:4" gives 58x78.
                    if (!TextUtils.isEmpty(config.ratio)) {
                        String[] sa = config.ratio.split(":");
                        float ratio = 1.0F;
                        try {
                            // A malformed part or a missing colon leaves the ratio at 1.0. A
                            // string like "a:b" still has two parts, so it gets a square size.
                            ratio = (float) Integer.parseInt(sa[0]) * 1.0F / (float) Integer.parseInt(sa[1]);
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ignored) {
                            // keep the default ratio
                        }

                        // Without exactly two parts, width and height keep whatever the config
                        // held, which may be 0. Later steps then fall back to defaults.
                        if (sa.length == 2) {
                            int height = DimenUtils.getDimen(HomeUtils.application, R.dimen.resource_size_78);
                            int width = (int) (ratio > 1.0F ? (float) height / ratio : (float) height * ratio);
                            config.width = ratio > 1.0F ? height : width;
                            config.height = ratio > 1.0F ? width : height;
                        }
                    }

                    // The new-user guide is requested until the "isShowed" flag is stored, which
                    // happens in showZalmeRexNewUserGuideTips.
                    if (config != null && config.showDoubleNewGuide && !LoginHelper.getBoolean("home_subscribe_guide", "isShowed", false)) {
                        fragment.getPageContext().getEvneLorManager().onReceiveEvent(new Event("EvneLorManager://onReceiveEvent", "showZalmeRexNewUserGuideTips"));
                    }

                    if (config != null) {
                        // The image URL is rewritten to a sized variant before preloading. The
                        // card shows config.img, so the preload and the display request the same
                        // URL.
                        config.img = getFinalIconUrl(config.img, config.width, config.height);
                        preloadImages(config);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Warms the image cache: the icon as a size_24 square and the main image at the config size.
     * Each failure is caught on its own and printed only in debug builds.
     */
    public final void preloadImages(DoubleFeedManager.ZalmeRexContentGuideConfig config) {
        if (!TextUtils.isEmpty(config.icon)) {
            try {
                int size = DimenUtils.getDimen(HomeUtils.application, R.dimen.resource_size_24);
                DebugModule.preloadImage(config.icon, true, size, size);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(config.img)) {
            try {
                DebugModule.preloadImage(config.img, true, config.width, config.height);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static boolean isGuideConfigValid(ContentGuideDelegate delegate) {
        // A guide needs a fragment, a config with showZalmeRexContentGuide set, and a non-empty
        // title.
        return delegate.fragment != null && delegate.config != null && delegate.config.showZalmeRexContentGuide && !TextUtils.isEmpty(delegate.config.title);
    }

    @Subscribe(eventType = {"showZalmeRexContentGuideTips"})
    public void onShowZalmeRexContentGuideTips(Event event) {
        // The event data must be a ZalmeRexPop, and the status callback lets the pop layer remove
        // or release the card.
        contentGuidePop = (ZalmeRexPop) event.data;
        if (contentGuidePop != null) {
            contentGuidePop.setPopStatusCallback(new ZalmeRexPopCallback());
        }

        // The card needs the rocket flag equal to 1, the bottom tab in STATE_HOME and a loaded
        // config. Otherwise the pop is closed and nothing is drawn.
        if (HomeBottomTab.rocketEnabled != 1 || HomeBottomTab.TabStateMachine.currentState != HomeBottomTab.State.STATE_HOME || config == null) {
            if (contentGuidePop != null) {
                contentGuidePop.close();
            }

        } else {
            HomePageEntry homeActivity = getHomeActivity();
            if (homeActivity == null) {
                if (contentGuidePop != null) {
                    contentGuidePop.close();
                }

            } else {
                // Today is stored as the last show day before the image check, so an empty img
                // still uses up today's chance.
                lastShowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                LoginHelper.putInt(infoKey, showDayKey, lastShowDay);
                if (contentGuidePop.getEventData() instanceof HashMap) {
                    // The spm from the pop's event data is string-concatenated, so a missing key
                    // becomes the text "null".
                    config.spm = "" + ((HashMap) contentGuidePop.getEventData()).get("spm");
                }

                DoubleFeedManager.ZalmeRexContentGuideConfig contentGuideConfig = config;
                HomePageEntry activity = getHomeActivity();
                if (contentGuideConfig != null && activity != null && !TextUtils.isEmpty(contentGuideConfig.img)) {
                    // The activity's root view must be a ConstraintLayout, or this cast throws.
                    ConstraintLayout root = (ConstraintLayout) activity.getRootView();
                    // The card is inflated and styled once, then reused on later shows. Only the
                    // image and texts are refreshed each time.
                    if (guideView == null) {
                        guideView = LayoutInflater.from(activity).inflate(R.layout.home_double_feed_guide_layout_ai, root, false);
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

                        int start = activity.getResources().getColor(R.color.ykn_tertiary_background);
                        int middle = activity.getResources().getColor(R.color.ykn_tertiary_background);
                        int end = activity.getResources().getColor(R.color.ykn_tertiary_background);
                        // All three gradient stops use the same color, so the background is a
                        // solid fill with rounded corners.
                        GradientDrawable finalGradientDrawable = new GradientDrawable(orientation, new int[]{start, middle, end});
                        finalGradientDrawable.setCornerRadius((float) activity.getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
                        View bgView = guideView.findViewById(R.id.guide_bg);
                        if (bgView != null) {
                            bgView.setBackground(finalGradientDrawable);
                        }

                        TextView tvAction = (TextView) guideView.findViewById(R.id.guide_right_label);
                        if (tvAction != null) {
                            GradientDrawable actionBg = new GradientDrawable();
                            MiscUtils.setThemeColor("ykn_buttonFillColor", actionBg);
                            actionBg.setCornerRadius((float) DimenUtils.getDimen(HomeUtils.application, R.dimen.resource_size_15));
                            actionBg.setStroke(DimenUtils.getDimen(HomeUtils.application, R.dimen.resource_size_1), ThemeManager2.getColor("ykn_borderColor").intValue());
                            tvAction.setTypeface(FontUtils.getTypeface());
                            ViewUtils.applyTextStyle(root.getResources().getDimensionPixelSize(R.dimen.resource_size_9), 5, tvAction);
                            tvAction.setBackground(actionBg);
                        }
                    }

                    // Detaches a card left from an earlier show and cancels its hide timer.
                    // addView on a view that still has a parent would throw. The pop is not closed
                    // here because it is the one now showing.
                    dismissContentGuide(false);
                    YKImageView imgGuide = (YKImageView) guideView.findViewById(R.id.guide_img);
                    if (imgGuide != null) {
                        imgGuide.setFadeIn(false);
                        imgGuide.setImageUrl(contentGuideConfig.img);
                        // The layout size is overridden only when both dimensions are positive.
                        // Otherwise the layout's own size stays.
                        if (contentGuideConfig.width > 0 && contentGuideConfig.height > 0) {
                            ViewGroup.LayoutParams params = imgGuide.getLayoutParams();
                            params.width = contentGuideConfig.width;
                            params.height = contentGuideConfig.height;
                            imgGuide.setLayoutParams(params);
                        }
                    }

                    TextView tvTitle = (TextView) guideView.findViewById(R.id.guide_title);
                    if (tvTitle != null) {
                        // Without a subtitle the title may use two lines. With one, the title is
                        // limited to one line.
                        tvTitle.setMaxLines(TextUtils.isEmpty(contentGuideConfig.subtitle) ? 2 : 1);
                        tvTitle.setText(contentGuideConfig.title);
                    }

                    TextView tvSubtitle = (TextView) guideView.findViewById(R.id.guide_subtitle);
                    if (tvSubtitle != null) {
                        tvSubtitle.setText(contentGuideConfig.subtitle);
                        // 8 and 0 are View.GONE and View.VISIBLE, so an empty subtitle takes no
                        // space.
                        tvSubtitle.setVisibility(TextUtils.isEmpty(contentGuideConfig.subtitle) ? 8 : 0);
                    }

                    root.addView(guideView);
                    // The id is set before cloning so that the ConstraintSet, which copies the
                    // current children, can address the new card.
                    guideView.setId(R.id.home_double_feed_content_guide);
                    androidx.constraintlayout.widget.ConstraintSet atr = new androidx.constraintlayout.widget.ConstraintSet();
                    atr.clone(root);
                    // ConstraintSet side 1 is LEFT, 4 is BOTTOM and 0 is the parent. The card is
                    // pinned to the parent's left edge and bottom edge, with a size_10 bottom
                    // margin.
                    atr.connect(R.id.home_double_feed_content_guide, 1, 0, 1);
                    atr.connect(R.id.home_double_feed_content_guide, 4, 0, 4, root.getResources().getDimensionPixelOffset(R.dimen.resource_size_10));
                    MiscUtils.applyConstraintSet(atr, root, true, null);
                    reportExposure(contentGuideConfig.spm);
                    guideView.setEnabled(true);
                    guideView.setOnClickListener(new GuideClickListener(this, contentGuideConfig, activity));
                    // The hide delay defaults to 5000 ms. A positive hideTime replaces it, for
                    // example 3000 gives 3000 ms.
                    long delayTime = 5000L;
                    int duration = contentGuideConfig.hideTime;
                    if (duration > 0) {
                        delayTime = (long) duration;
                    }

                    if (guideView != null) {
                        guideView.postDelayed(hideRunnable, delayTime);
                    } else if (contentGuidePop != null) {
                        contentGuidePop.close();
                    }

                    // The count is stored after every drawn card. When it moves from 4 to 5,
                    // isShowableToday becomes false.
                    ++showCount;
                    LoginHelper.putInt(infoKey, totalCountKey, showCount);
                } else {
                    if (contentGuidePop != null) {
                        contentGuidePop.close();
                    }

                }
            }
        }
    }

    /**
     * Removes the card, and closes the pop only when closePop is true. The instance form is used
     * by event handlers, and the static form by runnables and the pop callback.
     */
    public final void dismissContentGuide(boolean closePop) {
        removeContentGuideView((Event) null);
        if (closePop && contentGuidePop != null) {
            contentGuidePop.close();
        }

    }

    public static void dismissContentGuide(ContentGuideDelegate delegate, boolean closePop) {
        delegate.removeContentGuideView((Event) null);
        if (closePop && delegate.contentGuidePop != null) {
            delegate.contentGuidePop.close();
        }
    }

    @Subscribe(
        eventType = {"home://back2front_event"},
        threadMode = ThreadMode.MAIN
    )
    public void onBack2frontEvent(Event event) {
        if (event != null && event.data instanceof HashMap) {
            Map<String, Object> map = (HashMap) event.data;
            // The flag is true only when the map holds the exact string "true" under
            // homeForceRefreshed.
            boolean homeForceRefreshed = "true".equals((String) map.get("homeForceRefreshed"));
            if (TaskScheduler.isFeatureEnabled("DEVICE_AI")) {
                // The start time and the refresh flag go to DaiResultHandler, which receives the
                // result of the on-device decision.
                long mTicket = System.currentTimeMillis();
                reportDecision("triggerDAI", "", "", null);
                Log.e("ContentGuideDelegate","triggerDAI");
                HashMap<String, Object> params = new HashMap<>();
                try {
                    // The decision runs with an empty parameter map. A synchronous exception is
                    // reported as computeException with its message.
                    AiProxyHolder.compute("double_feed_guide_decision", params, new DaiResultHandler(this, homeForceRefreshed, mTicket));
                } catch (Exception e) {
                    reportDecision("computeException", "" + e.getMessage(), "", null);
                    Log.e("ContentGuideDelegate","Exception = " + e.getMessage());
                }
            }
        }
    }

    @Subscribe(
        eventType = {"ON_STICKY"},
        threadMode = ThreadMode.MAIN
    )
    public void onSticky(Event event) {
        // When the page sticks, the card is removed and its pop closed. If the bottom tab is still
        // in STATE_CONTENT_GUIDE, TRANS_TO_ROCKET is posted to the bottom nav bus to move it on.
        dismissContentGuide(true);
        if (HomeBottomTab.TabStateMachine.currentState == HomeBottomTab.State.STATE_CONTENT_GUIDE) {
            MiscUtils.postEvent("TRANS_TO_ROCKET", BottomNavManager.getInstance().bottomNav.getEventBus());
        }
    }

    @Subscribe(
            eventType = {"REMOVE_CONTENT_GUIDLE"},
            threadMode = ThreadMode.MAIN
    )
    public void removeContentGuideView(Event event) {
        // The hide timer is cancelled before the view is removed, so a stale runnable cannot fire
        // later. With no card attached, nothing happens, and any exception is only printed.
        try {
            if (guideView != null && guideView.getParent() != null) {
                guideView.removeCallbacks(hideRunnable);
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void reportExposure(String spm) {
        // Sends the exposure event with the given spm as both an argument and the spm property.
        ServiceFacade.utSamplingCustomEvent("page_upop", 2201, spm, "", "", MiscUtils.mapOf("spm", spm));
    }

    public final void reportDecision(String status, String reason, String decision, Map<String, String> featureValue) {
        // Sends one record of the on-device decision flow. Status, reason and decision go in the
        // positional arguments, and featureValue goes as properties and may be null.
        ServiceFacade.utSamplingCustomEvent("double_feed_guide_decision", 19999, status, reason, decision, featureValue);
    }

    @Subscribe(
        eventType = {"kubus://fragment/notification/on_fragment_destroy"},
        threadMode = ThreadMode.MAIN
    )
    public void onFragmentDestroy(Event event) {
        // Unregistering here is the only place this delegate leaves the fragment's event bus.
        fragment.getPageContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_view_created"})
    public void onFragmentViewCreated(Event event) {
        if(SwitchUtil.isDegraded()){
            return;
        }
        // Attaches the detach listener that drives the content guide. Degraded mode skips it, so
        // no card is ever triggered.
        fragment.getRecyclerView().addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Subscribe(
            eventType = {"kubus://refresh/notification/on_refresh"},
            threadMode = ThreadMode.MAIN
    )
    public void onRefresh(Event event) {
        // A refresh removes the card and closes its pop.
        dismissContentGuide(true);
    }

    public final HomePageEntry getHomeActivity() {
        // Returns null when there is no fragment, the fragment is detached, or its activity is not
        // a HomePageEntry. The show handlers then close their pops.
        return (fragment != null && fragment.getActivity() != null && fragment.getActivity() instanceof HomePageEntry ? (HomePageEntry) fragment.getActivity() : null);
    }

    @Subscribe(
        eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"},
        threadMode = ThreadMode.MAIN
    )
    public void onFragmentUserVisibleHint(Event event) {
        if (event != null) {
            // Boolean.valueOf is true only for "true", ignoring case. Any other message, including
            // null, counts as hidden.
            boolean visibleHint = Boolean.valueOf(event.message);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ContentGuideDelegate", "onFragmentUserVisibleHint " + visibleHint + " " + event.message + " mLastState:" + HomeBottomTab.TabStateMachine.previousStateStatic + " mCurrentState:" + HomeBottomTab.TabStateMachine.currentState);
            }

            // Losing visibility removes the card and closes its pop. Gaining visibility does
            // nothing.
            if (!visibleHint) {
                dismissContentGuide(true);
            }
        }
    }

    /**
     * Bridges pop-layer status back to the card. onRemove detaches the card but leaves the pop,
     * while release detaches it and closes the pop.
     */
    public class ZalmeRexPopCallback implements ZalmeRexPop.PopStatusCallback {
        private ZalmeRexPopCallback() {
        }

        @Override
        public void onRemove() {
            ContentGuideDelegate.dismissContentGuide(ContentGuideDelegate.this, false);
        }

        @Override
        public void release() {
            ContentGuideDelegate.dismissContentGuide(ContentGuideDelegate.this, true);
            Log.e("ContentGuideDelegate","onWaiting, closed");
        }

        @Override
        public ViewGroup getLayout() {
            // Returns the card view cast to ViewGroup. It is null if no card has been inflated
            // yet.
            return (ViewGroup) ContentGuideDelegate.this.guideView;
        }
    }

    @Subscribe(eventType = {"showZalmeRexNewUserGuideTips"})
    public void showZalmeRexNewUserGuideTips(Event event) {
        newUserPop = (ZalmeRexPop) event.data;
        HomePageEntry homeActivity = getHomeActivity();
        // Without the home activity, the pop is closed at once and nothing is shown.
        if (homeActivity == null) {
            if (newUserPop != null) {
                newUserPop.close();
            }

        } else {
            ConstraintLayout root = (ConstraintLayout) homeActivity.getRootView();
            // Drawing needs the root, an added fragment and a visible page. Otherwise the pop is
            // closed and the stored flag stays unset, so a later remote render can request the
            // guide again.
            if (root != null && fragment != null && fragment.isAdded() && fragment.isFragmentVisible()) {
                // Both flags are set before drawing. The field blocks the content guide in this
                // session, and the stored flag stops updateZalmeRexGuideConfig from requesting the
                // new-user guide again.
                newUserGuideShown = true;
                ((LoginHelper) null).putBoolean("home_subscribe_guide", "isShowed", true);
                LayoutInflater inflater;
                // The Lottie view is inflated once. On reuse it is first detached from its old
                // parent so that addView does not throw.
                if (lottieView == null) {
                    inflater = LayoutInflater.from(homeActivity);
                    lottieView = (LottieAnimationView) inflater.inflate(R.layout.guide_double_feed, root, false);
                } else if (lottieView.getParent() != null) {
                    ((ViewGroup) lottieView.getParent()).removeView(lottieView);
                }

                root.addView(lottieView);
                androidx.constraintlayout.widget.ConstraintSet atr = new androidx.constraintlayout.widget.ConstraintSet();
                atr.clone(root);
                // The view is pinned to the parent's left with the left margin and to its bottom
                // with a size_3 margin.
                atr.connect(R.id.double_feed_guide, 1, 0, 1, DimenUtils.getDimen(lottieView.getContext(), R.dimen.youku_margin_left));
                atr.connect(R.id.double_feed_guide, 4, 0, 4, DimenUtils.getDimen(lottieView.getContext(), R.dimen.resource_size_3));
                MiscUtils.applyConstraintSet(atr, root, true, null);
                ViewGroup.LayoutParams params = lottieView.getLayoutParams();
                if (params != null) {
                    // The width is the screen width minus the left and right margins. The height
                    // follows at a fixed ratio, so a 1000 px width gives a 121 px height.
                    params.width = ViewUtils.getScreenWidth(root.getContext()) - DimenUtils.getDimen(lottieView.getContext(), R.dimen.youku_margin_left) - DimenUtils.getDimen(lottieView.getContext(), R.dimen.youku_margin_right);
                    params.height = (int) ((float) params.width * 1.0F / 8.22);
                    lottieView.setLayoutParams(params);
                }

                reportExposure("a2h04.8165646.guide.newuser");
                lottieView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("spm", "a2h04.8165646.guide.newuser");
                            ((StatsReporter) null).sendEvent("page_upop", "a2h04.8165646.guide.newuser", properties);
                            Event event = new Event("SCROLL_TOP_AND_REFRESH");
                            homeActivity.getActivityContext().getEventBus().post(event);
                            if (lottieView != null) {
                                // Cancels the auto-close so it cannot run after the view is
                                // removed.
                                lottieView.removeCallbacks(closeRunnable);
                            }

                            removeLottieView();
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebug()) {
                                throwable.printStackTrace();
                            }
                        } finally {
                            // The finally block closes the pop even when reporting or posting
                            // throws.
                            if (newUserPop != null) {
                                newUserPop.close();
                            }
                        }
                    }
                });
                // Unless the view is clicked first, closeRunnable removes the guide after 4000 ms.
                lottieView.postDelayed(closeRunnable, 4000L);
            } else {
                if (newUserPop != null) {
                    newUserPop.close();
                }
            }
        }
    }

    /**
     * Detaches the Lottie view if attached. The instance is kept for reuse on the next show.
     */
    public void removeLottieView() {
        if (lottieView != null) {
            if (lottieView.getParent() != null) {
                ((ViewGroup) lottieView.getParent()).removeView(lottieView);
            }
        }
    }

    @Override
    public void setDelegatedContainer(Object o) {
        // The container must be a BaseFragment. Registering here is what makes every @Subscribe
        // handler in this class receive events.
        fragment = (BaseFragment) o;
        fragment.getPageContext().getEventBus().register(this);
        // Both limits default to 0 when nothing is stored, so a first run can show the card.
        lastShowDay = LoginHelper.getInt(infoKey, showDayKey, 0);
        showCount = LoginHelper.getInt(infoKey, totalCountKey, 0);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ContentGuideDelegate", "setDelegatedContainer baseFragment:" + fragment);
        }
    }

    public static boolean isShowableToday(ContentGuideDelegate delegate) {
        // Allows a show only when the stored day of year differs from today and fewer than 5 shows
        // have happened. For example, lastShowDay 40 on day 41 with showCount 2 returns true.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != delegate.lastShowDay && delegate.showCount < 5;
    }

    public final String getFinalIconUrl(String icon, int width, int height) {
        // An empty or null url is returned unchanged. Otherwise both dimensions must be positive
        // to be used, else a size_24 square is requested.
        if (!TextUtils.isEmpty(icon)) {
            if (width > 0 && height > 0) {
                icon = PhenixUtil.getInstance.getFinalImageUrl(icon, width, height);
            } else {
                int bound = DimenUtils.getDimen(HomeUtils.application, R.dimen.resource_size_24);
                icon = PhenixUtil.getInstance.getFinalImageUrl(icon, bound, bound);
            }
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ContentGuideDelegate", "getFinalIconUrl : " + icon);
        }

        return icon;
    }

    // component types whose detaching from the feed may trigger the content guide
    private boolean isIWVal(ModuleComponent component) {
        // A null component returns false. Otherwise the type must equal one of the seven listed
        // values.
        return component != null && (14016 == component.getType() || 14313 == component.getType() || 14314 == component.getType() || 14319 == component.getType() || 14204 == component.getType() || 14049 == component.getType() ||  14072 == component.getType());
    }

    public static Event createPopEvent(ContentGuideDelegate delegate, String spm) {
        // Routes through the pop layer back to the "showZalmeRexContentGuideTips" handler,
        // carrying the spm in the event data.
        Event event = new Event("EvneLorManager://onReceiveEvent", "showZalmeRexContentGuideTips");
        event.data = MiscUtils.mapOf("spm", spm);
        return event;
    }

    public static void logDeviceAi(ContentGuideDelegate delegate, String message) {
        // && binds tighter than ||, so logging happens when both the debug flag and the log switch
        // are on, or when DebugConfig reports debug.
        if (DebugFlags.debugEnabled && SwitchUtil.isLogEnabled() || DebugConfig.isDebug()) {
            MiscUtils.logWithPrefix("\u7aef\u667a\u80fd\uff1a", message, "ContentGuideDelegate");
        }
    }

    /** Logs the on-device decision's message (logDeviceAi). */
    public static void log(ContentGuideDelegate delegate, String message) {
        logDeviceAi(delegate, message);
    }
}
