/*
 * Binds a live-stream feed card: a cover image, a title, a bottom label and an optional mark icon
 * placed in front of the title. The title string is kept in the title field so that the icon's
 * image callbacks, which finish later, can redraw the title. When the mark image loads, its
 * success handler works out the icon's width at a fixed height and prefixes the title with enough
 * full-width spaces to leave room for it. On load failure, or with no mark URL, the plain title is
 * shown. setTopMarkImage reads the stored title, so showTitle must run first for the title to be
 * redrawn.
 */
package com.alibaba.vase.v2.petals.feedpgcplaylive.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class FeedPgcPlayLiveView extends AbsView<FeedPgcPlayLiveContract$Presenter> implements FeedPgcPlayLiveContract$View<FeedPgcPlayLiveContract$Presenter> {
    public YKImageView coverImage;
    public TextView labelView;
    public TUrlImageView iconView;
    public final int defaultSize = 81;
    public TextView titleView;
    /**
     * Last string passed to showTitle; the icon listeners and setTopMarkImage read it to redraw
     * the title after the mark is resolved.
     */
    public String title;

    public FeedPgcPlayLiveView(View view) {
        super(view);
        this.coverImage = (YKImageView) view.findViewById(R.id.feed_cover);
        this.titleView = (TextView) view.findViewById(R.id.feed_pgc_play_live_title);
        this.labelView = (TextView) view.findViewById(R.id.feed_lb_tx);
        this.iconView = (TUrlImageView) view.findViewById(R.id.feed_pgc_play_live_icon);
    }

    @Override
    public void setCoverUrl(String str) {
        if (!TextUtils.isEmpty(str) && this.coverImage != null) {
            this.coverImage.setImageUrl(null);
            DebugModule.loadImageSimple(str, this.coverImage, R.drawable.feed_card_video_bg, null);
        }
    }

    @Override
    public void showTitle(String str, boolean applyText) {
        // On empty input the view is hidden and the stored title is cleared.
        if (TextUtils.isEmpty(str)) {
            this.title = str;
            DebugModule.hideView(this.titleView);
            return;
        }
        DebugModule.showView(this.titleView);
        this.title = str;
        // With applyText false, only the field and the visibility change; the text is set later by
        // setTopMarkImage, either plainly through showTitle or indented through setIndentedTitle.
        if (applyText) {
            this.titleView.setText(str);
        }
    }

    @Override
    public void setBottomHint(String str) {
        if (!TextUtils.isEmpty(str)) {
            DebugModule.showView(this.labelView);
            this.labelView.setText(str);
            return;
        }
        DebugModule.hideView(this.labelView);
    }

    @Override
    public void setMarkInfo(String mark, String extra) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        getRenderView().setOnClickListener(onClickListener);
    }

    @Override
    public void setTopMarkImage(String str) {
        if (this.iconView != null) {
            // An empty mark URL hides the icon and redraws any stored title without indentation.
            if (TextUtils.isEmpty(str)) {
                this.iconView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.title)) {
                    showTitle(this.title, true);
                    return;
                }
                return;
            }
            Context context = getRenderView().getContext();
            // Loading is skipped when the context is an Activity that is already destroyed; the
            // icon then keeps its previous visibility. Contexts that are not Activities always
            // proceed.
            if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageUrl(null);
                this.iconView.succListener(new EventHandler() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                        if (imageSuccessEvent != null) {
                            // 81 is the fallback indent width, used when the ratio computation
                            // below throws.
                            int i = 81;
                            // Height is the resource_size_16 dimension in pixels. For example,
                            // with a height of 48 and a 100x50 drawable, the width is 48*100/50 =
                            // 96, and adding 1 gives 97.
                            double height = ((double) DimenUtils.getDimen(FeedPgcPlayLiveView.getRenderViewOf(FeedPgcPlayLiveView.this).getContext(), R.dimen.resource_size_16)) * 1.0d;
                            try {
                                // width of the icon when scaled to the given height
                                i = ((int) (height * imageSuccessEvent.drawable.getIntrinsicWidth() / imageSuccessEvent.drawable.getIntrinsicHeight())) + 1;
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            // Without a stored title there is nothing to indent, so the loaded
                            // icon is only shown.
                            if (!TextUtils.isEmpty(FeedPgcPlayLiveView.getTitle(FeedPgcPlayLiveView.this))) {
                                FeedPgcPlayLiveView.applyIndentedTitle(FeedPgcPlayLiveView.this, FeedPgcPlayLiveView.getTitle(FeedPgcPlayLiveView.this), i);
                            }
                        }
                        return false;
                    }
                });
                this.iconView.failListener(new EventHandler() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        // On failure the title falls back to plain text with no indent.
                        if (!TextUtils.isEmpty(FeedPgcPlayLiveView.getTitle(FeedPgcPlayLiveView.this))) {
                            FeedPgcPlayLiveView.this.showTitle(FeedPgcPlayLiveView.getTitle(FeedPgcPlayLiveView.this), true);
                        }
                        return false;
                    }
                });
                // Both listeners are attached before the URL is set, so they are in place when the
                // load completes.
                this.iconView.setImageUrl(str);
            }
        }
    }

    /**
     * These static helpers let the anonymous listeners above reach renderView, title and
     * setIndentedTitle through the outer instance.
     */
    public static View getRenderViewOf(FeedPgcPlayLiveView feedPgcPlayLiveView) {
        return feedPgcPlayLiveView.renderView;
    }

    public static String getTitle(FeedPgcPlayLiveView feedPgcPlayLiveView) {
        return feedPgcPlayLiveView.title;
    }

    public static void applyIndentedTitle(FeedPgcPlayLiveView feedPgcPlayLiveView, String str, int i) {
        feedPgcPlayLiveView.setIndentedTitle(str, i);
    }

    // Prefixes the title with full-width spaces so that it leaves room for an icon of the given width
    public final void setIndentedTitle(String str, int i) {
        String text;
        String padding = "";
        Rect rect = new Rect();
        TextPaint paint = this.titleView.getPaint();
        int index = 0;
        // The width of one CJK sample character in the title's paint is used as the width of one
        // full-width space.
        paint.getTextBounds("哈", 0, 1, rect);
        int width = rect.width();
        // padCount is the icon width divided by the glyph width, rounded up. For example, i=97 and
        // width=40 give 97/40=2 with remainder 17, so 3 spaces; i=80 gives exactly 2.
        int padCount = width != 0 ? (i % width == 0 ? (i / width) : (i / width) + 1) : 0;
        for (; index < padCount; index++) {
            padding = "　" + padding;
        }
        // When the width divides exactly, the padding ends flush with the icon, so one normal
        // space is added as a gap. For example, i=80 and width=40 give two full-width spaces plus
        // " ". When the count was rounded up, the extra space already leaves a gap.
        if (i % width == 0) {
            text = padding + " ";
        } else {
            text = padding;
        }
        this.titleView.setText(text + str);
    }
}
