/*
 * Presents a folded feed cell: init binds the model's pre-rendered card into the view, including
 * cover and top gif images, reason and tag click routing, the feedback menu, long-press preview
 * and exposure or click tracking. When the component has background info, init also installs a
 * banner image on the component's layout helper, with padding sized from that info. A scrolling
 * overlay of dynamic reason titles sits over the card. Its attach runnable posts a delayed start,
 * its detach runnable stops it, and onMessage restarts or stops it on boot-ad finish, fragment
 * visibility changes and recycling. As a PlayConfig it hands playParams and a lazily inflated
 * player container to the player, and banner drawables are shared by all instances through a
 * static cache.
 */
package com.alibaba.vase.v2.petals.cellfold.presenter;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.log3.ViewUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import feed.playback.controller.PlayerEventListener;
import app.main.feed.common.util.FeedUtils;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import obbevia.listeners.ObbeViaOptAlphaListener;
import obbevia.listeners.ObbeViaReportViewFactory;
import obbevia.view.AccessibilityRefresher;
import obbevia.view.BarrageView;
import app.vase.feed.cell.fold.support.view.TalkbackMoreClickListener;
import app.feedback.EaseInOutCubicInterpolator;
import app.feedback.SelectionCallback;
import app.base.prerender.PreRender;
import app.action.ActionRouter2;
import app.vase.shell.ui.item.helper.FeedCardUtils;
import com.alibaba.android.vlayout.LayoutViewFactory;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.cellfold.model.ObbeViaModelOpt;
import com.alibaba.vase.v2.petals.cellfold.prerender.CellFoldPreRender;
import com.alibaba.vase.v2.petals.cellfold.view.ObbeViaViewOpt;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObbeViaPresenterOpt extends AbsPresenter<ObbeViaModelOpt, ObbeViaViewOpt, ComponentItem>
        implements View.OnLongClickListener, PlayConfig, PlayerEventListener {
    /**
     * Shared by every presenter instance and keyed by the model's cache key. BannerImageBinder's
     * load listener fills it and later binds read it, so a banner bound again reuses its drawable
     * instead of reloading. It is emptied only on a fragment destroy-view message, and only when
     * the remote "banner_cache_clear" value is "1".
     */
    public static final ConcurrentHashMap<String, BitmapDrawable> bannerDrawableCache = new ConcurrentHashMap<>();

    public ObbeViaPresenterOpt(String VKContext, String VKKey, View view, IService iService, Map extra) {
        super(VKContext, VKKey, view, iService, extra);
        if (extra != null && Boolean.TRUE.equals(extra.get("IPresenterCreator.inAdvance"))) {
        }
    }

    /**
     * Fixed priority string reported to the player config; it doesn't depend on the bound item.
     */
    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public void updateConfig(Map map) {

    }

    public ObbeViaPresenterOpt(String VKContext, String VKKey, View view, IService iService, String extra) {
        super(VKContext, VKKey, view, iService, extra);
    }

    /**
     * Created on the first bind that has reason titles and reused afterwards; each bind re-parents
     * it and gives it new texts.
     */
    public BarrageView tagView;
    /**
     * Fade-in started when the item data carries replace=1; kept so that a still-running fade is
     * cancelled before a new one starts.
     */
    public ObjectAnimator alphaAnimator;

    /**
     * Set as the component layout helper's bind listener in init. It only acts when the layout
     * view is a TUrlImageView: it makes the view route the model's action on click, then fills it
     * from the static cache or by URL.
     */
    public class BannerImageBinder implements BaseLayoutHelper.LayoutViewBindListener {

        @Override
        public void onBind(View view, BaseLayoutHelper layoutHelper) {
            if (view instanceof TUrlImageView) {
                final TUrlImageView imageView = (TUrlImageView) view;
                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Routing errors are swallowed and printed only in debug builds, so a
                            // bad action never breaks the click handler.
                            if (mModel.getActionFromJson() != null) {
                                ActionRouter2.route(mService, mModel.getActionFromJson());
                            }
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) e.printStackTrace();
                        }
                    }
                });
                imageView.setScaleType(ImageView.ScaleType.FIT_START);

                // Cache path: a hit reuses the stored drawable, and a miss registers a success
                // listener that stores the result before the URL load starts below.
                if (isBannerCacheEnabled()) {
                    final BitmapDrawable tempDrawable = bannerDrawableCache.get(mModel.getCacheKey());
                    if (tempDrawable != null) {
                        // Drawables of this cached type get one call while the page's refresh
                        // layout is refreshing and another call otherwise, before being set on the
                        // view.
                        if (tempDrawable instanceof c.i0.z.a.b_2) {
                            if (mData.getPageContext().getFragment().getRefreshLayout().getState() == RefreshState.Refreshing) {
                                ((c.i0.z.a.b_2) tempDrawable).e(false);
                            } else {
                                ((c.i0.z.a.b_2) tempDrawable).f();
                            }
                        }
                        imageView.setImageDrawable(tempDrawable);
                    } else {
                        imageView.succListener(new c.i0.z.j.f.b_2() {
                            @Override
                            public boolean onHappen(c.i0.z.j.f.e_2 event) {
                                c.i0.z.j.f.g_2 imageEvent = (c.i0.z.j.f.g_2) event;
                                try {
                                    if (DebugConfig.isDebug()) {
                                        Logger2.logVerbose("CellPresenterV2",
                                                "banner success img url: " + imageEvent.b + "  bitmap isisMutable: " + (imageEvent.c != null && imageEvent.c.getBitmap() != null ? imageEvent.c.getBitmap().isMutable() : "bitmap is null"));
                                    }
                                    // Re-reads the remote flag when the load finishes. Drawables
                                    // of the special type are stored as they are. Any other result
                                    // with a bitmap is stored as a new immutable ARGB_8888 copy,
                                    // wrapped with the recycler view's resources. The key is read
                                    // from whichever model is bound when the load finishes.
                                    if (isBannerCacheEnabled()) {
                                        if (imageEvent.c instanceof c.i0.z.a.b_2) {
                                            bannerDrawableCache.put(mModel.getCacheKey(), imageEvent.c);
                                        } else if (imageEvent.c != null && imageEvent.c.getBitmap() != null) {
                                            Bitmap bitmap = imageEvent.c.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                                            bannerDrawableCache.put(mModel.getCacheKey(), new BitmapDrawable(mData.getPageContext().getFragment().getRecyclerView().getResources(), bitmap));
                                        }
                                    }
                                } catch (Throwable e) {
                                    if (DebugConfig.isDebug()) e.printStackTrace();
                                }
                                return false;
                            }
                        });
                        imageView.setImageUrl(mModel.getImageUrl());
                    }
                } else {
                    // Without the cache, no load starts while the page is refreshing. If reading
                    // the refresh state throws, for example because there is no fragment or
                    // refresh layout, the URL is loaded anyway.
                    try {
                        if (mData.getPageContext().getFragment().getRefreshLayout().getState() != RefreshState.Refreshing) {
                            imageView.setImageUrl(mModel.getImageUrl());
                        }
                    } catch (Throwable e) {
                        imageView.setImageUrl(mModel.getImageUrl());
                        if (DebugConfig.isDebug()) e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs two seconds after the overlay attaches, once delayedShowRunnable has posted it. It
     * marks the cover pre-render image as suspended and rebinds the pre-render so the view picks
     * up the flag. It then starts the overlay's scrolling on the page's UI handler.
     */
    public final Runnable showTagsRunnable = new Runnable() {
        @Override
        public void run() {
            mModel.getPreRender().preRenderImage.suspended = true;

            mView.setPreRender(mModel.getPreRender());
            if (mView.overlay != null) {
                mView.overlay.startScroll(mData.getPageContext().getUIHandler());
            }
        }
    };

    /**
     * Attach runnable of the tag overlay. It only schedules showTagsRunnable with a 2000 ms delay,
     * so a detach inside that window cancels the show through hideTagsRunnable.
     */
    public Runnable delayedShowRunnable = new Runnable() {
        @Override
        public void run() {
            mData.getPageContext().getUIHandler().postDelayed(showTagsRunnable, 2000);
        }
    };

    /**
     * Detach runnable of the tag overlay. When an overlay is present, it stops and hides the
     * scrolling children (only if the overlay has a container) and clears the suspended flag. It
     * then rebinds the pre-render and drops any pending show and any queued copy of itself. When
     * mView.overlay is null, nothing is undone, including the suspended flag.
     */
    public final Runnable hideTagsRunnable = new Runnable() {
        @Override
        public void run() {
            if (mView.overlay != null) {
                if (mView.overlay.getContainer() != null) {
                    mView.overlay.resetAnimation();
                    mView.overlay.hideChildren();
                }
                mModel.getPreRender().preRenderImage.suspended = false;
                mView.setPreRender(mModel.getPreRender());
                mData.getPageContext().getUIHandler().removeCallbacks(showTagsRunnable);
                mData.getPageContext().getUIHandler().removeCallbacks(this);
            }
        }
    };

    /**
     * Builds the scrolling overlay of reason titles over the card. Example: dynamicReasons
     * [{text:{title:"A"}}, {text:{}}, {text:{title:""}}] yields ["A"]. An empty result returns
     * before touching tagView, so the overlay that init set to null stays null.
     */
    public final void bindDynamicReasonTags() {
        // Titles of the item's "dynamicReasons"; none while accessibility is enabled
        List<String> textList;
        if (DeviceUtils.isAccessibilityEnabled()) {
            textList = null;
        } else {
            textList = new ArrayList<>();
            if (mModel.item.getProperty() != null && mModel.item.getProperty().getData() != null) {
                JSONArray dynamicReasons = mModel.item.getProperty().getData().getJSONArray("dynamicReasons");
                if (dynamicReasons != null) {
                    for (int i = 0; i < dynamicReasons.size(); i++) {
                        JSONObject reason = dynamicReasons.getJSONObject(i);
                        if (reason != null && reason.getJSONObject("text") != null
                                && !TextUtils.isEmpty(reason.getJSONObject("text").getString("title"))) {
                            textList.add(reason.getJSONObject("text").getString("title"));
                        }
                    }
                }
            }
        }
        if (textList == null || textList.size() == 0) {
            return;
        }

        if (tagView == null) {
            tagView = new BarrageView(mView.gifView.getContext(), textList);
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tagView.setClipChildren(false);
        tagView.setVisibility(View.VISIBLE);
        // The overlay is added to the pre-render view's parent, which must be a FrameLayout, and
        // is sized to match it.
        FrameLayout parent = (FrameLayout) mView.preRenderView.getParent();
        // A view can have only one parent, so a tagView kept from an earlier bind is detached
        // before it is added again.
        if (tagView.getParent() != null) {
            ((FrameLayout) tagView.getParent()).removeView(tagView);
        }
        parent.addView(tagView, layoutParams);
        tagView.setTexts(textList);
        tagView.setRelativeImg(mModel.getPreRender().preRenderImage);
        tagView.setAttachRunable(delayedShowRunnable);
        tagView.setDetachRunable(hideTagsRunnable);
        // Running detach and then attach restarts the cycle: hideTagsRunnable clears any pending
        // show or running scroll, and a new delayed show is posted.
        mView.setOverlay(tagView);
        mView.overlay.runDetachRunnable();
        mView.overlay.runAttachRunnable();
    }

    /**
     * Runs on every bind of a recycled view. The shadow, gif and top-gif views are each explicitly
     * shown or hidden, and listeners are set or cleared, so no previous item's state remains.
     */
    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        boolean isDebug = DebugConfig.isDebug();
        if (isDebug) {
            BasicItemValue basicItemValue = mModel.itemValue;
            Logger2.logVerbose("CellPresenterV2", MiscUtils.newStringBuilder("init type:").append(basicItemValue.type).append(" title:").append(basicItemValue.title).append(" ").append(basicItemValue).toString());
        }

        {
            // The debug shadow is enabled only when the item's extend map has "true" for
            // "double_feed_shadow_show". The stub is inflated once and kept, and a fully
            // transparent shadow is made opaque before binding.
            Map<String, String> extend = ((BasicItemValue) iItem.getProperty()).extend;

            boolean debugShowShadow = extend != null && "true".equals(extend.get("double_feed_shadow_show"));
            if (debugShowShadow) {//双列扩大的可见区阴影显示
                if (mView.shadowView == null) {
                    mView.shadowView = (ZalmeRexShadowView) mView.shadowViewStub.inflate();
                }
                if (mView.shadowView.getAlpha() == 0) {
                    mView.shadowView.setAlpha(1);
                }
                DebugModule.showView(mView.shadowView);
                mView.shadowView.bindData(iItem, new AccessibilityRefresher(mView), mView.renderView);
                mView.shadowView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else {
                DebugModule.hideView(mView.shadowView);
            }
        }


        // A module config value of "1" splits tracking between the gif view (exposure) and the
        // pre-render view (click); the default is "0".
        boolean reportRelyOnExposure = "1".equals(
                ConfigLookup.getModuleString(iItem.getModule(), "reportRelyOnPictureExposure", "0"));

        // The gif view shows the cover when the cover is a gif, or when exposure tracking relies
        // on that view.
        if ((mModel.getPreRender() != null && mModel.getPreRender().isCoverImgGif()) ||
                reportRelyOnExposure) {
            mView.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DebugModule.showView(mView.gifView);
            mView.gifView.setPreRenderImage(mModel.getPreRender().preRenderImage);
        } else {
            DebugModule.hideView(mView.gifView);
        }

        // The top gif view is prepared for either a top or a cover gif, but it is shown only when
        // the item has a watermark image.
        if (mModel.getPreRender() != null && (mModel.getPreRender().isTopImgGif()
            || mModel.getPreRender().isCoverImgGif())) {
            mView.topGifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mView.topGifView.setPreRenderImage(mModel.getPreRender().topYKPreRenderImage);
            WaterMark waterMark = mModel.itemValue.watermark;
            if (waterMark != null && !TextUtils.isEmpty(waterMark.img)) {
                DebugModule.showView(mView.topGifView);
            } else {
                DebugModule.hideView(mView.topGifView);
            }
        } else {
            DebugModule.hideView(mView.topGifView);
        }

        // Reason and tag click listeners are attached to the pre-render text objects before
        // setPreRender hands them to the view. Each click routes the action and sends a custom
        // event carrying the page name from the item's own action report. The page name is empty
        // when any link of that chain is null.
        if (mModel.getPreRender().reasonYKPreRenderText != null &&
                mModel.getReasonAction() != null) {
            mModel.getPreRender().reasonYKPreRenderText.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mModel != null && mModel.getReasonAction() != null) {
                        ActionRouter2.route(mService, mModel.getReasonAction());
                        Map<String, String> utParams = DebugModule.buildItemParams(
                                mModel.getReasonAction().report,
                                DebugModule.getBasicItemValue(mData));
                        ServiceFacade.utCustomEvent(
                                mModel.itemValue == null || mModel.itemValue.action == null || mModel.itemValue.action.report == null
                                        ? "" : mModel.itemValue.action.report.pageName,
                                2101,
                                "",
                                "",
                                "",
                                utParams
                        );
                    }
                }
            };
        }

        // Only tags with an action at the same index get a listener. The index is captured as a
        // final copy for the inner class, and the action is looked up again at click time.
        if (mModel.getPreRender().tagsYKPreRenderTextList != null && mModel.getPreRender().tagsYKPreRenderTextList.size() > 0) {
            for (int i = 0; i < mModel.getPreRender().tagsYKPreRenderTextList.size(); i++) {
                if (mModel.getReasonActionAt(i) != null) {
                    final int index = i;
                    mModel.getPreRender().tagsYKPreRenderTextList.get(i).clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModel != null && mModel.getReasonActionAt(index) != null) {
                                ActionRouter2.route(mService, mModel.getReasonActionAt(index));
                                Map<String, String> utParams = DebugModule.buildItemParams(
                                        mModel.getReasonActionAt(index).report,
                                        DebugModule.getBasicItemValue(mData));
                                ServiceFacade.utCustomEvent(
                                        mModel.itemValue == null || mModel.itemValue.action == null ||
                                                mModel.itemValue.action.report == null
                                                ? "" : mModel.itemValue.action.report.pageName,
                                        2101,
                                        "",
                                        "",
                                        "",
                                        utParams
                                );
                            }
                        }
                    };
                }
            }
        }

        if (mModel.getPreRender().feedbackMore != null) {
            mModel.getPreRender().feedbackMore.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFeedbackMore();
                }
            };
        }

        mView.setPreRender(mModel.getPreRender());

        // Long-press preview is wired only when enableLongTouchPreview is non-zero; otherwise null
        // clears a listener left by a previous item.
        View.OnLongClickListener longClickListener = (mModel.itemValue != null && mModel.itemValue.enableLongTouchPreview != 0) ? this : null;
        FrameLayout preRenderView = mView.preRenderView;
        if (preRenderView != null) {
            preRenderView.setOnLongClickListener(longClickListener);
        }

        if (reportRelyOnExposure) {
            bindAutoTracker(mView.gifView, mModel.getTrackerArgs(), "only_exp_tracker");//上报只曝光位置
            bindAutoTracker(mView.preRenderView, mModel.getTrackerArgs(), "only_click_tracker");//上报只点击位置
        } else {
            // In the all-tracker case, the gif view gets an empty map under tag key -17001 and
            // tracking is bound only to the pre-render view.
            if (mView.gifView != null) {
                mView.gifView.setTag(-17001, new HashMap());
            }
            bindAutoTracker(mView.preRenderView, mModel.getTrackerArgs(), "all_tracker");//上报全部
        }

        // Banner setup is skipped on responsive layouts. Any failure here, including the component
        // property casts, is swallowed and printed only in debug builds.
        try {
            if (!ResponsiveIntelligence.isResponsiveSupported()) {
                BaseLayoutHelper layoutHelper = (BaseLayoutHelper) mData.getComponent().getAdapter().getLayoutHelper();
                if (mModel.getBgInfo() != null && !TextUtils.isEmpty(mModel.getImageUrl())) {
                    if (((BasicComponentValue) mData.getComponent().getProperty()).extraExtend == null) {
                        ((BasicComponentValue) mData.getComponent().getProperty()).extraExtend = new HashMap<>();
                    }
                    // The "bannerListener" flag in the component's extraExtend makes the banner
                    // setup run once per component rather than once per item.
                    if (((BasicComponentValue) mData.getComponent().getProperty()).extraExtend.get("bannerListener") == null) {
                        ((BasicComponentValue) mData.getComponent().getProperty()).extraExtend.put("bannerListener", "1");
                        float imageAspectRatio = getImageAspectRatio();
                        float displayAspectRatio = getDisplayAspectRatio();

                        RecyclerView.LayoutManager layoutManager = mData.getPageContext().getFragment().getRecyclerView().getLayoutManager();
                        // The report view factory is installed only when the recycler uses
                        // VirtualLayoutManager. The factory and the binder are each created once
                        // per presenter and reused.
                        if (layoutManager instanceof VirtualLayoutManager) {
                            if (layoutFactory == null) {
                                layoutFactory = new ObbeViaReportViewFactory(ObbeViaPresenterOpt.this);
                            }
                            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) layoutManager;
                            LayoutViewFactory factory = layoutFactory;
                            if (factory == null) {
                                throw new IllegalArgumentException("factory should not be null");
                            }
                            virtualLayoutManager.setLayoutViewFactory(factory);
                        }
                        if (bannerBinder == null) {
                            bannerBinder = new BannerImageBinder();
                        }
                        mModel.getImageUrl();
                        layoutHelper.setLayoutViewBindListener(bannerBinder);
                        // Top padding reserves room for the banner. Example: imageWidth 600,
                        // imageHeight 300 and displayHeight 150 give ratios 2.0 and 0.5. On a 1080
                        // px screen, itemWidth = 1080 / 2.0 = 540 and itemHeight = 540 * 0.5 =
                        // 270, so paddingTop becomes 270. Side padding takes the left-margin style
                        // and both side margins go to 0.
                        if (imageAspectRatio > 0 && displayAspectRatio > 0) {
                            int itemWidth = (int) (ViewUtils.getScreenWidth(mView.getRenderView().getContext()) * 1.0f / imageAspectRatio);
                            int itemHeight = (int) (itemWidth * displayAspectRatio);
                            if (itemHeight > 0) {
                                layoutHelper.paddingTop = itemHeight;
                                layoutHelper.paddingRight = layoutHelper.paddingLeft = SizeStyleResolver.resolveStyle(mData, "youku_margin_left");
                                layoutHelper.marginLeft = 0;
                                layoutHelper.marginRight = 0;
                            }
                        }
                    }
                } else {
                    // Without banner data, the banner padding is undone (detected through a
                    // non-zero paddingLeft). Both side margins are then set to the resolved
                    // "youku_margin_left" style whenever they differ from it.
                    if (layoutHelper.paddingLeft != 0) {
                        layoutHelper.paddingTop = 0;
                        layoutHelper.paddingLeft = 0;
                        layoutHelper.paddingRight = 0;
                    }

                    int marginTop = SizeStyleResolver.resolveStyle(mData, "youku_margin_left");
                    if (layoutHelper.marginLeft != marginTop) {
                        layoutHelper.marginLeft = marginTop;
                        layoutHelper.marginRight = marginTop;
                    }
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
        mView.preRenderView.setContentDescription(mModel.getPreRender().getContentDescription());

        // The play_config tag lets the player find this presenter from the render view. playParams
        // is filled in place, so the map returned by getPlayParams reflects each new bind.
        mView.getRenderView().setTag(R.id.play_config, this);
        playParams.put("iItem", mData);
        playParams.put("playerType", PlayConfigHelper.getPlayerType(mData));
        playParams.put("playerWidth", mModel.getPreRender().preRenderImage.width);
        playParams.put("playerHeight", mModel.getPreRender().preRenderImage.height);
        playParams.put("playerViewIndex", 0);
        playParams.put("playerListener", this);
        playParams.put("waterMark", 0);

        // Talkback "more" target placed over the feedback button
        if (DeviceUtils.isAccessibilityEnabled() && mView.getRenderView() != null) {
            View moreView = mView.getRenderView().findViewById(R.id.light_widget_talkback_more_id);
            mView.accessibilityTarget = moreView;
            if (moreView != null) {
                moreView.setVisibility(View.GONE);
                mView.accessibilityTarget.setOnClickListener(new TalkbackMoreClickListener(mView));
                try {
                    PreRender feedbackMore = mView.mPresenter.getModel().getPreRender().feedbackMore;
                    if (feedbackMore != null) {
                        FrameLayout.LayoutParams moreLayoutParams = (FrameLayout.LayoutParams) mView.accessibilityTarget.getLayoutParams();
                        moreLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                        moreLayoutParams.leftMargin = feedbackMore.left;
                        moreLayoutParams.topMargin = feedbackMore.top;
                        mView.accessibilityTarget.setLayoutParams(moreLayoutParams);
                        mView.accessibilityTarget.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        throw e;
                    }
                }
            }
        }
        // The previous item's overlay is stopped and tagView detached before bindDynamicReasonTags
        // decides whether this item gets an overlay.
        if (mView.overlay != null) {
            mView.overlay.runDetachRunnable();
        }
        if (tagView != null && tagView.getParent() != null) {
            ((ViewGroup) tagView.getParent()).removeView(tagView);
        }
        mView.setOverlay(null);
        bindDynamicReasonTags();

        // The pre-render container's bottom padding is dim_6 on large layouts and dim_5 otherwise;
        // the other three sides copy the render view's padding.
        try {
            int paddingBottom;
            if (FeedCardUtils.isLargeLayout(mView.getRenderView().getContext())) {
                paddingBottom = DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.dim_6);
            } else {
                paddingBottom = DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.dim_5);
            }
            ViewGroup preRenderContainer = (ViewGroup) mView.preRenderView.getParent();
            preRenderContainer.setPadding(mView.getRenderView().getPaddingLeft(),
                    mView.getRenderView().getPaddingTop(),
                    mView.getRenderView().getPaddingRight(), paddingBottom);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        int cardRadius = DimenUtils.getDimenPx(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
        // The card shadow radius is 0 with the new style and 10 otherwise, combined with the
        // medium secondary corner radius.
        float shadowRadius = RemoteConfig.isNewStyleEnabled() ? 0 : 10;
        ViewUtils.setCardStyle(mView.getRenderView(), cardRadius, shadowRadius, 0.4f);

        // replace == 1 starts a 500 ms fade of the render view from 0 to 1 with an ease-in-out
        // cubic curve. The flag is removed from the data first, so later binds of the same data
        // don't fade again.
        if (mView.getRenderView() != null && mData != null && mData.getProperty() != null && mData.getProperty().getData() != null) {
            JSONObject data = mData.getProperty().getData();
            int replace = data.getIntValue("replace");
            if (replace == 1) {
                data.remove("replace");
                if (alphaAnimator != null && alphaAnimator.isRunning()) {
                    alphaAnimator.cancel();
                }
                alphaAnimator = ObjectAnimator.ofFloat(mView.getRenderView(), "alpha", 0f, 1f).setDuration(500);
                alphaAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                alphaAnimator.addListener(new ObbeViaOptAlphaListener(this));
                alphaAnimator.start();
            }
        } else if (mView.getRenderView() != null) {
            mView.getRenderView().setAlpha(1);
        }
    }

    /**
     * Returns true for a VOD preview, or for a live preview whose live state is 1; without data it
     * always returns false.
     */
    @Override
    public boolean canPlay() {
        if (mData != null) {
            if (PlayConfigHelper.isVodPreview(mData)) {
                return true;
            }
            if (PlayConfigHelper.isLivePreview(mData) && PlayConfigHelper.getLiveState(mData) == 1) {
                return true;
            }
        }
        return false;
    }

    public HashMap<String, Object> playParams = new HashMap<>();

    /**
     * Created lazily in init's banner setup and reused across binds, like bannerBinder below.
     */
    public LayoutViewFactory layoutFactory = null;
    public BannerImageBinder bannerBinder = null;

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    /**
     * On start, the pre-render is redrawn with the cover image rect and the bottom image view
     * shows the cover; onComplete redraws it with a null rect.
     */
    @Override
    public void onPlayStart() {
        mView.preRenderView.setPreRender(mModel.getPreRender(), mModel.getPreRender().preRenderImage.getRect());
        DebugModule.showView(mView.bottomImageView);
        mView.bottomImageView.setPreRenderImage(mModel.getPreRender().preRenderImage);
    }

    @Override
    public void onPositionChanged(int progress, int duration) {

    }

    @Override
    public void onVoiceStatusChange(boolean voiceON) {

    }

    /**
     * Inflates the stub once, tags it "feed_play_view", sizes it to the cover image and rounds its
     * corners with the card radius. Later calls return the stored view. It returns null if no stub
     * was found and nothing was inflated before.
     */
    @Override
    public ViewGroup getPlayerContainer() {
        ViewStub viewStub = (ViewStub) mView.getRenderView().findViewById(R.id.light_widget_player_container);
        if (viewStub != null && playerContainerView == null) {
            playerContainerView = viewStub.inflate();
            if (playerContainerView != null) {
                playerContainerView.setTag("feed_play_view");
                ViewGroup.LayoutParams layoutParams = playerContainerView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = mModel.getPreRender().preRenderImage.width;
                    layoutParams.height = mModel.getPreRender().preRenderImage.height;
                    playerContainerView.setLayoutParams(layoutParams);
                }

                int radius = DimenUtils.getDimenPx(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
                ViewUtils.setCornerRadius(playerContainerView, radius);
            }
        }
        return (ViewGroup) playerContainerView;
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CellPresenterV2", "onMessage type:" + eventType + " map:" + data);
        }
        // Every case falls through to super.onMessage, whose result is returned.
        switch (eventType) {
            // After the boot ad finishes, the overlay restarts only on the "home_nodepage" page.
            case "ON_BOOT_AD_FINISH": {
                if (mData.getPageContext().getPageName().equals("home_nodepage")) {
                    if (mView.overlay != null) {
                        mView.overlay.runDetachRunnable();
                        mView.overlay.runAttachRunnable();
                    }
                }
            }
            break;
            // Becoming visible restarts the overlay; becoming hidden only stops it.
            case "kubus://fragment/notification/on_fragment_user_visible_hint": {
                boolean isVisibleToUser = (Boolean) data.get("isVisibleToUser");
                if (mView.overlay != null) {
                    if (isVisibleToUser) {
                        mView.overlay.runDetachRunnable();
                        mView.overlay.runAttachRunnable();
                    } else {
                        mView.overlay.runDetachRunnable();
                    }
                }
            }
            break;
            // With the default "0", the shared banner cache survives fragment view destruction.
            case "kubus://fragment/notification/on_fragment_destroy_view": {
                if (bannerDrawableCache != null) {
                    boolean clearCache = "1".equals(RemoteConfig.getString("channel_config", "banner_cache_clear", "0"));
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("CellPresenterV2", MiscUtils.concatWithBoolean("banner clearCache:", clearCache));
                    }
                    if (clearCache) {
                        bannerDrawableCache.clear();
                    }
                }
            }
            break;
            // On recycling, the pre-render view is released and the overlay's detach runnable is
            // run.
            case "onRecycled":
                mView.preRenderView.release();
                if (mView.overlay != null) {
                    mView.overlay.runDetachRunnable();
                }
                break;
            default:
                break;
        }
        return super.onMessage(eventType, data);
    }

    /**
     * Reads the remote "banner_cache" value on every call. The default "1" enables caching and any
     * other value disables it.
     */
    public static boolean isBannerCacheEnabled() {
        String providerValue = RemoteConfig.getString("channel_config", "banner_cache", "1");
        boolean useCache = "1".equals(providerValue);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CellPresenterV2", MiscUtils.concatWithBoolean("banner useCache:", useCache));
        }
        return useCache;
    }

    /**
     * Returns banner display height divided by image height from bgInfo. The built-in default is
     * returned when bgInfo is missing, when either value is not positive, or when reading throws.
     * Example: displayHeight 150 and imageHeight 300 give 0.5.
     */
    public final float getDisplayAspectRatio() {
        float aspectRatio = 0.5592417F;
        try {
            JSONObject bgInfo = mModel.getBgInfo();
            if (bgInfo != null) {
                if (bgInfo.getIntValue("displayHeight") > 0 && bgInfo.getIntValue("imageHeight") > 0) {
                    aspectRatio = bgInfo.getIntValue("displayHeight") * 1.0f / bgInfo.getIntValue("imageHeight");
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
        return aspectRatio;
    }

    /**
     * Returns image width divided by image height from bgInfo, with the same fallback rules as
     * getDisplayAspectRatio. Example: imageWidth 600 and imageHeight 300 give 2.0.
     */
    public final float getImageAspectRatio() {
        float aspectRatio = 1.7772512F;
        try {
            JSONObject bgInfo = mModel.getBgInfo();
            if (bgInfo != null) {
                if (bgInfo.getIntValue("imageWidth") > 0 && bgInfo.getIntValue("imageHeight") > 0) {
                    aspectRatio = bgInfo.getIntValue("imageWidth") * 1.0f / bgInfo.getIntValue("imageHeight");
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) e.printStackTrace();
        }
        return aspectRatio;
    }

    /**
     * Opens the feedback dialog anchored on the render view. Once a choice is made, the shadow is
     * rebound and the pre-render view and talkback target are removed from accessibility; errors
     * are swallowed.
     */
    public void showFeedbackMore() {
        FeedCardUtils.showFeedbackDialog(mView.getRenderView(), mModel.getPreRender().feedbackMore, mData, new SelectionCallback() {
            @Override
            public void callback() {
                try {
                    mView.bindShadow(mData);
                    mView.preRenderView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    if (mView.accessibilityTarget != null) {
                        mView.accessibilityTarget.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Inflated lazily by getPlayerContainer and kept for the presenter's lifetime.
     */
    public View playerContainerView = null;

    /**
     * Opens the long-touch preview with the page's activity and consumes the event; without data
     * or a data property it returns false.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mData != null && mData.getProperty() != null) {
            FeedUtils.handleLongTouchPreview(mData, mData.getPageContext().getBaseContext()
                    .getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void onComplete() {
        mView.preRenderView.setPreRender(mModel.getPreRender(), null);
    }
}
