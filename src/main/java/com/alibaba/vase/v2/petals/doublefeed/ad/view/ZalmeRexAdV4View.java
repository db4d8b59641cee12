/*
 * Binds one double-feed ad card to its views. The constructor finds the child views, fixes the
 * image's scale type and aspect ratio, adds an ad tag, and sends clicks on the card, the more icon
 * and the action text to the presenter. The presenter then fills the card through the setters.
 * setActionText applies an aspect ratio to the image, the video container and the root layout, and
 * setImageUrl loads the picture and sets a blurred background from ImageCacheHolder or from a
 * second fetch. A shadow overlay is inflated from a ViewStub the first time bindItem or
 * bindItemWithFlag(item, true) needs it.
 */
package com.alibaba.vase.v2.petals.doublefeed.ad.view;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.arch.item.ComponentItem;
import app.log3.ImageCacheHolder;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.CacheStatsTracker;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import app.style.DimenStyleParser;
import app.common.helpers.MiscUtils;
import app.feedback.BlurTransformation;
import app.image.effects.feed.ad.view.blur.listener.ZalmeRexAdV4BlurListener;
import app.media.image.loader.ImageFetcher;
import image.loader.ImageRequest;
import app.image.loader.request.ImageTask;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.doublefeed.ad.contract.DoubleFeedAdContract$Presenter;
import com.alibaba.vase.v2.petals.doublefeed.ad.contract.DoubleFeedAdContract$View;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.resource.widget.TagsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.style.StyleVisitor;

public class ZalmeRexAdV4View extends ZalmeRexBaseView<DoubleFeedAdContract$Presenter> implements DoubleFeedAdContract$View<DoubleFeedAdContract$Presenter> {
    /**
     * Last ratio string applied by setActionText; it is null until then and lets a repeated
     * identical ratio skip the re-layout.
     */
    public String ratio;
    /**
     * Null until the ViewStub is first inflated; after that, both bind methods reuse it.
     */
    public ZalmeRexShadowView shadowView;
    /**
     * Built on the first setImageUrl that misses the cache, then reused by every later fetch from
     * this view.
     */
    public BlurTransformation blurTransform;
    public ResponsiveConstraintLayout rootLayout;
    public YKImageView imageView;
    public YKTextView titleView;
    public YKTextView infoView;
    public TagsView tagsView;
    public final ViewStub shadowStub;
    public final TextView actionView;
    public final ImageView moreView;
    public FrameLayout videoContainer;
    /**
     * Task of the latest blur fetch; it is cancelled before a new fetch starts and also on a cache
     * hit.
     */
    public ImageTask imageRequest;

    /**
     * Writes the given string as the action view's text.
     */
    @Override
    public void setAvatarUrl(String text) {
        this.actionView.setText(text);
    }

    /**
     * Inflates the shadow overlay on first use, shows it, and binds the item with margin, anchored
     * to the image view; the cancel callback does nothing.
     */
    @Override // com.alibaba.vase.v2.petals.doublefeed.ad.contract.DoubleFeedAdContract$View
    public void bindItem(ComponentItem componentItem) {
        // The null check matters because a ViewStub replaces itself in its parent on inflate, so a
        // second inflate on it fails.
        if (this.shadowView == null) {
            this.shadowView = (ZalmeRexShadowView) this.shadowStub.inflate();
        }
        DebugModule.showView(this.shadowView);
        this.shadowView.bindWithMargin(componentItem, new ZalmeRexShadowView.FeedbackCallback() {
            @Override
            public void onCancelled() {
            }
        }, this.imageView);
    }

