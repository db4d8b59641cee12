/*
 * Binds a feed cell to its widgets: a cover image, a titles widget, a recommendation-reason label,
 * a watermark image and an optional BarrageView overlay. The presenter calls the set/bind methods
 * to fill the cell, and clicks are sent back to the presenter as doAction or reset. Screen width,
 * item gap, subtitle mode and the image scale factors are static, so they are computed by the
 * first instance and shared by all later ones. Each setImageUrl registers this view as the image's
 * success listener, and onHappen then checks the loaded size once and may reload the cover without
 * server-side resizing.
 */
package com.alibaba.vase.v2.petals.cellfold.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.log3.ColorParser;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import app.base.core.util.DlnaUtils;
import obbevia.view.BarrageView;
import app.abtest.stats.ad.image.helper.AdStatsReporter;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import core.helper.text.builder.StringHelper;

import com.alibaba.vase.v2.petals.cell.widget.PhoneBaseWidget;
import com.alibaba.vase.v2.petals.cellfold.contract.ObbeViaContract$Presenter;
import com.alibaba.vase.v2.petals.cellfold.contract.ObbeViaContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.Map;

public class ObbeViaView extends AbsView<ObbeViaContract$Presenter>
        implements ObbeViaContract$View<ObbeViaContract$Presenter>,View.OnClickListener,EventHandler {

    /**
     * Zero until the first instance is built; the constructor fills it once and later instances
     * reuse it.
     */
    public static int screenWidth;
    /**
     * -1 means "not yet read from resources"; it is static, so the dimension is read once for all
     * instances.
     */
    public static int itemGap = -1;
    public String imageUrl = null;
    public Action reasonAction = null;
    public int sidePadding = -1;

    /**
     * While it still holds this default string the constructor treats the scale factors as
     * unloaded; once replaced by the configured value it is never parsed again.
     */
    public static String scaleConfig = "0.95, 0.1";
    /**
     * Fraction of the computed column width that a GIF cover must reach, further capped at 448px
     * in onHappen.
     */
    public static float gifScale;
    /**
     * Fraction of the computed column width that a non-GIF cover must reach before a no-resize
     * reload is skipped.
     */
    public static float jpgScale;

    /**
     * When true, reason text is shown as the titles widget's subtitle rather than in the separate
     * reason label.
     */
    public static boolean useSubtitleMode;

    /**
     * One listener instance is shared by all cells and passed to every beginUpdate/endUpdate pair.
     */
    public static PhoneCommonTitlesWidget.TitlesListener titlesListener = new PhoneCommonTitlesWidget.TitlesListener();
    public PhoneBaseWidget rootView;
    public YKImageView imageView;
    public PhoneCommonTitlesWidget titlesWidget;
    public YKImageView waterMarkView;
    public BarrageView overlay;

    public ObbeViaView(View view) {
        super(view);

        rootView = (PhoneBaseWidget) view;
        imageView = view.findViewById(R.id.yk_item_img);
        titlesWidget = view.findViewById(R.id.titles);

        YKTextView reasonView = view.findViewById(R.id.reason);
        waterMarkView = view.findViewById(R.id.yk_item_water_mark);

        // Hands the found children to the root widget, which positions them; the preview stub is
        // passed as null.
        rootView.setImageView(imageView);
        rootView.setTitlesView(titlesWidget);
        rootView.setReasonView(reasonView);
        rootView.setPreviewViewStub(null);
        rootView.setWaterMarkView(waterMarkView);
        // Clicks on the whole cell arrive in onClick with the root view as the source.
        rootView.setOnClickListener(this);

        // Only a real ViewStub is passed on, since the same id can resolve to another view type.
        View stub = view.findViewById(R.id.yk_item_player_container_view_stub);
        if (null != stub && stub instanceof ViewStub) {
            rootView.setmPlayerContainerVS((ViewStub) stub);
        }

        if (0 == screenWidth) {
            screenWidth = ViewUtils.getScreenWidth(view.getContext());
            useSubtitleMode = SwitchUtil.isSubtitleModeEnabled();
        }

        if (-1 == itemGap) {
            itemGap = view.getResources().getDimensionPixelSize(R.dimen.dim_6);
        }

        if (-1 == sidePadding) {
            sidePadding = view.getResources().getDimensionPixelSize(R.dimen.dim_7);
        }

        // The configured string is split on a comma into exactly two numbers, GIF first, then JPG;
        // with any other count the scale fields keep their previous values.
        if (scaleConfig.equals("0.95, 0.1")) {
            scaleConfig = AdStatsReporter.getImageScaleConfig();
            String[] temps = scaleConfig.split(",");
            if (temps.length == 2) {
                gifScale = Float.parseFloat(temps[0]);
                jpgScale = Float.parseFloat(temps[1]);
            }
        }

        if (null != overlay) {
            overlay.release();
            ((FrameLayout) overlay.getParent()).removeView(overlay);
        }
    }

    @Override
    public void resetViews() {
        DebugModule.showView(titlesWidget);
    }

    /**
     * With the subtitle hidden, the title may use two lines; otherwise it gets one line and the
     * subtitle shows only when subTag is non-empty.
     */
    @Override
    public void setTagInfo(boolean hideSub, String subTag, int color) {
        titlesWidget.beginUpdate(titlesListener);
        titlesWidget.setSubtitle(subTag);
        titlesWidget.setSubtitleTextColor(color);
        titlesWidget.setNeedShowSubtitle(!TextUtils.isEmpty(subTag) && !hideSub);
        titlesWidget.setTitleLines(hideSub ? 2 : 1);
        titlesWidget.endUpdate(titlesListener);
    }

    @Override
    public void bindStyle(StyleVisitor sv) {
        sv.bindStyle(imageView, "Score");
    }

    /**
     * Returns whether a reason is shown. All titles changes happen between beginUpdate and
     * endUpdate so they apply as one batch. In subtitle mode the reason text becomes the subtitle,
     * the separate label is hidden, and the reason's action is kept for onClick. Otherwise the
     * label gets the text, colour, icon and clickability. A missing reason or empty title hides
     * the label and clears the stored action.
     */
    @Override
    public boolean bindReasonStyle(Reason reason, Css css) {
        boolean needShow = false;
        titlesWidget.beginUpdate(titlesListener);
        if (reason != null && reason.text != null && !TextUtils.isEmpty(reason.text.title)) {
            if (useSubtitleMode) {
                titlesWidget.setSubtitle(reason.text.title);
                titlesWidget.setSubtitleTextColor(0);
                reasonAction = reason.action;

                rootView.setNeedShowReason(false);
                titlesWidget.setNeedShowSubtitle(true);
                needShow = true;
            } else {
                YKTextView reasonView = rootView.getReasonView();
                if (reasonView != null) {
                    needShow = true;

                    DlnaUtils.getInstance().handleReason(reason);
                    reasonView.setTypeface(FontUtils.getTypeface());

                    Resources resources = reasonView.getResources();
                    //text & color
                    reasonView.setText(reason.text.title);

                    // The reason's own colour wins; the css colour is used only when the reason
                    // gives none.
                    String textColor = reason.text.textColor;

                    if (TextUtils.isEmpty(textColor) && css != null && !TextUtils.isEmpty(css.color)) {
                        textColor = css.color;
                    }

                    reasonView.setTextColor(ColorParser.parseColor(textColor));

                    // A 14-unit square icon sits to the left of the text with a 4-unit padding;
                    // without an icon URL any earlier icon is cleared so a reused cell shows none.
                    if (!TextUtils.isEmpty(reason.icon)) {
                        // icon
                        String iconUrl = reason.icon;
                        int paddingLeft = resources.getDimensionPixelSize(R.dimen.dim_4);
                        int iconWidth = resources.getDimensionPixelOffset(R.dimen.resource_size_14);
                        int iconHeight = resources.getDimensionPixelOffset(R.dimen.resource_size_14);
                        reasonView.setIconUrl(iconUrl, paddingLeft, iconWidth, iconHeight);
                    } else {
                        reasonView.setIcon(null, 0);
                    }
                    // action
                    reasonView.setClickable(reason.action != null && !DeviceUtils.isAccessibilityEnabled());
                }

                rootView.setNeedShowReason(needShow);
                if (needShow) {
                    titlesWidget.setSubtitle(null);
                }

                titlesWidget.setNeedShowSubtitle(needShow);
            }
        } else {
            rootView.setNeedShowReason(false);
            reasonAction = null;
        }
        titlesWidget.endUpdate(titlesListener);
        return needShow;
    }

    @Override
    public PhoneBaseWidget getRootView() {
        return rootView;
    }

    @Override
    public void initStyleVisitor(StyleVisitor sv) {
        super.initStyleVisitor(sv);
        sv.bindStyle(imageView, "Img");
    }

    /**
     * The old overlay is released and removed from its FrameLayout parent before the new one is
     * stored, so a reused cell never holds two overlays.
     */
    @Override
    public void setReasonAction(BarrageView actionView) {
        if (null != overlay) {
            overlay.release();
            ((FrameLayout) overlay.getParent()).removeView(overlay);
        }

        overlay = actionView;
    }

    /**
     * Without a view, watermark or image URL the watermark is hidden. Otherwise sizing is posted
     * so it runs after layout, when the cover image has real dimensions.
     */
    @Override
    public void setWatermark(final WaterMark watermark) {
        if (waterMarkView == null || watermark == null || TextUtils.isEmpty(watermark.img)) {
            DebugModule.hideView(waterMarkView);
        } else {
            waterMarkView.setBgColor(Color.TRANSPARENT);
            waterMarkView.post(new Runnable() {
                @Override
                public void run() {
                    DebugModule.showView(waterMarkView);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) waterMarkView.getLayoutParams();
                    int imageWidth = imageView.getWidth();
                    int imageHeight = imageView.getHeight();
                    // The watermark's x, y, w and h are fractions of the cover size; for example w
                    // = 0.2 on a 500px-wide image gives a 100px-wide watermark.
                    int width = (int) (watermark.w * imageWidth);
                    int height = (int) (watermark.h * imageHeight);
                    int top = (int) (watermark.y * imageHeight);
                    int left = (int) (watermark.x * imageWidth);
                    // Layout params are set only when a value changed, which avoids asking for a
                    // new layout pass on every bind.
                    if (layoutParams.topMargin != top ||
                            layoutParams.leftMargin != left ||
                            layoutParams.width != width ||
                            layoutParams.height != height) {
                        layoutParams.width = width;
                        layoutParams.height = height;
                        layoutParams.topMargin = top;
                        layoutParams.leftMargin = left;
                        waterMarkView.setLayoutParams(layoutParams);
                    }
                    // Only a watermark placed at the image's top-left origin gets a rounded
                    // top-left corner, matching the cover's corner.
                    if (top == 0 && left == 0) {
                        waterMarkView.setCorner(true, false, false, false);
                    } else {
                        waterMarkView.setCorner(false, false, false, false);
                    }
                    ImageLoader.loadImage(waterMarkView, watermark.img, true);
                }
            });
        }
    }

    @Override
    public BarrageView getBottomView() {
        return overlay;
    }

    @Override
    public void showMark() {
        DebugModule.hideView(titlesWidget);
    }

    /**
     * The whole cell runs the presenter's action. In subtitle mode, a tap on the titles widget
     * resets instead when a reason action is stored. A tap on the reason label always resets.
     */
    @Override
    public void onClick(View view) {
        if (view == renderView) {
            mPresenter.doAction();
        } else if (view == titlesWidget) {
            if (useSubtitleMode && reasonAction != null) {
                mPresenter.reset();
            } else {
                mPresenter.doAction();
            }
        } else if (view == rootView.getReasonView()) {
            mPresenter.reset();
        }
    }

    /**
     * Runs when the cover finishes loading, and only when subtitle mode is off. It works out the
     * expected column width and a minimum width. A cover narrower than that minimum is loaded
     * again with noResize=1 appended to the URL.
     */
    @Override
    public boolean onHappen(Event2 event) {
        final ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
        if (!SwitchUtil.isSubtitleModeEnabled()) {
            int w = imageSuccessEvent.drawable.getIntrinsicWidth();
            int h = imageSuccessEvent.drawable.getIntrinsicHeight();
            String waterfallImgHost = imageUrl;
            // The presenter's position value is used as the span, the number of columns that share
            // the screen width.
            int span = mPresenter.getPosition();
            // Clears the listener that setImageUrl registered, so this check runs at most once for
            // each URL that is bound.
            imageView.succListener(null);

            if (span > 0) {
                // Screen width minus the gaps between columns and both side paddings, divided by
                // span; for example 1080 - 1×12 - 2×14 = 1040 with span 2 gives imgW 520.
                int screenWidthByStandard = (screenWidth - (span - 1) * itemGap - sidePadding * 2);
                int imgW = Math.round(screenWidthByStandard * 1.0f / span);
                // A single-column cell always uses 750 as its reference width, whatever the screen
                // width.
                if (span == 1) imgW = 750;

                long minWidth = 448;
                // Using the example numbers, a GIF with scale 0.95 needs round(0.95 × 520) = 494,
                // capped to 448. A JPG with scale 0.1 needs only 52.
                if (waterfallImgHost.contains(".gif")) {
                    minWidth = Math.round(gifScale * 1.0 * imgW);
                    if (minWidth > 448) {
                        minWidth = 448;
                    }
                } else {
                    minWidth = Math.round(jpgScale * 1.0 * imgW);
                }

                // The loaded image is narrower than needed: reload it without server-side resizing
                if (!TextUtils.isEmpty(waterfallImgHost) && w < minWidth) {
                    // noResize starts the query string when the URL has none, and is appended with
                    // "&" when it already has one.
                    if (waterfallImgHost.indexOf("?") == -1) {
                        waterfallImgHost += "?noResize=1";
                    } else {
                        waterfallImgHost += "&noResize=1";
                    }

                    if (DebugConfig.isDebug()) {
                        Logger2.logErrorWithTag("CellView", new Object[]{"setNoSizeImageUrl use noResizes url:" + waterfallImgHost + " w:" + w + " h:" + h + " minW:" + minWidth + " span:" + span + " imgW:" + imgW + " gifScale:" + gifScale + " jpg:" + jpgScale + " scaleConfig:" + scaleConfig});

                        StringBuilder stat = new StringBuilder();
                        stat.append("setNoSizeImageUrl use noResizes url:").append(waterfallImgHost)
                                .append(" w:").append(w)
                                .append(" h:").append(h)
                                .append(" minW:").append(minWidth)
                                .append(" span:").append(span).append(" imgW:").append(imgW)
                                .append(" gifScale:").append(gifScale)
                                .append(" jpg:").append(jpgScale).append(" scaleConfig:");
                        StringHelper.appendAndLog(stat, scaleConfig, "CellView");
                    }
                    imageView.setImageUrl(waterfallImgHost);
                } else {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("CellView", new Object[]{"setNoSizeImageUrl use resize url:" + waterfallImgHost + " w:" + w + " h:" + h + " minW:" + minWidth + " span:" + span + " imgW:" + imgW + " gifScale:" + gifScale + " jpg:" + jpgScale + " scaleConfig:" + scaleConfig});
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void setTagText(String tag,int color) {
        titlesWidget.setTitle(tag);
        titlesWidget.setTitleTextColor(color);
    }

    @Override
    public void reuse() {
        if (imageView != null) {
            imageView.hideAll();
        }
    }

    /**
     * The URL is kept for onHappen, which builds the no-resize URL from it, and this view is
     * registered as the load-success listener before loading starts.
     */
    @Override
    public void setImageUrl(String url) {
        imageUrl = url;
        imageView.succListener(this);
        ImageLoader.loadImage(imageView, url, false);
    }

    @Override
    public boolean setMarkView(Mark mark) {
        if (imageView != null) {
            imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
            return true;
        }
        return false;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        if (renderView != null) {
            renderView.setOnLongClickListener(listener);
        }
    }

    @Override
    public void setSummary(String type, String area, Map<String, Serializable> extra) {
        AdStatsReporter.setSummary(imageView, type, area);
    }
}
