/*
 * Binds one content cell's data to the views inside a PhoneBaseWidget and forwards clicks on them
 * to the presenter. The views cover the image, titles and subtitle, a recommendation reason or
 * reason list, a corner mark, a watermark and an optional barrage layer. The constructor finds the
 * child views, hands them to the widget, and on first use fills static values shared by every
 * instance: screen width, gaps, the title-style switch and the image scale factors. setReason and
 * updateBadge wrap their title changes between saveLayoutState and applyLayoutState on one shared
 * state object. setImageUrl registers this view as the image success handler, and onHappen may
 * then reload a too-narrow image once with a no-resize URL.
 */
package com.alibaba.vase.v2.petals.cell.view;

import android.content.res.Resources;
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
import app.cell.barrage.BarrageLayout;
import app.base.core.util.DlnaUtils;
import app.abtest.stats.ad.image.helper.AdStatsReporter;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.customviews.reason.ReasonListView;
import com.alibaba.vase.v2.petals.cell.contract.*;
import com.alibaba.vase.v2.petals.cell.widget.PhoneBaseWidget;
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
import java.util.List;
import java.util.Map;

public class CellView extends AbsView<CellContract$Presenter> implements CellContract$View<CellContract$Presenter>, View.OnClickListener, EventHandler {
    /**
     * Read from SwitchUtil once, together with screenWidth; when true, a reason is shown as the
     * titles widget's subtitle instead of in the separate reason view.
     */
    public static boolean useNewTitleStyle;
    /**
     * One layout-state object shared by all instances; each title update saves into it and applies
     * it again within the same call.
     */
    public static PhoneCommonTitlesWidget.LayoutState titleListener = new PhoneCommonTitlesWidget.LayoutState();
    /**
     * Action of the current reason, stored only in the new title style; onClick uses it to choose
     * updateView over doAction.
     */
    public Action action;
    public PhoneBaseWidget baseWidget;
    public BarrageLayout coverView;
    /**
     * URL last passed to setImageUrl; onHappen reads it to pick the scale factor and to build the
     * no-resize URL.
     */
    public String imageUrl;
    public YKImageView imageView;
    public ReasonListView reasonListView;
    /**
     * Side padding counted twice, once for each side, in the column width calculation; loaded from
     * dim_7 in the constructor.
     */
    public int spanGap;
    public PhoneCommonTitlesWidget titlesWidget;
    public YKImageView waterMarkView;
    /**
     * Zero means not yet read; the first constructor call fills it with the screen width in
     * pixels.
     */
    public static int screenWidth = 0;
    /**
     * -1 means not yet read; filled once from dim_6 and used as the gap between columns.
     */
    public static int itemGap = -1;
    /**
     * The default value also works as a marker: as long as scaleConfig still equals it, each
     * constructor call fetches the config again.
     */
    public static String scaleConfig = "0.95, 0.1";
    /**
     * Scale factors parsed from scaleConfig. They stay 0 when the config does not split into
     * exactly two parts, which makes minWidth 0, so every resized URL is kept.
     */
    public static float gifScale = 0.0f;
    public static float jpgScale = 0.0f;

