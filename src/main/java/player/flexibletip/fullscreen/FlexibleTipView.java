/*
 * Shows the full-screen player's tip layer: a featured tag tip and a next-video image tip inside
 * tipContainer, built by updateTips from FlexibleTipData and wired to the presenter for click and
 * exposure tracking. show() reveals the featured tip with a fade. showTips runs animateIn, which
 * fades the featured container in and then, through ContainerSwitchListener,
 * ContainerSwitchRunnable and their end listeners, swaps it for the image tip and removes it;
 * selectedTag is kept so the tip can be rebuilt. hide() slides the layer up and out. Each
 * animation start is guarded by getAnimation() == null, and the end listeners call
 * clearAnimation(), so a view that still carries an animation is not given a second one.
 */
package player.flexibletip.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.flexibletip.FlexibleTipData;
import com.youku.player2.plugin.flexibletip.NextVideo;
import com.youku.player2.plugin.flexibletip.TagDataValue;

import app.plugin.config.PluginConfig;
import app.video.player.base.layer.impl.BaseListLayer;
import app.player.util3.PlayerUtils;
import app.core.player.plugin.flexibletip.FlexibleTipPresenter;
import app.core.player.plugin.flexibletip.NextVideoPayload;
import app.core.debug.api.config.DebugConfig;
import app.log3.DimenUtils;
import app.core.device.api.util.DeviceUtils;
import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;

import java.util.HashMap;

/**
 * 全屏精选tips层
 */
public class FlexibleTipView extends BaseListLayer<FlexibleTipPresenter> {
    /**
     * First selection tag found by the latest updateTips. showTips and showInternal re-add the
     * featured tip from it when the container view is missing, and a next-video click clears it.
     */
    public TagDataValue selectedTag;
    /**
     * Size of tipContainer when the fold-screen layout listener last recomputed the top margin;
     * the margin is recomputed only when the size differs from this.
     */
    public int lastWidth;
    public int lastHeight;
    /**
     * Static, so shared by every instance. The image tip's close button sets it, and showTips
     * checks it first; nothing in these files resets it to false.
     */
    public static boolean dismissed = false;

    /**
     * The inflated layer root, assigned in onInflate; while it is null, updateTips does nothing.
     */
    public ViewGroup tipContainer;

    public FlexibleTipView(PlayerContext playerContext, ViewProvider inflateProvider, String viewStubId, int viewStubLayoutId,
                           ViewPlaceholder viewPlaceholder, PluginConfig pluginConfig) {
        super(playerContext, inflateProvider, viewStubId, viewStubLayoutId,viewPlaceholder,pluginConfig);
    }

