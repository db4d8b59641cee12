/*
 * Renders a live card and adjusts how its cover image is fetched. The presenter fills the title,
 * uploader, live icon and text through the setters; setImageUrl stores the URL, registers this
 * view as image-success listener and starts the load. When the image arrives, onHappen computes
 * the on-screen column width from the static screen width, spacing and edge padding and the
 * presenter's index, derives a minimum width from the GIF or JPEG scale, and reloads the URL with
 * noResize=1 if the decoded image is narrower. Card clicks go back to the presenter's doAction.
 */
package com.alibaba.vase.v2.petals.live.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.config.remote.image.scale.AdStatsReporter;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.common.helpers.MiscUtils;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.image.loader.process.bitmap.BitmapProcessor;

import com.alibaba.vase.v2.petals.live.contract.ZalmeRexLiveContract$Presenter;
import com.alibaba.vase.v2.petals.live.contract.ZalmeRexLiveContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class ZalmeRexLiveView extends AbsView<ZalmeRexLiveContract$Presenter> implements ZalmeRexLiveContract$View<ZalmeRexLiveContract$Presenter>, View.OnClickListener, EventHandler {
    /**
     * Static and shared by every instance: filled by the first constructor that still sees the
     * sentinel values, then reused by all later views.
     */
    public static float gifScale = 0.0f;
    public static float jpgScale = 0.0f;
    public static int screenWidth = 0;
    /**
     * Sentinel: while it still equals this text the constructor fetches the remote scale config
     * and parses "gif,jpg" into gifScale and jpgScale; if the fetched text does not split into
     * exactly two parts, both scales stay 0.
     */
    public static String scaleConfig = "0.95,0.1";
    public static int spacing = -1;
    /**
     * Set to opaque black (0xFF000000 in ARGB) when still 0.
     */
    public static int defaultBgColor;
    private static final String tag = "ZalmeRexLiveView";
    /**
     * Last URL given to setImageUrl; onHappen appends the noResize parameter to this value.
     */
    public String imageUrl = null;
    /**
     * Per instance, so every constructor reads it again from dim_7.
     */
    public int edgePadding = -1;
    public YKImageView yk_item_img;
    public YKTextView yk_item_uploader_title;
    public TUrlImageView yk_item_uploader_img;
    public TUrlImageView yk_item_live_icon;
    public TextView yk_item_live_text;
    public YKTextView titles;
    public TUrlImageView more_icon;
    public YKTextView like_text;

    public ZalmeRexLiveView(View view) {
        super(view);
        this.yk_item_img = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titles = (YKTextView) view.findViewById(R.id.titles);
        this.yk_item_uploader_img = (TUrlImageView) view.findViewById(R.id.yk_item_uploader_img);
        this.yk_item_live_icon = (TUrlImageView) view.findViewById(R.id.yk_item_live_icon);
        this.yk_item_live_text = (TextView) view.findViewById(R.id.yk_item_live_text);
        this.yk_item_uploader_img.setLormedorOptions(new PhenixOptions().bitmapProcessors(new BitmapProcessor()));
        this.more_icon = (TUrlImageView) view.findViewById(R.id.more_icon);
        this.yk_item_uploader_title = (YKTextView) view.findViewById(R.id.yk_item_uploader_title);
        this.like_text = (YKTextView) view.findViewById(R.id.like_text);
        // The like counter is never shown by this class.
        this.like_text.setVisibility(View.GONE);
        // Both the whole card and the more icon report here, but onClick only acts on the card.
        view.setOnClickListener(this);
        this.more_icon.setOnClickListener(this);
        // Screen width is read once and kept in the static field, so every later view sizes images
        // against that first value.
        if (screenWidth == 0) {
            screenWidth = ViewUtils.getScreenWidth(view.getContext());
            SwitchUtil.isLiteMode();
        }
        if (spacing == -1) {
            spacing = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.dim_6);
        }
        if (edgePadding == -1) {
            edgePadding = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.dim_7);
        }
        if (scaleConfig.equals("0.95,0.1")) {
            scaleConfig = AdStatsReporter.getImageScaleConfig();
            String[] split = scaleConfig.split(",");
            if (split.length == 2) {
                gifScale = Float.parseFloat(split[0]);
                jpgScale = Float.parseFloat(split[1]);
            }
        }
        if (defaultBgColor == 0) {
            defaultBgColor = -16777216;
        }
    }

    @Override
    public void setTitle(String url) {
        // Hidden when there is no URL or in lite mode, so lite mode never shows the live icon.
        if (TextUtils.isEmpty(url) || SwitchUtil.isLiteMode()) {
            DebugModule.hideView(this.yk_item_live_icon);
            return;
        }
        DebugModule.showView(this.yk_item_live_icon);
        this.yk_item_live_icon.setImageUrl(url);
    }

    @Override
    public void setFeedItemValue(FeedItemValue feedItemValue) {
        if (feedItemValue != null) {
            refreshLayout();
        }
    }

    public final void refreshLayout() {
    }

    @Override
    public void setUploader(UploaderDTO uploaderDTO) {
        // A null uploader clears the title to an empty string; a null icon leaves whatever image
        // the avatar view already holds.
        String name = "";
        String icon = null;
        if (uploaderDTO != null) {
            name = uploaderDTO.getName();
            icon = uploaderDTO.getIcon();
        }
        this.yk_item_uploader_title.setText(name);
        if (icon != null) {
            this.yk_item_uploader_img.setImageUrl(icon);
        }
    }

    @Override
    public void setMore(MoreDTO moreDTO) {
    }

    @Override
    public void onClick(View view) {
        // Clicks on the more icon fall through with no action; only the card's root view routes to
        // the presenter.
        if (!view.equals(this.more_icon) && view == this.renderView) {
            this.mPresenter.doAction();
        }
    }

    @Override
    public boolean onHappen(Event2 event) {
        // The cast relies on this handler being registered only as the image success listener in
        // setImageUrl.
        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
        // In lite mode nothing happens, not even unregistering the listener.
        if (!SwitchUtil.isLiteMode()) {
            int intrinsicWidth = imageSuccessEvent.drawable.getIntrinsicWidth();
            int intrinsicHeight = imageSuccessEvent.drawable.getIntrinsicHeight();
            String str = this.imageUrl;
            int index = this.mPresenter.getIndex();
            // Unregistering first makes the check one-shot per setImageUrl call, so loading the
            // noResize URL below does not call back here again.
            this.yk_item_img.succListener(null);
            if (index > 0) {
                // Width of one column: screen width minus the gaps between index columns and both
                // edge paddings, divided by index. For example 1080 px wide, index 2, spacing 12
                // and edgePadding 14 give round((1080 - 12 - 28) / 2) = 520; a single column is
                // forced to 750.
                int imageWidth = Math.round((screenWidth - (index - 1) * spacing - edgePadding * 2) * 1.0f / index);
                if (index == 1) {
                    imageWidth = 750;
                }
                // GIFs are capped at 448 px, other images scale with the configured factor
                long minWidth = 448L;
                // With gifScale 0.95 and imageWidth 520, gifWidth is 494, above 448, so minWidth
                // stays 448; a gifWidth of 448 or less replaces it. With jpgScale 0.1 a non-GIF
                // gets minWidth 52.
                if (str.contains(".gif")) {
                    long gifWidth = Math.round(gifScale * 1.0d * imageWidth);
                    if (gifWidth <= 448L) {
                        minWidth = gifWidth;
                    }
                } else {
                    minWidth = Math.round(jpgScale * 1.0d * imageWidth);
                }
                // A URL that already has a query string gets the noResize parameter appended with
                // "&".
                if (!TextUtils.isEmpty(str) && intrinsicWidth < minWidth) {
                    if (str.indexOf("?") == -1) {
                        str = MiscUtils.concat(str, "?noResize=1");
                    } else {
                        str = MiscUtils.concat(str, "&noResize=1");
                    }
                    // Debug builds log the same fields twice, once through Logger2 and once
                    // through MiscUtils.appendAndLog.
                    if (DebugConfig.isDebug()) {
                        StringBuilder builder = MiscUtils.newBuilder("setNoSizeImageUrl use noResizes url:", str, " w:", intrinsicWidth, " h:");
                        MiscUtils.appendIntTextLong(builder, intrinsicHeight, " minW:", minWidth);
                        MiscUtils.appendTextIntTextInt(builder, " span:", index, " imgW:", imageWidth);
                        Logger2.logErrorWithTag(tag, new Object[]{builder.append(" gifScale:").append(gifScale).append(" jpg:").append(jpgScale).append(" scaleConfig:").append(scaleConfig).toString()});
                        StringBuilder secondBuilder = new StringBuilder();
                        secondBuilder.append("setNoSizeImageUrl use noResizes url:");
                        secondBuilder.append(str);
                        secondBuilder.append(" w:");
                        secondBuilder.append(intrinsicWidth);
                        secondBuilder.append(" h:");
                        MiscUtils.appendIntTextLong(secondBuilder, intrinsicHeight, " minW:", minWidth);
                        MiscUtils.appendTextIntTextInt(secondBuilder, " span:", index, " imgW:", imageWidth);
                        MiscUtils.appendAndLog(secondBuilder.append(" gifScale:").append(gifScale).append(" jpg:").append(jpgScale).append(" scaleConfig:"), scaleConfig, tag);
                    }
                    this.yk_item_img.setImageUrl(str);
                } else if (DebugConfig.isDebug()) {
                    StringBuilder builder = MiscUtils.newBuilder("setNoSizeImageUrl use resize url:", str, " w:", intrinsicWidth, " h:");
                    MiscUtils.appendIntTextLong(builder, intrinsicHeight, " minW:", minWidth);
                    MiscUtils.appendTextIntTextInt(builder, " span:", index, " imgW:", imageWidth);
                    Logger2.logVerbose(tag, new Object[]{builder.append(" gifScale:").append(gifScale).append(" jpg:").append(jpgScale).append(" scaleConfig:").append(scaleConfig).toString()});
                }
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public void setLabel(String text, int style) {
        this.titles.setText(text);
    }

    @Override
    public void setIcon(String text) {
        if (TextUtils.isEmpty(text)) {
            DebugModule.hideView(this.yk_item_live_text);
            return;
        }
        DebugModule.showView(this.yk_item_live_text);
        this.yk_item_live_text.setText(text);
    }

    @Override
    public void setShowLabel(boolean show) {
        // The flag only controls whether the cover draws its background.
        this.yk_item_img.setForceDrawBg(show);
    }

    @Override
    public void setImageUrl(String url) {
        // The URL is saved and this view registered as success listener before loading, so
        // onHappen can compare the decoded width against the layout and reload if needed.
        this.imageUrl = url;
        this.yk_item_img.succListener(this);
        ImageLoader.loadImage(this.yk_item_img, url, false);
    }
}