    public CellView(View view) {
        super(view);
        YKTextView reasonView;
        this.imageUrl = null;
        this.action = null;
        this.spanGap = -1;
        // The root view must be a PhoneBaseWidget; the child views found below are handed to it so
        // it can show and lay them out.
        this.baseWidget = (PhoneBaseWidget) view;
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titlesWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.titles);
        reasonView = (YKTextView) view.findViewById(R.id.reason);
        this.waterMarkView = (YKImageView) view.findViewById(R.id.yk_item_water_mark);
        this.reasonListView = (ReasonListView) view.findViewById(R.id.reasonListView);
        this.baseWidget.setImageView(this.imageView);
        this.baseWidget.setTitlesView(this.titlesWidget);
        this.baseWidget.setReasonView(reasonView);
        this.baseWidget.setPreviewViewStub(null);
        this.baseWidget.setWaterMarkView(this.waterMarkView);
        this.baseWidget.setReasonListView(this.reasonListView);
        this.baseWidget.setOnClickListener(this);
        // The player container stub is passed on only when that id resolves to a ViewStub.
        View stubView = view.findViewById(R.id.yk_item_player_container_view_stub);
        if (stubView != null && (stubView instanceof ViewStub)) {
            this.baseWidget.setmPlayerContainerVS((ViewStub) stubView);
        }
        // Static values are read only on the first construction and are then reused by all cells.
        if (screenWidth == 0) {
            screenWidth = ViewUtils.getScreenWidth(view.getContext());
            useNewTitleStyle = SwitchUtil.isEnabled();
        }
        if (itemGap == -1) {
            itemGap = view.getResources().getDimensionPixelSize(R.dimen.dim_6);
        }
        if (this.spanGap == -1) {
            this.spanGap = view.getResources().getDimensionPixelSize(R.dimen.dim_7);
        }
        // Example: a config of "0.95,0.1" gives gifScale 0.95 and jpgScale 0.1; Float.parseFloat
        // trims the space that follows the comma in the default form.
        if (scaleConfig.equals("0.95, 0.1")) {
            scaleConfig = AdStatsReporter.getImageScaleConfig();
            String[] split = scaleConfig.split(",");
            if (split.length == 2) {
                gifScale = Float.parseFloat(split[0]);
                jpgScale = Float.parseFloat(split[1]);
            }
        }
        if (this.coverView != null) {
            this.coverView.runDetachRunnable();
            ((FrameLayout) this.coverView.getParent()).removeView(this.coverView);
        }
    }

    @Override
    public void setReasons(List<Reason> list) {
        if (this.reasonListView == null) {
            return;
        }
        // A null or empty list hides the reason list container, if there is one, and leaves the
        // list view's content as it was; a non-empty list shows the container and passes the list
        // on.
        if (list == null || list.size() == 0) {
            if (this.baseWidget.reasonListContainer != null) {
                ViewGroup viewGroup = this.baseWidget.reasonListContainer;
                viewGroup.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (this.baseWidget.reasonListContainer != null) {
            this.baseWidget.reasonListContainer.setVisibility(View.VISIBLE);
        }
        this.reasonListView.setReasons(list);
    }

    @Override
    public void resetReason() {
        DebugModule.showView(this.titlesWidget);
    }

    @Override
    public void setBarrageLayout(BarrageLayout coverView) {
        // The previous barrage layout is stopped with runDetachRunnable and removed from its
        // parent, which must be a FrameLayout, before the new one is stored; the new layout is not
        // added to any parent here.
        if (this.coverView != null) {
            this.coverView.runDetachRunnable();
            ((FrameLayout) this.coverView.getParent()).removeView(this.coverView);
        }
        this.coverView = coverView;
    }

    @Override
    public void resetBarrage() {
        // Restores the widget's bottom margin to 6dp, only when its layout params support margins.
        if (this.baseWidget != null && this.baseWidget.getLayoutParams() != null && (this.baseWidget.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.baseWidget.getLayoutParams();
            marginLayoutParams.bottomMargin = ViewUtils.dpToPx(this.baseWidget.getContext(), 6.0f);
            this.baseWidget.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void updateBadge(boolean twoLineTitle, String subtitle, int color) {
        this.titlesWidget.saveLayoutState(titleListener);
        this.titlesWidget.setSubtitle(subtitle);
        this.titlesWidget.setSubtitleTextColor(color);
        // The subtitle is shown only when it is non-empty and the title uses one line; a two-line
        // title always hides it.
        this.titlesWidget.setNeedShowSubtitle(!TextUtils.isEmpty(subtitle) && !twoLineTitle);
        this.titlesWidget.setTitleLines(twoLineTitle ? 2 : 1);
        this.titlesWidget.applyLayoutState(titleListener);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.imageView, "Score");
    }

    /**
     * Returns false when there is no title text or no reason view, and true otherwise, including
     * in the new title style, where the text appears as the subtitle.
     */
    @Override
    public boolean setReason(Reason reason, Css css) {
        String icon;
        boolean showReason = true;
        this.titlesWidget.saveLayoutState(titleListener);
        // A reason counts as present only when reason.text.title is non-empty; otherwise the
        // reason view is hidden and the stored action is cleared.
        if (reason == null || reason.text == null || TextUtils.isEmpty(reason.text.title)) {
            showReason = false;
            this.baseWidget.setNeedShowReason(false);
            this.action = null;
        } else if (useNewTitleStyle) {
            this.titlesWidget.setSubtitle(reason.text.title);
            this.titlesWidget.setSubtitleTextColor(0);
            this.action = reason.action;
            this.baseWidget.setNeedShowReason(false);
            this.titlesWidget.setNeedShowSubtitle(true);
        } else {
            YKTextView reasonView = this.baseWidget.getReasonView();
            if (reasonView == null) {
                showReason = false;
            } else {
                DlnaUtils.getInstance().handleReason(reason);
                reasonView.setTypeface(FontUtils.getTypeface());
                Resources resources = reasonView.getResources();
                reasonView.setText(reason.text.title);
                String textColor = reason.text.textColor;
                // The text color falls back to css.color when the reason carries none.
                if (TextUtils.isEmpty(textColor) && css != null && !TextUtils.isEmpty(css.color)) {
                    textColor = css.color;
                }
                reasonView.setTextColor(ColorParser.parseColor(textColor));
                if (!TextUtils.isEmpty(reason.icon)) {
                    icon = reason.icon;
                    int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dim_4);
                    int dimensionPixelOffset = reasonView.getResources().getDimensionPixelOffset(R.dimen.resource_size_14);
                    reasonView.setIconUrl(icon, dimensionPixelSize, dimensionPixelOffset, dimensionPixelOffset);
                } else {
                    // Without an icon URL the icon is cleared, so an icon from an earlier reason
                    // does not stay on the view.
                    reasonView.setIcon(null, 0);
                }
                boolean clickable = false;
                // The reason view is clickable only when the reason has an action and
                // DeviceUtils.isSupported() returns false.
                if (reason.action != null && !DeviceUtils.isSupported()) {
                    clickable = true;
                }
                reasonView.setClickable(clickable);
            }
            this.baseWidget.setNeedShowReason(showReason);
            // When the reason is shown, the subtitle text is cleared; the subtitle flag is then
            // set to the same value as showReason.
            if (showReason) {
                this.titlesWidget.setSubtitle(null);
            }
            this.titlesWidget.setNeedShowSubtitle(showReason);
        }
        this.titlesWidget.applyLayoutState(titleListener);
        return showReason;
    }

    @Override
    public PhoneBaseWidget getRootView() {
        return this.baseWidget;
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        styleVisitor.bindStyle(this.imageView, "Img");
    }

    @Override
    public void setWaterMark(final WaterMark waterMark) {
        // Needs a watermark view and a non-empty image URL; without either, the watermark view is
        // hidden.
        if (this.waterMarkView != null && waterMark != null && !TextUtils.isEmpty(waterMark.img)) {
            this.waterMarkView.setBgColor(0);
            // Posted so the code runs after the cover image has been laid out and has a real width
            // and height.
            this.waterMarkView.post(new Runnable() {
                @Override
                public void run() {
                    DebugModule.showView(CellView.this.waterMarkView);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) CellView.this.waterMarkView.getLayoutParams();
                    int width = CellView.this.imageView.getWidth();
                    int height = CellView.this.imageView.getHeight();
                    // w, h, x and y are fractions of the cover image size; for a 300x400 image, w
                    // 0.5 gives a width of 150px and y 0.1 gives a top margin of 40px.
                    int markWidth = (int) (width * waterMark.w);
                    int markHeight = (int) (height * waterMark.h);
                    int topMargin = (int) (height * waterMark.y);
                    int leftMargin = (int) (width * waterMark.x);
                    // Layout params are set again only when a value changed, which avoids a new
                    // layout request on every bind.
                    if (!(marginLayoutParams.topMargin == topMargin && marginLayoutParams.leftMargin == leftMargin && marginLayoutParams.width == markWidth && marginLayoutParams.height == markHeight)) {
                        marginLayoutParams.width = markWidth;
                        marginLayoutParams.height = markHeight;
                        marginLayoutParams.topMargin = topMargin;
                        marginLayoutParams.leftMargin = leftMargin;
                        CellView.this.waterMarkView.setLayoutParams(marginLayoutParams);
                    }
                    // A mark placed at the image's top-left origin gets true as the first
                    // setCorner flag; any other position gets all four flags false.
                    if (topMargin == 0 && leftMargin == 0) {
                        CellView.this.waterMarkView.setCorner(true, false, false, false);
                    } else {
                        CellView.this.waterMarkView.setCorner(false, false, false, false);
                    }
                    ImageLoader.load(CellView.this.waterMarkView, waterMark.img, true);
                }
            });
        } else {
            DebugModule.hideView(this.waterMarkView);
        }
    }

    @Override
    public BarrageLayout getBarrageLayout() {
        return this.coverView;
    }

    @Override
    public void resetMark() {
        DebugModule.hideView(this.titlesWidget);
    }

    @Override
    public void onClick(View view) {
        // The root view runs doAction. The titles widget runs updateView only in the new title
        // style with a stored reason action, and doAction otherwise. The reason view runs
        // updateView.
        if (view == this.renderView) {
            this.mPresenter.doAction();
        } else if (view == this.titlesWidget) {
            if (useNewTitleStyle && this.action != null) {
                this.mPresenter.updateView();
            } else {
                this.mPresenter.doAction();
            }
        } else if (view == this.baseWidget.getReasonView()) {
            this.mPresenter.updateView();
        }
    }

    /**
     * Handles the image success event registered by setImageUrl and always returns false; it acts
     * only when SwitchUtil.isEnabled() is false and the presenter's getPosition value is above
     * zero.
     */
    @Override
    public boolean onHappen(Event2 event) {
        long minWidth;
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
        if (!SwitchUtil.isEnabled()) {
            int intrinsicWidth = successEvent.drawable.getIntrinsicWidth();
            int intrinsicHeight = successEvent.drawable.getIntrinsicHeight();
            String url = this.imageUrl;
            int spanCount = this.mPresenter.getPosition();
            // Unregistering first limits this handler to one run per setImageUrl call; the reload
            // below goes through imageView.setImageUrl, not this class's setImageUrl.
            this.imageView.succListener(null);
            if (spanCount > 0) {
                // Column width is the screen width minus the gaps between spanCount columns and
                // spanGap on both sides, divided by spanCount; with a 1080px screen, itemGap 12,
                // spanGap 14 and spanCount 2 it is (1080 - 12 - 28) / 2 = 520.
                int imageWidth = Math.round((((screenWidth - ((spanCount - 1) * itemGap)) - (this.spanGap * 2)) * 1.0f) / spanCount);
                // A single column uses a fixed 750 instead of the computed width.
                if (spanCount == 1) {
                    imageWidth = 750;
                }
                // GIF URLs use gifScale, capped at 448: with the width of 520 and gifScale 0.95,
                // 494 is capped to 448. Other URLs use jpgScale, so 0.1 gives 52.
                if (url.contains(".gif")) {
                    minWidth = Math.round(gifScale * 1.0d * imageWidth);
                    if (minWidth > 448) {
                        minWidth = 448;
                    }
                } else {
                    minWidth = Math.round(jpgScale * 1.0d * imageWidth);
                }
                // An empty URL, or a decoded width of at least minWidth, keeps the current image;
                // a narrower image is reloaded with the noResize flag.
                if (TextUtils.isEmpty(url) || intrinsicWidth >= minWidth) {
                    if (DebugConfig.isDebug()) {
                        StringBuilder builder = MiscUtils.buildLogMessage("setNoSizeImageUrl use resize url:", url, " w:", intrinsicWidth, " h:");
                        MiscUtils.appendHeightMinW(builder, intrinsicHeight, " minW:", minWidth);
                        MiscUtils.appendSpanImgW(builder, " span:", spanCount, " imgW:", imageWidth);
                        Logger2.logVerbose("CellView", new Object[]{builder.append(" gifScale:").append(gifScale).append(" jpg:").append(jpgScale).append(" scaleConfig:").append(scaleConfig).toString()});
                    }
                } else {
                    // "?noResize=1" is appended when the URL has no query yet. A URL that already
                    // has one gets "&noResize=1".
                    if (url.indexOf("?") == -1) {
                        url = MiscUtils.appendUrl(url, "?noResize=1");
                    } else {
                        url = MiscUtils.appendUrl(url, "&noResize=1");
                    }
                    if (DebugConfig.isDebug()) {
                        StringBuilder builder = MiscUtils.buildLogMessage("setNoSizeImageUrl use noResizes url:", url, " w:", intrinsicWidth, " h:");
                        MiscUtils.appendHeightMinW(builder, intrinsicHeight, " minW:", minWidth);
                        MiscUtils.appendSpanImgW(builder, " span:", spanCount, " imgW:", imageWidth);
                        Logger2.logDebug("CellView", new Object[]{builder.append(" gifScale:").append(gifScale).append(" jpg:").append(jpgScale).append(" scaleConfig:").append(scaleConfig).toString()});
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append("setNoSizeImageUrl use noResizes url:");
                        logBuilder.append(url);
                        logBuilder.append(" w:");
                        logBuilder.append(intrinsicWidth);
                        logBuilder.append(" h:");
                        MiscUtils.appendHeightMinW(logBuilder, intrinsicHeight, " minW:", minWidth);
                        MiscUtils.appendSpanImgW(logBuilder, " span:", spanCount, " imgW:", imageWidth);
                        MiscUtils.appendLogTag(logBuilder.append(" gifScale:").append(gifScale).append(" jpg:").append(jpgScale).append(" scaleConfig:"), scaleConfig, "CellView");
                    }
                    this.imageView.setImageUrl(url);
                }
            }
        }
        return false;
    }

    @Override
    public void setLabel(String title, int color) {
        this.titlesWidget.setTitle(title);
        this.titlesWidget.setTitleTextColor(color);
    }

    @Override
    public void reuse() {
        if (this.imageView != null) {
            this.imageView.hideAll();
        }
    }

    @Override
    public void setImageUrl(String url) {
        // imageUrl is stored before loading because onHappen reads it once the image arrives.
        this.imageUrl = url;
        this.imageView.succListener(this);
        ImageLoader.load(this.imageView, url, false);
    }

    @Override
    public boolean setMarkView(Mark mark) {
        // Returns false only when there is no image view; otherwise the mark's text and type code
        // go to the image's top-right slot.
        if (this.imageView == null) {
            return false;
        }
        this.imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        return true;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (this.renderView != null) {
            this.renderView.setOnLongClickListener(onLongClickListener);
        }
    }

    @Override
    public void setSummary(String summary, String summaryType, Map<String, Serializable> extraInfo) {
        AdStatsReporter.bindSummary(this.imageView, summary, summaryType);
    }
}
