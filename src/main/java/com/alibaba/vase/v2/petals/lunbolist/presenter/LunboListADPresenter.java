/*
 * Drives a horizontal, auto-advancing carousel of component items that can also carry one gallery
 * ad slot. init binds the component's adapter, copies the items into it, restores any ad slot
 * recorded in the page bundle, builds a RepeatingTimer from the component's scroll interval, and
 * registers a one-shot broadcast receiver that starts the carousel when an ad show finishes.
 * Carousel start is gated by shared flags: attached from the view attach callbacks, canStart from
 * the fragment visibility message, and paused. User drags stop the carousel, and it resumes once
 * scrolling settles. onMessage turns page events into ad requests, ad show and hide tagging, and
 * teardown, and forwards every event to the visible item holders. The ad view comes back through
 * onAdViewClick and is spliced into the adapter by addAdView, either right away or on the next
 * attach.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feedback.FeedbackCodes;
import lunbo.item.LunboItem;
import app.core.feed.gallery.lunbo.support.config.GalleryConfig;
import app.core.feed.gallery.lunbo.support.task.GalleryPostRunnable;
import app.feed.util.RepeatingTimer;
import app.feed.widget2.SnappingLayoutManager;
import app.core.switches.remote.SwitchUtil;
import app.core.ui.prefetch.ListPrefetchHelper;
import app.garvovio.manager.GarvoVioManager;
import ad.listener.AdViewListener;
import shared.platform.style.StyleApplier;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.lunbolist.adapter.LunboListAdapter;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Model;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Presenter;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.pom.component.property.AdvertConfig;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import androidx.recyclerview.widget.SnapHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the snap behaviour through createSnapHelper. They can also hook scroll,
 * configuration and carousel-skip decisions through the empty or false-returning methods below.
 */
public abstract class LunboListADPresenter extends AbsPresenter<LunboListContract$Model, LunboListContract$View, ComponentItem> implements RepeatingTimer.TimerListener, View.OnAttachStateChangeListener, AdViewListener, LunboListContract$Presenter<LunboListContract$Model, ComponentItem> {
    public LunboListAdapter adapter;
    public AdvertConfig advertConfig;
    /**
     * Rebuilt from the component's advertConfig JSON on every REQUEST_GALLERY_AD and sent along
     * with each failure report.
     */
    public Map<String, String> adParams;
    /**
     * Non-null only while registered with the application context; unregisterReceiver sets it back
     * to null after a successful unregister.
     */
    public BroadcastReceiver adReceiver;
    /**
     * Ad view that arrived while the list was detached. onViewAttachedToWindow adds it later, and
     * addAdView clears it once it is in the adapter.
     */
    public View adView;
    /**
     * Set by ON_AD_SHOW and cleared by ON_AD_HIDE in onMessage.
     */
    public boolean adShowing;
    public boolean attached;
    /**
     * Replaced only when the scroll interval changes (see createTimeHelper); null until the first
     * init.
     */
    public RepeatingTimer carouselTimer;
    public boolean carouselRunning;
    /**
     * Last user-visible hint from the fragment. It stays false until that message arrives and is
     * reset when the fragment view is destroyed.
     */
    public boolean canStart;
    public String cid;
    public Context context;
    /**
     * Raw adapter position of the current slide. It can exceed the item count, so lastSelectPos
     * stores it modulo items.size().
     */
    public int currPosition;
    /**
     * Not read or written anywhere in this class.
     */
    public int galleryMargin;
    /**
     * Ad size handed to the adapter and to the ad request in REQUEST_GALLERY_AD.
     */
    public int height;
    public List<ComponentItem> items;
    /**
     * Starts at -1 so that the first createTimeHelper call always builds a timer, because real
     * intervals are positive seconds.
     */
    public int lastInterval;
    public LinearLayoutManager layoutManager;
    /**
     * Checked before starting or resuming the carousel; this class never sets it to true.
     */
    public boolean paused;
    public ListPrefetchHelper scrollHelper;
    public SnapHelper snapHelper;
    public int width;

    /**
     * Failure codes for ad requests. reportFailure receives the ordinal, so EMPTY=0, DESIGNATE=1,
     * REPLACE_OVERFLOW=2 and INSERT_OVERFLOW=3, and reordering the constants changes the reported
     * codes.
     */
    public enum GalleryAdReason {
        REASON_EMPTY,
        REASON_DESIGNATE,
        REASON_REPLACE_OVERFLOW,
        REASON_INSERT_OVERFLOW
    }