    public void animateHide(boolean animate) {
        // Visibility is read before super.hide() so the exit animation runs only if the layer was
        // showing beforehand.
        boolean flag = isShow();
        // Before inflation the whole call is a no-op, including the base hide.
        if (isInflated) {
            super.hide();
            if (flag) {
                if (animate) {
                    final View fadingView = this.mInflatedView;
                    // Skipped if the view still carries an animation, e.g. a hide already in
                    // progress.
                    if (fadingView.getAnimation() == null) {
                        // Slides up by the view's full height while fading from 1 to 0 over 300
                        // ms; fillAfter is false, so nothing of the animation remains once it
                        // ends.
                        TranslateAnimation translate = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -1.0f);
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0f);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(translate);
                        animationSet.addAnimation(fadeOut);
                        animationSet.setDuration(300L);
                        animationSet.setRepeatCount(0);
                        animationSet.setFillAfter(false);
                        animationSet.setAnimationListener(new ClearAnimationEndListener(fadingView));
                        fadingView.startAnimation(animationSet);
                    }
                }
            }
        }
    }

    /**
     * Hides the next-video image tip at once and, if animate is true, plays a 100 ms slide-up fade
     * on it. It does nothing unless both the image container and its content are currently
     * visible.
     */
    public void hideImageContainer(boolean animate) {
        View root = this.mInflatedView;
        if (root == null) {
            return;
        }
        View imageContainer = root.findViewById(R.id.img_container_id);
        View imageContent = root.findViewById(R.id.img_container_content);
        if (imageContainer != null && imageContainer.getVisibility() == View.VISIBLE
                && imageContent != null && imageContent.getVisibility() == View.VISIBLE) {
            // Visibility and alpha change before any animation, so the tip stays hidden even when
            // animate is false or an animation is already attached.
            imageContainer.setVisibility(View.GONE);
            imageContent.setAlpha(0.0f);
            if (animate && imageContainer.getAnimation() == null) {
                TranslateAnimation hideTranslate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet hideAnimSet = new AnimationSet(true);
                hideAnimSet.addAnimation(hideTranslate);
                hideAnimSet.addAnimation(fadeOut);
                hideAnimSet.setDuration(100L);
                hideAnimSet.setRepeatCount(0);
                hideAnimSet.setFillAfter(false);
                hideAnimSet.setAnimationListener(new ImageTipHideListener(imageContainer));
                imageContainer.startAnimation(hideAnimSet);
            }
        }
    }

    /**
     * 判断精选标签容器(R.id.container_id)是否可见
     *
     * @return boolean 如果可见 {@code true}.
     */
    public final boolean isContainerVisible() {
        // Returns false before inflation or once the container has been removed, e.g. by
        // RemoveViewRunnable after the switch to the image tip.
        if (mInflatedView == null) {
            return false;
        }
        View container = mInflatedView.findViewById(R.id.container_id);
        if (container == null) {
            return false;
        } else if (container.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the tip views from the given data; hides the layer when there are no tags.
     */
    public void updateTips(FlexibleTipData data) {
        if (tipContainer == null) {
            return;
        }

        // Clearing first makes each call rebuild from scratch, so repeated updates do not stack
        // duplicate tips; the clear happens even when the new data is empty.
        tipContainer.removeAllViews();
        if (data == null || data.tags == null || data.tags.isEmpty()) {
            // With animate false, the layer is hidden without the slide-up.
            animateHide(false);
            return;
        }

        // add the selected tag tip
        for (int i = 0; i < data.tags.size(); i++) {
            TagDataValue tagValue = data.tags.get(i);
            // Only the first non-null selection tag is shown; null entries are skipped.
            if (tagValue != null && tagValue.isSelectionTag()) {
                addFeaturedTip(tagValue);
                selectedTag = tagValue;
                break;
            }
        }

        // add next video image tip
        NextVideo nextVideo = data.nextVideo;
        if (nextVideo != null) {
            // The parent is passed only to resolve layout params, with attach false; the view is
            // added explicitly further down.
            ViewGroup imageInsideContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.common_full_flexible_image_tip_ly, tipContainer, false);
            if (imageInsideContainer != null) {
                // content
                TextView title = (TextView) imageInsideContainer.findViewById(R.id.imgtip_txt);
                if (title != null) {
                    title.setText(nextVideo.title);
                }
                TUrlImageView image = (TUrlImageView) imageInsideContainer.findViewById(R.id.imgtip_img);
                if (image != null) {
                    image.setLormedorOptions(new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(DimenUtils.dpToPx(4), 0)));
                    image.setImageUrl(nextVideo.img);
                }
                // close
                TUrlImageView closeImage = (TUrlImageView) imageInsideContainer.findViewById(R.id.imgtip_close);
                closeImage.setImageUrl("https://img.alicdn.com/imgextra/i2/O1CN01LnQOc81RTnd7El0K8_!!6000000002113-2-tps-44-44.png");
                // The close control goes through ImageTipCloseListener, which sets the static
                // dismissed flag.
                imageInsideContainer.findViewById(R.id.imgtip_close_container).setOnClickListener(new ImageTipCloseListener(this));
                // on click listener
                imageInsideContainer.setOnClickListener(new NextVideoClickListener(nextVideo, plugin));
                // The NextVideo is stored as a view tag so animateIn can find image tips among
                // tipContainer's children and report their exposure.
                imageInsideContainer.setTag(R.id.full_screen_flexible_img_tip_data, nextVideo);
                updateTopMargin();
                tipContainer.addView(imageInsideContainer);
                imageInsideContainer.setVisibility(View.GONE);
                LazyInflatedView lazyView = plugin.lazyView;
                if (lazyView != null) {
                    lazyView.isShow();
                }
            }
        }
    }

    /**
     * Plays the next video when its image tip is tapped, then resets the presenter and this layer.
     */
    public static final class NextVideoClickListener implements View.OnClickListener {
        public final NextVideo nextVideo;
        public final FlexibleTipPresenter presenter;

        public NextVideoClickListener(NextVideo nextVideo, FlexibleTipPresenter presenter) {
            this.nextVideo = nextVideo;
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            if (nextVideo == null || presenter == null) {
                return;
            }
            // The params' arg1 entry is passed as the first argument of the click tracking.
            HashMap<String, String> params = presenter.buildNextVideoParams(nextVideo, true);
            presenter.trackClick(params.get("arg1"), params);
            Event event = new Event("kubus://player/request/play_recommend");
            NextVideoPayload nextVideoPayload = new NextVideoPayload(presenter, nextVideo);
            HashMap<String, Object> param = new HashMap<>();
            param.put("video", nextVideoPayload);
            MiscUtils.sendStatistics(0, param, "currentPosition", "component_id", "118696");
            param.put("force_jump_video", Boolean.TRUE);
            event.data = param;
            // The play request is posted on the player's event bus before any local state is
            // reset.
            presenter.mPlayerContext.getEventBus().post(event);
            // Index, payload, the tip views and selectedTag are all cleared before
            // refreshTips(false) is called.
            presenter.index = 0;
            presenter.payload = null;
            // Casts the presenter's lazy view to this layer type, so that view must be a
            // FlexibleTipView.
            FlexibleTipView tipLayer = (FlexibleTipView) presenter.lazyView;
            if (tipLayer.tipContainer != null) {
                tipLayer.tipContainer.removeAllViews();
            }
            tipLayer.selectedTag = null;
            presenter.refreshTips(false);
        }
    }

    /**
     * Opens the full-screen featured list for a tag: it posts the list event carrying the tag,
     * asks the player to hide its controls, then tracks the click.
     */
    public static final class TagClickListener implements View.OnClickListener {
        public final TagDataValue tagValue;
        public final FlexibleTipPresenter presenter;

        public TagClickListener(TagDataValue tagValue, FlexibleTipPresenter presenter) {
            this.tagValue = tagValue;
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            if (tagValue == null || presenter == null) {
                return;
            }
            Event event = new Event("kubus://interact/notification/show_full_screen_featured_list");
            HashMap<String, Object> param = new HashMap<>();
            param.put("tag", tagValue);
            event.data = param;
            presenter.mPlayerContext.getEventBus().post(event);
            presenter.mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            HashMap<String, String> params = presenter.buildTagParams(tagValue, true);
            presenter.trackClick(params.get("arg1"), params);
        }
    }

    /**
     * Reveals the image tip. With animate true it runs animateIn starting from the featured
     * container; with animate false it hides the featured container and shows the image container
     * at full alpha. Once dismissed is set, it returns at once.
     */
    public void showTips(boolean animate) {
        if (dismissed) {
            return;
        }
        super.show();
        View root = this.mInflatedView;
        View container = root.findViewById(R.id.container_id);
        View imageContainer = root.findViewById(R.id.img_container_id);
        View imageContent = root.findViewById(R.id.img_container_content);
        // The container is missing after an earlier switch removed it. It is re-added from
        // selectedTag and the lookup repeated; with no selected tag the method stops after
        // super.show().
        if (container == null) {
            if (selectedTag == null) {
                return;
            }
            addFeaturedTip(selectedTag);
            container = root.findViewById(R.id.container_id);
        }
        if (animate) {
            // Any missing view ends the animated path silently, and exceptions from animateIn are
            // printed and swallowed.
            if (container == null || imageContainer == null || imageContent == null) {
                return;
            }
            try {
                animateIn(root, container, imageContainer, imageContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (imageContainer == null || imageContent == null) {
                return;
            }
            container.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            // Content alpha is restored because hideImageContainer leaves it at 0.
            imageContent.setAlpha(1.0f);
        }
    }

    /**
     * Runs the featured-to-image switch, but returns without doing anything if any of the four
     * views still has an animation attached. Otherwise it reports exposure for each next-video tip
     * and fades the container in over 600 ms, whose end-listener chain swaps in the image tip. It
     * also posts FadeInRunnable to fade the image content in at 800 ms.
     */
    public void animateIn(View root, View container, View imageContainer, View imageContent) {
        if (root.getAnimation() != null) {
            return;
        }
        if (container.getAnimation() != null) {
            return;
        }
        if (imageContainer.getAnimation() != null) {
            return;
        }
        if (imageContent.getAnimation() != null) {
            return;
        }
        // Exposure is tracked once per child carrying a NextVideo tag from updateTips;
        // imageTipExposed is set whenever the presenter and the container exist, even with no
        // children.
        if (plugin != null && tipContainer != null) {
            FlexibleTipPresenter p = this.plugin;
            // track exposure of the next video tips
            if (tipContainer.getChildCount() > 0) {
                for (int i = 0; i < tipContainer.getChildCount(); i++) {
                    View child = tipContainer.getChildAt(i);
                    if (child != null) {
                        Object tag = child.getTag(R.id.full_screen_flexible_img_tip_data);
                        if (tag instanceof NextVideo) {
                            p.trackExposure(p.buildNextVideoParams((NextVideo) tag, false));
                        }
                    }
                }
            }
            p.imageTipExposed = true;
        }
        container.setVisibility(View.VISIBLE);
        // Fades the container from alpha 0 to 1 over 600 ms; the switch to the image tip starts
        // only when this ends.
        AlphaAnimation fadeOutAnim = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet fadeOutAnimSet = new AnimationSet(true);
        fadeOutAnimSet.addAnimation(fadeOutAnim);
        fadeOutAnimSet.setDuration(600L);
        fadeOutAnimSet.setRepeatCount(0);
        fadeOutAnimSet.setFillAfter(false);
        fadeOutAnimSet.setAnimationListener(new ContainerSwitchListener(this, container, root, imageContainer));
        container.startAnimation(fadeOutAnimSet);
        Runnable fadeInImageContent = new FadeInRunnable(this, imageContent);
        // 800 ms is 200 ms after the 600 ms container fade ends. The two timings are independent,
        // because this runnable is posted with a delay rather than chained to the listener.
        root.postDelayed(fadeInImageContent, 800L);
    }

    /**
     * 显示文案(如果tip标签已经显示，直接忽略).
     *
     * @param animate 是否需要带动画显示
     */
    public void showInternal(boolean animate) {
        // Read before super.show(); if the featured container was already visible, only the base
        // show runs and nothing is tracked again.
        boolean isFlexibleTipContainerVisible = isContainerVisible();
        super.show();
        if (!isFlexibleTipContainerVisible) {
            boolean featuredTipTracked = false;
            if (animate) {
                try {
                    View root = this.mInflatedView;
                    View container = root.findViewById(R.id.container_id);
                    if (container == null) {
                        if (selectedTag == null) {
                            return;
                        }
                        addFeaturedTip(selectedTag);
                        // addFeaturedTip already tracked this tag's exposure when the layer was
                        // showing, so the loop below is skipped to avoid reporting it twice.
                        featuredTipTracked = plugin.lazyView != null && plugin.lazyView.isShow();
                        container = root.findViewById(R.id.container_id);
                    }
                    PlayerUtils.setViewAutoTestTag(container, "fullplayer.jingxuan");
                    // The image tip is hidden without animation, so only the featured container
                    // shows during the fade.
                    hideImageContainer(false);
                    container.setVisibility(View.VISIBLE);
                    container.setAlpha(1.0f);
                    View rootRef = this.mInflatedView;
                    // The 300 ms fade-in of the whole root is skipped if the root is still
                    // animating, e.g. mid-hide; the container is made visible regardless.
                    if (rootRef.getAnimation() == null) {
                        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                        AnimationSet fadeInSet = new AnimationSet(true);
                        fadeInSet.addAnimation(fadeIn);
                        fadeInSet.setDuration(300L);
                        fadeInSet.setRepeatCount(0);
                        fadeInSet.setFillAfter(false);
                        fadeInSet.setAnimationListener(new ClearAnimationListener(rootRef));
                        rootRef.startAnimation(fadeInSet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs for both values of animate, reporting exposure for each child tagged with a
            // TagDataValue by addFeaturedTip.
            if (plugin != null && tipContainer != null && !featuredTipTracked) {
                FlexibleTipPresenter p = this.plugin;
                ViewGroup tipContainer = this.tipContainer;
                // track exposure
                if (tipContainer.getChildCount() > 0) {
                    for (int i = 0; i < tipContainer.getChildCount(); i++) {
                        View iv = tipContainer.getChildAt(i);
                        if (iv != null) {
                            Object hotPlugInItem = iv.getTag(R.id.full_screen_flexible_tip_data);
                            if (hotPlugInItem instanceof TagDataValue) {
                                TagDataValue tagDataValue = (TagDataValue) hotPlugInItem;
                                HashMap<String, String> params = p.buildTagParams(tagDataValue, false);
                                p.trackExposure(params);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets tipContainer's top margin to 50 dp on a large-screen or fold device whose display is
     * near-square, and to 0 otherwise. It does nothing unless tipContainer has margin layout
     * params.
     */
    public final void updateTopMargin() {
        try {
            Context context = DebugConfig.getAppContext();
            if (context != null && tipContainer != null && tipContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                int topMargin = 0;
                // large screens and fold screens with a near-square display get an extra top margin
                boolean hasVirtualKey = context.getResources() != null
                        && context.getResources().getConfiguration() != null
                        && (context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                        || DeviceUtils.isFoldScreen(DebugConfig.getAppContext());
                if (hasVirtualKey) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        Display display = wm.getDefaultDisplay();
                        if (display != null) {
                            DisplayMetrics dm = new DisplayMetrics();
                            display.getMetrics(dm);
                            if (dm.widthPixels > 0.0F && dm.heightPixels > 0.0F) {
                                int shortEdge = Math.min(dm.widthPixels, dm.heightPixels);
                                int longEdge = Math.max(dm.widthPixels, dm.heightPixels);
                                // Short edge over long edge: 1200×1600 gives 0.75 and qualifies;
                                // 1080×2400 gives 0.45 and keeps the margin at 0.
                                double ratio = shortEdge * 1.0 / longEdge;
                                if (ratio >= 0.75) {
                                    topMargin = DimenUtils.dpToPx(50);
                                }
                            }
                        }
                    }
                }
                // The margin is written even when it is 0, which clears a 50 dp margin set by an
                // earlier call, e.g. after the display ratio changes.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tipContainer.getLayoutParams();
                lp.topMargin = topMargin;
                tipContainer.setLayoutParams(lp);
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebuggable()) {
                throw t;
            }
        }
    }

    /**
     * Inflates a featured tag tip titled from tagValue, wires its click to TagClickListener, tags
     * it with the value for exposure lookups and appends it to tipContainer. If the layer is
     * showing, it tracks exposure at once. Both tipContainer and plugin must be set.
     */
    public final void addFeaturedTip(TagDataValue tagValue) {
        ViewGroup vg = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.common_full_flexible_featured_tip_ly, tipContainer, false);
        if (vg != null) {
            TextView title = (TextView) vg.findViewById(R.id.title);
            if (title != null) {
                title.setText(tagValue.title);
            }
            vg.setOnClickListener(new TagClickListener(tagValue, plugin));
            vg.setTag(R.id.full_screen_flexible_tip_data, tagValue);
            // The margin is refreshed before each add, so a new tip reflects the current display
            // shape.
            updateTopMargin();
            tipContainer.addView(vg);
            FlexibleTipPresenter p = this.plugin;
            LazyInflatedView lazyView = p.lazyView;
            if (lazyView != null && lazyView.isShow()) {
                // track exposure
                HashMap<String, String> params = p.buildTagParams(tagValue, false);
                p.trackExposure(params);
            }
        }
    }

    @Override
    public void hide() {
        // Every hide goes through animateHide, so it slides the layer out.
        animateHide(true);
    }

    @Override
    public void onInflate(View inflated) {
        // The overlay plugin sees the view first; a root that is not a ViewGroup leaves
        // tipContainer null.
        if (overlayPlugin != null) {
            overlayPlugin.onInflate(inflated);
        }

        if (!(inflated instanceof ViewGroup)) {
            return;
        }

        tipContainer = (ViewGroup) inflated;

        // Only fold screens, whose display shape can change at runtime, re-check the margin on
        // layout changes.
        if (DeviceUtils.isFoldScreen(DebugConfig.getAppContext())) {
            tipContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Comparing with the last size prevents repeated recomputes: setLayoutParams
                    // in updateTopMargin requests another layout, which would otherwise call this
                    // again with the same size.
                    if (isContainerVisible() && (lastWidth != v.getWidth() || lastHeight != v.getHeight())) {
                        updateTopMargin();
                        lastWidth = v.getWidth();
                        lastHeight = v.getHeight();
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        // show() always animates; the image tip path goes through showTips instead.
        showInternal(true);
    }
}