    /**
     * Applies ratioText as the aspect ratio of the image, the video container and the root layout;
     * flag is not read. It returns without change for an empty string, a missing or
     * non-ConstraintLayout render view, or a string equal to the stored one.
     */
    @Override
    public void setActionText(String ratioText, boolean flag) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("setImageRatio", MiscUtils.concat("ratio=", ratioText));
        }
        if (!TextUtils.isEmpty(ratioText) && this.renderView != null && (this.renderView instanceof ConstraintLayout)) {
            // Example: with "16:9" stored, another "16:9" is skipped, while "4:3" is stored and
            // all three views are laid out again.
            if (TextUtils.isEmpty(this.ratio) || !ratioText.equals(this.ratio)) {
                this.ratio = ratioText;
                ImageView image = this.imageView;
                if (image != null && (image.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
                    this.renderView.getContext();
                    layoutParams.dimensionRatio = CacheStatsTracker.parseRatio(this.ratio);
                    // The edited params are set back so the view requests a new layout with the
                    // new ratio.
                    this.imageView.setLayoutParams(layoutParams);
                }
                FrameLayout container = this.videoContainer;
                if (container != null && (container.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                    ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) this.videoContainer.getLayoutParams();
                    this.renderView.getContext();
                    containerParams.dimensionRatio = CacheStatsTracker.parseRatio(this.ratio);
                    this.videoContainer.setLayoutParams(containerParams);
                }
                // The root layout receives the raw string, not the parsed value.
                this.rootLayout.setRatio(ratioText);
            }
        }
    }

    /**
     * When show is true, this inflates the overlay if needed, makes it visible and rebinds it
     * without a feedback callback. When show is false, it only hides the overlay, and shadowView
     * may still be null at that point.
     */
    @Override // com.alibaba.vase.v2.petals.doublefeed.ad.contract.DoubleFeedAdContract$View
    public void bindItemWithFlag(ComponentItem componentItem, boolean show) {
        if (show) {
            if (this.shadowView == null) {
                this.shadowView = (ZalmeRexShadowView) this.shadowStub.inflate();
            }
            // An alpha of exactly 0 would keep the overlay invisible after showView, so it is
            // reset to 1; any other alpha is kept.
            if (this.shadowView.getAlpha() == 0.0f) {
                this.shadowView.setAlpha(1.0f);
            }
            DebugModule.showView(this.shadowView);
            this.shadowView.bindData(componentItem, null, this.imageView);
            return;
        }
        DebugModule.hideView(this.shadowView);
    }

    /**
     * Passes the visibility constant to the image view and does nothing when the image view is
     * null.
     */
    @Override
    public void setVideoPosition(int visibility) {
        ImageView image = this.imageView;
        if (image != null) {
            image.setVisibility(visibility);
        }
    }

    /**
     * Maps each view to a style key; only tagsView is treated as optional, and the other views are
     * assumed present.
     */
    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "CardHeaderTitle");
        styleVisitor.bindStyle(this.moreView, "CardFooterTitle");
        styleVisitor.bindStyle(this.actionView, "CardFooterTitle");
        styleVisitor.bindStyle(this.infoView, "Reason");
        TagsView tags = this.tagsView;
        if (tags != null) {
            styleVisitor.bindStyle(tags, "CardFooterTitle");
        }
    }

    /**
     * Shows the fixed label when mark, its data or its text is missing. Otherwise it shows the
     * mark text and sets a fixed background color, so the fallback path leaves the earlier
     * background as it was.
     */
    @Override
    public void setMark(Mark mark) {
        YKTextView info = this.infoView;
        if (info != null) {
            if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text)) {
                this.infoView.setText("广告");
                return;
            }
            this.infoView.setText(mark.data.text);
            this.infoView.setBackgroundColor(312319912);
        }
    }

    @Override
    public Object getMoreView() {
        return this.moreView;
    }

    /**
     * Rounds the container's corners with the secondary-medium radius on every call before
     * returning it; it needs getRenderView() to be set for the context.
     */
    @Override
    public FrameLayout getVideoContainer() {
        ViewUtils.setRoundCorner(this.videoContainer, DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.radius_secondary_medium));
        return this.videoContainer;
    }

    /**
     * Loads url into the image view, then gives that view a blurred background, either from the
     * cache at once or through a blur fetch whose success handler reads the cache again.
     */
    @Override
    public void setImageUrl(String url) {
        YKImageView image = this.imageView;
        if (image != null) {
            ImageLoader.loadImage(image, url);
        }
        // A blurred copy of the image is the background; it comes from the cache when present.
        Bitmap bitmap = ImageCacheHolder.getInstance().get(url);
        // A recycled bitmap cannot be drawn, so it counts as a miss.
        if (bitmap == null || bitmap.isRecycled()) {
            // Clears the background left by an earlier url so it does not show under the new image
            // while the fetch runs.
            this.imageView.setBackground(null);
            if (this.blurTransform == null) {
                BlurTransformation blurTransformation = new BlurTransformation(this.imageView.getContext(), 25, 10);
                this.blurTransform = blurTransformation;
                blurTransformation.callback = new ZalmeRexAdV4BlurListener(this);
            }
            BlurTransformation transformation = this.blurTransform;
            try {
                // Stops the previous fetch so that only the newest url's request stays active.
                if (this.imageRequest != null) {
                    this.imageRequest.cancel();
                }
                ImageRequest request = ImageFetcher.instance().load(url);
                // transformation was just assigned, so it is not null here; without it, no fetch
                // would start.
                if (transformation != null) {
                    request.addProcessor(transformation);
                    request.successListener = new EventHandler() {
                        @Override
                        public boolean onHappen(Event2 event) {
                            ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
                            // Intermediate results are ignored, so only the final image triggers
                            // the background.
                            if (successEvent != null && !successEvent.intermediate && successEvent.drawable != null) {
                                // The background comes from the cache under url, not from
                                // event.drawable, so it appears only if an entry exists by the
                                // time success fires.
                                Bitmap blurBitmap = ImageCacheHolder.getInstance().get(url);
                                if (DebugConfig.isDebug()) {
                                    Logger2.logVerbose("ZalmeRexAdView", MiscUtils.newBuilder("setImageUrl success, url=").append(url).append(" blurBitmap:").append(blurBitmap).toString());
                                }
                                if (blurBitmap != null && !blurBitmap.isRecycled()) {
                                    ZalmeRexAdV4View.this.imageView.setBackground(new BitmapDrawable(ZalmeRexAdV4View.this.imageView.getResources(), blurBitmap));
                                }
                            }
                            return false;
                        }
                    };
                    request.failListener = new EventHandler() {
                        @Override
                        public boolean onHappen(Event2 event) {
                            ImageFailEvent failEvent = (ImageFailEvent) event;
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("ZalmeRexAdView", MiscUtils.newBuilder("setImageUrl fail, code=").append(failEvent.resultCode).append("; url=").append(url).toString());
                            }
                            return false;
                        }
                    };
                    this.imageRequest = request.fetch();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ZalmeRexAdView", "setImageUrl  set blur background from cache  url=" + url + " blurBitmap:" + bitmap);
            }
            // On a cache hit, a pending fetch is no longer needed, so it is cancelled and dropped.
            if (this.imageRequest != null) {
                this.imageRequest.cancel();
                this.imageRequest = null;
            }
            this.imageView.setBackground(new BitmapDrawable(this.imageView.getResources(), bitmap));
        }
    }

    /**
     * Sets the text size in pixels from the posteritem_maintitle style value on every call, before
     * the text; intValue drops any fraction.
     */
    @Override
    public void setTitle(String title) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "posteritem_maintitle").intValue());
        this.titleView.setText(title);
    }

    /**
     * view must be a ResponsiveConstraintLayout whose image has ConstraintLayout params, or the
     * casts throw.
     */
    public ZalmeRexAdV4View(View view) {
        super(view);
        this.ratio = null;
        int backgroundRes = R.drawable.vase_double_feed_bg_v4;
        // When the switch is on, the card uses the v4 background drawable with zero padding;
        // otherwise the layout's own background and padding stay.
        if (SwitchUtil.isEnabled()) {
            view.setBackgroundResource(backgroundRes);
            view.setPadding(0, 0, 0, 0);
        }
        this.rootLayout = (ResponsiveConstraintLayout) view;
        YKImageView image = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.imageView = image;
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView.setForceImgBg(true);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
        view.getContext();
        // The ratio declared in the layout passes through parseRatio once here, before any
        // setActionText call replaces it.
        layoutParams.dimensionRatio = CacheStatsTracker.parseRatio(layoutParams.dimensionRatio);
        this.imageView.setLayoutParams(layoutParams);
        this.titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        this.infoView = (YKTextView) view.findViewById(R.id.ad_info);
        this.tagsView = (TagsView) view.findViewById(R.id.yk_item_tag);
        this.actionView = (TextView) view.findViewById(R.id.yk_item_action);
        // A single typeface is shared by the action and info text.
        Typeface typeface = FontUtils.getTypeface();
        this.actionView.setTypeface(typeface);
        this.infoView.setTypeface(typeface);
        this.moreView = (ImageView) view.findViewById(R.id.yk_item_more);
        TagsView tags = this.tagsView;
        if (tags != null) {
            // The tag is added once at construction, not on each bind.
            tags.addTag("广告");
        }
        // Each listener reads mPresenter at click time, so the presenter may be attached after
        // construction.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZalmeRexAdV4View.this.mPresenter.doAction();
            }
        });
        this.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZalmeRexAdV4View.this.mPresenter.release();
            }
        });
        this.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZalmeRexAdV4View.this.mPresenter.doGuideAction();
            }
        });
        this.videoContainer = (FrameLayout) view.findViewById(R.id.yk_item_video_container);
        // The stub is only found here and is inflated later, on demand.
        this.shadowStub = (ViewStub) view.findViewById(R.id.shadow_view);
    }
}