    /**
     * Holds the presenter weakly, because the receiver is registered on the application context
     * and could otherwise keep the presenter alive after its page is gone.
     */
    public static class PresenterReceiver extends BroadcastReceiver {
        public WeakReference<LunboListADPresenter> presenterRef;

        public PresenterReceiver(LunboListADPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // One-shot: the first matching broadcast starts the carousel and then unregisters this
            // receiver, so later broadcasts are not delivered until init registers a new one.
            if (intent != null) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboListADPresenter", "onReceive,AD:" + intent.getAction());
                }
                if (this.presenterRef != null && this.presenterRef.get() != null && (this.presenterRef.get() instanceof LunboListADPresenter)) {
                    this.presenterRef.get().startGalleryCarousel();
                    this.presenterRef.get().unregisterReceiver();
                }
            }
        }
    }

    /**
     * May return null, in which case no snapping is attached and the list scrolls freely.
     */
    public abstract SnapHelper createSnapHelper();

    public void onConfigurationChanged() {
    }

    public void onScrollStateChange(RecyclerView recyclerView, int state) {
    }

    public void onScrolledPosition(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void updateConfig(Map config) {
    }

    /**
     * The context and list setup happen immediately here, unlike the map-based constructor below,
     * which can defer them.
     */
    public LunboListADPresenter(String id, String name, View view, IService service, String code) {
        super(id, name, view, service, code);
        this.adParams = new HashMap(4);
        this.carouselRunning = false;
        this.canStart = false;
        this.lastInterval = -1;
        this.items = new ArrayList();
        this.paused = false;
        this.adShowing = false;
        this.context = view.getContext();
        setupRecyclerView(view);
    }

    /**
     * When the creator flags the presenter as built in advance, the view-dependent setup is
     * skipped; updateView performs it later once the real view arrives.
     */
    public LunboListADPresenter(String id, String name, View view, IService service, Map context) {
        super(id, name, view, service, context);
        this.adParams = new HashMap(4);
        this.carouselRunning = false;
        this.canStart = false;
        this.lastInterval = -1;
        this.items = new ArrayList();
        this.paused = false;
        this.adShowing = false;
        if (context == null || !Boolean.TRUE.equals(context.get("IPresenterCreator.inAdvance"))) {
            this.context = view.getContext();
            setupRecyclerView(view);
        }
    }

    /**
     * Configures the list as a horizontal snapping list that prefetches 3 items and caches 1
     * off-screen view. It installs the drag-aware scroll listener and the subclass snap helper.
     * Called from the constructors and from updateView.
     */
    public void setupRecyclerView(View view) {
        view.addOnAttachStateChangeListener(this);
        this.mView.getRecyclerView().setLayoutManager(new SnappingLayoutManager(view.getContext(), 0, false));
        this.mView.getRecyclerView().setNestedScrollingEnabled(false);
        this.layoutManager = (LinearLayoutManager) this.mView.getRecyclerView().getLayoutManager();
        this.layoutManager.setItemPrefetchEnabled(true);
        this.layoutManager.setInitialPrefetchItemCount(3);
        this.mView.getRecyclerView().setItemViewCacheSize(1);
        this.scrollHelper = new ListPrefetchHelper(this.mView.getRecyclerView());
        this.scrollHelper.attach();
        // Pauses the carousel while the user drags and resumes it once scrolling settles
        this.mView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True from a drag until the following idle state, so only user gestures trigger an
            // automatic resume.
            boolean needResume = false;
            int oldState = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LunboListADPresenter.this.onScrolledPosition(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean canResume = false;
                super.onScrollStateChanged(recyclerView, newState);
                LunboListADPresenter.this.onScrollStateChange(recyclerView, newState);
                // RecyclerView scroll states are 1 dragging, 2 settling and 0 idle. A drag stops
                // the carousel, settling right after a drag keeps the resume pending, and idle
                // after that restarts it unless paused. Settling without a preceding drag, as in a
                // programmatic smooth scroll, clears the pending resume.
                if (newState == 1) {
                    this.needResume = true;
                    LunboListADPresenter.this.stopGalleryCarousel();
                } else if (newState == 2 && this.oldState == 1) {
                    this.needResume = true;
                } else if (newState == 0 && this.needResume) {
                    if (!LunboListADPresenter.this.paused) {
                        canResume = true;
                    }
                    this.needResume = false;
                    if (canResume) {
                        LunboListADPresenter.this.startGalleryCarousel();
                    }
                } else {
                    this.needResume = false;
                }
                this.oldState = newState;
                // Each idle state triggers a relayout of the list.
                if (newState == 0) {
                    recyclerView.requestLayout();
                }
            }
        });
        this.snapHelper = createSnapHelper();
        // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so clearing
        // it first lets this setup run again on the same list from updateView.
        this.mView.getRecyclerView().setOnFlingListener((RecyclerView.OnFlingListener) null);
        if (this.snapHelper != null) {
            this.snapHelper.attachToRecyclerView(this.mView.getRecyclerView());
        }
    }

    /**
     * On first bind, installs the component's inner adapter. On later binds, keeps whatever
     * adapter the list already holds, so the adapter field always matches what is displayed.
     */
    public void bindAdapter(ComponentItem item) {
        if (this.mView.getRecyclerView().getAdapter() == null) {
            this.adapter = (LunboListAdapter) item.getComponent().getInnerAdapter();
            this.mView.getRecyclerView().setAdapter(this.adapter);
            return;
        }
        this.adapter = (LunboListAdapter) this.mView.getRecyclerView().getAdapter();
    }

    /**
     * Stores the raw position and mirrors it into the component property as an item index.
     * Example: with 5 items, position 12 is saved as lastSelectPos 2. Nothing is mirrored when the
     * item list is empty, which also avoids a modulo by zero.
     */
    public void setCurrPosition(int currPosition2) {
        Log.e("LUNBO_DEBUG", "setmCurrPosition = " + currPosition2);
        this.currPosition = currPosition2;
        if (!(this.mData == null || this.mData.getComponent() == null || this.mData.getComponent().getProperty() == null || !(this.mData.getComponent().getProperty() instanceof BasicComponentValue)) && !this.items.isEmpty()) {
            ((BasicComponentValue) this.mData.getComponent().getProperty()).lastSelectPos = currPosition2 % this.items.size();
        }
    }

    /**
     * True only when the component's type code is one of the values in FeedbackCodes.codes.
     */
    public boolean hasCarouselType() {
        return this.mData != null && this.mData.getComponent() != null && FeedbackCodes.codes.contains(Integer.valueOf(this.mData.getComponent().getType()));
    }

    /**
     * Does nothing while the position is the -1 sentinel.
     */
    public void scrollToCurrent() {
        if (this.currPosition != -1) {
            this.mView.getRecyclerView().smoothScrollToPosition(this.currPosition);
        }
    }

    /**
     * A negative delay starts the timer at once through start2, and any other value goes through
     * startDelayed. The carousel needs at least 2 items, attached views, no simple mode, not
     * paused unless ignorePlaying is set, a visible fragment, no screen reader, the global
     * carousel switch on, and no subclass veto. carouselRunning is set only when a timer exists.
     */
    public void startCarouselDelayed(int delay, boolean ignorePlaying) {
        Log.e("LUNBO_DEBUG", "startGalleryCarousel, ignorePlaying = " + ignorePlaying + ", delay = " + delay);
        if (this.items != null && this.items.size() >= 2 && !DeviceUtils.isSimpleMode() && this.attached && (ignorePlaying || !this.paused)) {
            if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && this.mData.getPageContext().getFragment().isFragmentVisible() && !shouldSkipCarousel() && !DeviceUtils.isScreenReaderOn() && GalleryConfig.getInstance().carouselEnabled) {
                if (this.carouselTimer != null) {
                    this.carouselRunning = true;
                    if (delay < 0) {
                        this.carouselTimer.start2();
                    } else {
                        this.carouselTimer.startDelayed(delay);
                    }
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboListADPresenter", "startGalleryCarousel，start gallery carousel delay:" + delay);
                }
            }
        }
    }

    /**
     * Hook for subclasses to veto carousel start; this class never vetoes.
     */
    public boolean shouldSkipCarousel() {
        return false;
    }

    /**
     * True when data or module is missing, or when the module index is 0 or lower, which marks the
     * component as sitting in the page's first module.
     */
    @Override
    public boolean isGalleryPlaying() {
        return this.mData == null || this.mData.getModule() == null || this.mData.getModule().getIndex() <= 0;
    }

    /**
     * The attached check here leads to no action, so this callback only logs in debug builds.
     */
    @Override
    public void onIconLoaded(BitmapDrawable drawable) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("GalleryAdLog", "HorizontalGalleryAdViewHolder->onImageLoaded");
        }
        if (this.attached) {
        }
    }

    /**
     * Takes the interval in seconds and builds the timer with milliseconds, so 5 becomes 5000.
     * Repeating the same interval keeps the existing timer. A different interval calls execute on
     * the old timer before replacing it.
     */
    public final void createTimeHelper(int serverInterval) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListADPresenter", "createTimeHelper,serverInterval:" + serverInterval + " ,lastInterval:" + this.lastInterval);
        }
        if (serverInterval != this.lastInterval) {
            if (this.carouselTimer != null) {
                this.carouselTimer.execute();
            }
            this.carouselTimer = new RepeatingTimer(getClass().getName(), serverInterval * 1000, this);
            this.lastInterval = serverInterval;
        }
    }

    @Override
    public ComponentItem getItemData() {
        return this.mData;
    }

    @Override
    public LunboListContract$View getView() {
        return this.mView;
    }

    /**
     * Stringifies the page's currentSortState entry; a missing entry yields the text "null", not a
     * null reference.
     */
    @Override
    public String getComponentKey() {
        if (this.mData != null) {
            return String.valueOf(this.mData.getPageContext().getConcurrentMap().get("currentSortState"));
        }
        return null;
    }

    @Override
    public boolean isAutoPlayEnabled() {
        // Off while the remote switch forbids videos starting by themselves.
        return !SwitchUtil.isAutoPlayDisabled();
    }

    /**
     * Order matters here. bindAdapter must precede applyComponent, which writes into the adapter.
     * The receiver is unregistered before a new one is registered so that repeated inits keep at
     * most one. The timer is built before it is handed to the fragment, which receives the timer
     * after each init.
     */
    @Override
    public void init(ComponentItem data) {
        RecyclerView recyclerView;
        super.init(data);
        // Components outside the first module get their style reset, while the first-module path
        // posts a GalleryPostRunnable onto the page list instead.
        if (!isGalleryPlaying() && this.mView != null && (this.mView instanceof StyleApplier)) {
            ((StyleApplier) this.mView).resetStyle();
        }
        if (isGalleryPlaying() && this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && this.mData.getPageContext().getFragment().getRecyclerView() != null && (recyclerView = this.mData.getPageContext().getFragment().getRecyclerView()) != null) {
            recyclerView.post(new GalleryPostRunnable(this, recyclerView));
        }
        // Registration failures are swallowed, leaving the carousel without the ad-finished
        // trigger but keeping init running.
        try {
            unregisterReceiver();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LunboListADPresenter", "registerReceiver");
            }
            IntentFilter adFilter = new IntentFilter("com.youdo.xad.show.finish");
            this.adReceiver = new PresenterReceiver(this);
            DebugConfig.getAppContext().registerReceiver(this.adReceiver, adFilter);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListADPresenter", "init-->mCanStart=" + this.canStart);
            Logger2.logVerbose("LunboListADPresenter", "init,SJJJ:pos");
        }
        bindAdapter(data);
        // applyComponent runs before advertConfig is refreshed from this item's property below.
        // Any ad slot it restores therefore takes its index from the page bundle.
        applyComponent(data);
        BasicComponentValue componentValue = null;
        if (!(data == null || data.getComponent() == null || data.getComponent().getProperty() == null || !(data.getComponent().getProperty() instanceof BasicComponentValue))) {
            componentValue = (BasicComponentValue) data.getComponent().getProperty();
        }
        // A missing property or a non-positive scrollInterval falls back to 3 seconds, and so does
        // any exception while converting the configured value.
        if (componentValue == null || componentValue.scrollInterval <= 0) {
            createTimeHelper(3);
        } else {
            try {
                createTimeHelper(Integer.valueOf(componentValue.scrollInterval).intValue());
            } catch (Throwable e2) {
                createTimeHelper(3);
                if (DebugConfig.isDebug()) {
                    e2.printStackTrace();
                }
            }
        }
        // When the component has no property, the previous advertConfig is kept and passed to the
        // adapter again.
        if (componentValue != null) {
            this.advertConfig = componentValue.advertConfig;
        }
        this.adapter.setAdvertConfigDTO(this.advertConfig);
        // Hands the timer to the hosting BaseFragment; other fragment types never receive it.
        if (this.carouselTimer != null) {
            GenericFragment fragment = this.mData.getPageContext().getFragment();
            if (fragment != null && (fragment instanceof BaseFragment)) {
                ((BaseFragment) fragment).addTimeHelper(this.carouselTimer);
            }
        }
    }

    /**
     * Maps the event name to a case number, runs that case, then forwards the same event to every
     * visible holder. Always returns false, regardless of the event.
     */
    @Override
    public boolean onMessage(String eventType, Map data) {
        char c2;
        switch (eventType) {
            case "TAB_FRAGMENT_RENDER_BEGIN_AD":
                c2 = 1;
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                c2 = 0;
                break;
            case "ON_AD_SHOW":
                c2 = 3;
                break;
            case "kubus://activity/notification/on_configuration_changed":
                c2 = 7;
                break;
            case "ON_AD_HIDE":
                c2 = 2;
                break;
            case "REQUEST_GALLERY_AD":
                c2 = 4;
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                c2 = 5;
                break;
            case "onRecycled":
                c2 = 6;
                break;
            default:
                c2 = 65535;
                break;
        }
        switch (c2) {
            // Fragment view destroyed: marks the carousel as not running, blocks restarts until
            // the next visibility message, resets the adapter count, and detaches this presenter
            // from the receiver and the event bus.
            case 0:
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboListADPresenter", "destroyView");
                }
                if (this.carouselTimer != null) {
                    this.carouselRunning = false;
                }
                this.canStart = false;
                if (this.adapter != null) {
                    this.adapter.resetItemCount();
                }
                unregisterReceiver();
                if (!(this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getEventBus() == null || !this.mData.getPageContext().getEventBus().isRegistered(this))) {
                    this.mData.getPageContext().getEventBus().unregister(this);
                }
                break;
            case 1:
                // A new render pass clears the ad slot stored in the page bundle, so
                // applyComponent does not restore a stale ad.
                clearAdInfo();
                break;
            case 2:
                // Ad hidden: the list tag and the holder at currPosition are both told, and the
                // holder receives the presenter's data rather than the incoming map.
                this.adShowing = false;
                if (this.mView.getRecyclerView() != null) {
                    this.mView.getRecyclerView().setTag(R.id.tag_vb_show, false);
                    RecyclerView.ViewHolder holder = this.mView.getRecyclerView().findViewHolderForLayoutPosition(this.currPosition);
                    if (holder != null && (holder instanceof VBaseHolder)) {
                        Map map = new HashMap();
                        map.put("data", this.mData);
                        ((VBaseHolder) holder).onMessage(eventType, map);
                        break;
                    }
                }
                break;
            case 3:
                // Ad shown: mirrors the hide case with the tag set to true.
                this.adShowing = true;
                if (this.mView.getRecyclerView() != null) {
                    this.mView.getRecyclerView().setTag(R.id.tag_vb_show, true);
                    RecyclerView.ViewHolder holder = this.mView.getRecyclerView().findViewHolderForLayoutPosition(this.currPosition);
                    if (holder != null && (holder instanceof VBaseHolder)) {
                        Map showParams = new HashMap();
                        showParams.put("data", this.mData);
                        ((VBaseHolder) holder).onMessage(eventType, showParams);
                        break;
                    }
                }
                break;
            case 4:
                // Any existing ad is cleared before the request is validated, so even a request
                // that fails leaves the carousel without an ad. This case reads cid from data, so
                // data must not be null here.
                clearAdGalleryView();
                String cid = (String) data.get("cid");
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView start");
                }
                this.cid = cid;
                this.adParams.clear();
                if (this.mData != null && this.mData.getComponent() != null && this.mData.getComponent().getProperty() != null && this.mData.getComponent().getProperty().getData() != null && this.mData.getComponent().getProperty().getData().containsKey("advertConfig")) {
                    JSONObject advertJsonObj = this.mData.getComponent().getProperty().getData().getJSONObject("advertConfig");
                    if (advertJsonObj != null) {
                        for (String name : advertJsonObj.keySet()) {
                            this.adParams.put(name, advertJsonObj.getString(name));
                        }
                    }
                }
                // Adolescent mode reports REASON_DESIGNATE, and a missing or disabled advertConfig
                // reports REASON_EMPTY; neither path requests an ad.
                if (!ServiceFacade.isAdolescentMode(this.context)) {
                    if (this.advertConfig != null && this.advertConfig.enabled) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView AdvertConfig is " + this.advertConfig.toString());
                        }
                        int count = this.items.size();
                        // REPLACE uses a 1-based index that must point at an existing item. With 5
                        // items, an index of 1 to 5 passes and 0 or 6 fails.
                        if ("REPLACE".equalsIgnoreCase(this.advertConfig.advertMode) && (this.advertConfig.index <= 0 || this.advertConfig.index > count)) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView->mAdvertConfigDTO.getIndex()" + this.advertConfig.index + " size " + count);
                            }
                            GarvoVioManager.SingletonHolder.INSTANCE.reportFailure(cid, GalleryAdReason.REASON_REPLACE_OVERFLOW.ordinal(), this.adParams);
                            break;
                        }
                        // INSERT_AFTER also accepts 0, which means before the first item. With 5
                        // items, any index from 0 to 5 passes.
                        if ("INSERT_AFTER".equalsIgnoreCase(this.advertConfig.advertMode) && (this.advertConfig.index < 0 || this.advertConfig.index > count)) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView->mAdvertConfigDTO.getIndex()" + this.advertConfig.index + " size " + count);
                            }
                            GarvoVioManager.SingletonHolder.INSTANCE.reportFailure(cid, GalleryAdReason.REASON_INSERT_OVERFLOW.ordinal(), this.adParams);
                            break;
                        }
                        if (this.adapter != null) {
                            this.adapter.setWidth(this.width);
                            this.adapter.setHeight(this.height);
                        }
                        if (DebugConfig.isDebug()) {
                            Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView->cid is " + cid + " advertId is " + this.advertConfig.advertId + " height is " + this.height + " width is " + this.width);
                        }
                        try {
                            clearAdGalleryView();
                            Log.e("LUNBO2_ADV", "坑7广告调用 getAd ");
                            // Passes this presenter as the listener, requesting one ad at the
                            // stored width and height. A thrown exception is logged and the
                            // request dropped without a failure report.
                            GarvoVioManager.SingletonHolder.INSTANCE.requestGarvoVio(cid, 1, this.width, this.height, this);
                            break;
                        } catch (Exception e) {
                            if (DebugConfig.isDebug()) {
                                Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView->crash");
                            }
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        if (DebugConfig.isDebug()) {
                            Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView->mHomeGallery is null or configDTO is null or not enable");
                        }
                        if (DebugConfig.isDebug()) {
                            Logger2.logErrorWithTag("GalleryAdLog", "requestGalleryAdView->onWithouAd cid is " + cid);
                        }
                        GarvoVioManager.SingletonHolder.INSTANCE.reportFailure(cid, GalleryAdReason.REASON_EMPTY.ordinal(), this.adParams);
                        break;
                    }
                } else {
                    GarvoVioManager.SingletonHolder.INSTANCE.reportFailure(cid, GalleryAdReason.REASON_DESIGNATE.ordinal(), this.adParams);
                }
                break;
            case 5:
                // Expects a Boolean under isVisibleToUser. Visible starts the carousel through the
                // usual gates, and hidden stops it.
                this.canStart = ((Boolean) data.get("isVisibleToUser")).booleanValue();
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboListADPresenter", "isVisibleToUser-->isVisibleToUser=" + this.canStart);
                }
                if (!this.canStart) {
                    stopGalleryCarousel();
                    break;
                } else {
                    startGalleryCarousel();
                    break;
                }
            case 6:
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboListADPresenter", "ON_RECYCLED =" + this.canStart + " module index:" + ((this.mData == null || this.mData.getModule() == null) ? "is null" : Integer.valueOf(this.mData.getModule().getIndex())) + " module:" + (this.mData != null ? this.mData.getModule() : "is null"));
                }
                // The adapter count is reset first, then the timer stopped and the broadcast
                // receiver released.
                onRecycled();
                stopGalleryCarousel();
                unregisterReceiver();
                break;
            case 7:
                onConfigurationChanged();
                break;
        }
        // Forward the message to every visible item holder
        if (!(this.mView == null || this.mView.getRecyclerView() == null)) {
            int first = ((LinearLayoutManager) this.mView.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
            int last = ((LinearLayoutManager) this.mView.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
            while (first <= last) {
                View view = this.mView.getRecyclerView().getLayoutManager().findViewByPosition(first);
                if (view != null) {
                    ((VBaseHolder) this.mView.getRecyclerView().getChildViewHolder(view)).onMessage(eventType, data);
                }
                first++;
            }
        }
        return false;
    }

    /**
     * Resets the adapter's item count; called when the component is recycled.
     */
    public void onRecycled() {
        if (this.adapter != null) {
            this.adapter.resetItemCount();
        }
    }

    /**
     * Copies the component's items into the shared list and adapter, then reapplies the ad slot
     * saved in the page bundle. Fold-screen and simple-mode devices skip the ad slot. The
     * placeholder slot wraps the first item, so an empty list throws, and the exception is caught
     * below.
     */
    public void applyComponent(ComponentItem item) {
        this.items.clear();
        if (item.getComponent() != null) {
            this.items.addAll(item.getComponent().getItems());
            this.adapter.setData(this.items);
            this.adapter.notifyDataSetChanged();
        }
        try {
            if (DeviceUtils.isFoldScreen() || DeviceUtils.isSimpleMode()) {
                return;
            }
            if (item.getPageContext() != null && item.getPageContext().getBundle() != null) {
                Bundle adInfo = item.getPageContext().getBundle();
                if (adInfo.containsKey("galleryAdType") && adInfo.containsKey("galleryAdIndex")) {
                    String galleryAdType = adInfo.getString("galleryAdType");
                    int galleryAdIndex = adInfo.getInt("galleryAdIndex");
                    // INSERT_AFTER passes the index unchanged, while REPLACE converts the 1-based
                    // index to 0-based. For example, a REPLACE index of 3 replaces adapter slot 2.
                    if ("INSERT_AFTER".equalsIgnoreCase(galleryAdType)) {
                        this.adapter.insertInfo(galleryAdIndex, new LunboItem(this.items.get(0)));
                    } else if ("REPLACE".equalsIgnoreCase(galleryAdType)) {
                        this.adapter.replaceInfo(galleryAdIndex - 1, new LunboItem(this.items.get(0)));
                    }
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets attached before the carousel start, which requires it. A pending ad view is added
     * first, except on fold screens.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListADPresenter", "onViewAttachedToWindow-->mCanStart=" + this.canStart);
        }
        this.attached = true;
        if (this.adView != null && !DeviceUtils.isFoldScreen()) {
            addAdView(this.adView);
        }
        if (this.canStart) {
            startGalleryCarousel();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListADPresenter", "onViewDetachedFromWindow-->mCanStart=" + this.canStart);
        }
        // Cleared before stopping, so a restart cannot slip in until the next attach.
        this.attached = false;
        stopGalleryCarousel();
    }

    @Override
    public void startGalleryCarousel() {
        // -1 means start immediately, and false keeps the paused check.
        startCarouselDelayed(-1, false);
    }

    @Override
    public void stopGalleryCarousel() {
        if (this.carouselTimer != null) {
            this.carouselRunning = false;
            this.carouselTimer.stop();
            Log.e("LUNBO_DEBUG", "stopGalleryCarousel");
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListADPresenter", "stopGalleryCarousel，stop gallery carousel");
        }
    }

    /**
     * Unregister failures are swallowed and leave adReceiver set, so a later call tries again.
     */
    public final void unregisterReceiver() {
        if (this.adReceiver != null) {
            try {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LunboListADPresenter", "unregisterReceiver");
                }
                DebugConfig.getAppContext().unregisterReceiver(this.adReceiver);
                this.adReceiver = null;
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves to the slide after the visible middle. Example: with items 4 to 6 visible, (4 + 6) / 2
     * + 1 = 6. Wide screens use the child nearest the list centre instead. A target past the
     * adapter count jumps to the adapter's first position, if it has one, rather than scrolling
     * on.
     */
    @Override
    public void update() {
        int last;
        try {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LunboListADPresenter", "update,mCurrPosition:" + this.currPosition + " ,size:" + this.adapter.getItemCount());
            }
            if (DeviceUtils.isWideScreen()) {
                last = findCenteredPosition() + 1;
            } else {
                last = ((this.layoutManager.findFirstVisibleItemPosition() + this.layoutManager.findLastVisibleItemPosition()) / 2) + 1;
            }
            setCurrPosition(last);
            if (this.currPosition >= this.adapter.getItemCount()) {
                int firstPosition = this.adapter.getFirstPosition();
                // Both scrolls are posted to the list's message queue, so they run after the
                // current call returns rather than during it.
                this.mView.getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (firstPosition != -1) {
                            LunboListADPresenter.this.mView.getRecyclerView().scrollToPosition(firstPosition);
                        }
                    }
                });
                return;
            }
            this.mView.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    LunboListADPresenter.this.scrollToCurrent();
                }
            });
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LunboListADPresenter", "update,error:" + e);
            }
        }
    }

    /**
     * Rebinds the context and repeats the list setup whenever the presenter gets a new view, which
     * completes setup for presenters created in advance.
     */
    @Override
    public void updateView(String itemId, View view) {
        super.updateView(itemId, view);
        if (view != null) {
            this.context = view.getContext();
            setupRecyclerView(view);
        }
    }

    /**
     * Removes the stored ad type and index from the page bundle, so later applyComponent calls
     * restore no ad slot.
     */
    public final void clearAdInfo() {
        if (this.mData.getPageContext() != null && this.mData.getPageContext().getBundle() != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("GalleryAdLog", "clearAdInfo");
            }
            Bundle bundle = this.mData.getPageContext().getBundle();
            bundle.remove("galleryAdType");
            bundle.remove("galleryAdIndex");
        }
    }

    /**
     * Drops the bundle record, the pending ad view and the adapter's ad view together, so none of
     * them can bring the ad back.
     */
    public final void clearAdGalleryView() {
        if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag("GalleryAdLog", "HorizontalGalleryAdAdapter->clearAdGalleryView");
        }
        clearAdInfo();
        this.adView = null;
        if (this.adapter != null) {
            this.adapter.realClearAdGalleryView();
        }
    }

    /**
     * Needs the adapter, an ad config and a view. The carousel stops while the adapter changes and
     * restarts afterwards only if the fragment is visible. Clearing adView prevents a second
     * insertion on the next attach. The index follows the same 1-based rule as applyComponent.
     * firstPosition is only logged.
     */
    public void addAdView(View view) {
        if (this.adapter != null && this.advertConfig != null && view != null) {
            this.adapter.setAdGalleryView(view);
            this.adView = null;
            stopGalleryCarousel();
            if ("INSERT_AFTER".equalsIgnoreCase(this.advertConfig.advertMode)) {
                this.adapter.insertInfo(this.advertConfig.index, new LunboItem(this.items.get(0)));
            } else if ("REPLACE".equalsIgnoreCase(this.advertConfig.advertMode)) {
                this.adapter.replaceInfo(this.advertConfig.index - 1, this.items.get(0));
            }
            int firstPosition = this.adapter.getFirstPosition();
            if (this.canStart) {
                startGalleryCarousel();
            }
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("GalleryAdLog", "HorizontalGalleryAdViewHolder->addAdView->getFirstPositon is " + firstPosition);
            }
        }
    }

    /**
     * Keeps the view as the pending ad in every case. It is tagged with the bid and added only
     * when the list is attached and not on a fold screen; otherwise onViewAttachedToWindow adds it
     * later.
     */
    @Override
    public void onAdViewClick(View view, BidInfo bidInfo) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("GalleryAdLog", "HorizontalGalleryAdViewHolder->onSuccess");
        }
        Log.e("LUNBO2_ADV", "坑7广告 onAdGetSucceed");
        this.adView = view;
        if (!this.attached) {
            return;
        }
        if (DeviceUtils.isFoldScreen()) {
            return;
        }
        if (view != null) {
            view.setTag(R.id.tag_ad_data, bidInfo);
            addAdView(view);
        }
    }

    /**
     * Picks the child whose horizontal centre is closest to half the list's right edge. Example:
     * with right = 1080, the bar is at 540, and child centres 200, 560 and 920 give distances 340,
     * 20 and 380, so the middle child's adapter position is returned. An empty list returns -1.
     */
    public int findCenteredPosition() {
        int result = -1;
        if (this.mView.getRecyclerView().getChildCount() > 0) {
            int minDistance = Integer.MAX_VALUE;
            int barX = this.mView.getRecyclerView().getRight() / 2;
            for (int i = 0; i < this.mView.getRecyclerView().getChildCount(); i++) {
                ViewGroup item = (ViewGroup) this.mView.getRecyclerView().getChildAt(i);
                int distance = Math.abs(barX - ((item.getLeft() + item.getRight()) / 2));
                if (distance < minDistance) {
                    result = this.mView.getRecyclerView().getChildAdapterPosition(item);
                    minDistance = distance;
                }
            }
        }
        return result;
    }
}
