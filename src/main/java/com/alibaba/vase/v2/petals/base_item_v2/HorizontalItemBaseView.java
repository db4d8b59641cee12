/*
 * Binds a horizontal poster card's views: the cover image, a titles widget, up to two
 * recommendation reason labels with a separator dot, and a shadow overlay that is only inflated
 * when needed. The constructor finds the child views and sends taps on the whole card to the
 * presenter's doAction. bindReasons and setSubtitleInfo compete for the space under the title.
 * bindReasons turns the subtitle off and shows the reason labels, while setSubtitleInfo hides the
 * reason labels and shows a subtitle, so whichever runs last decides what the card shows. Text
 * sizes, spacing and margins come from a StyleVisitor in bindStyle, initStyleVisitor and
 * updateViews.
 */
package com.alibaba.vase.v2.petals.base_item_v2;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feedback.AspectRatioHelper;
import app.base.core.util.DlnaUtils;
import app.arch.sdk.ad.internal.stats.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;
import app.style.DimenStyleParser;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.Map;

public class HorizontalItemBaseView<P extends HorizontalItemContract$Presenter> extends AbsView<P> implements HorizontalItemContract$View<P> {
    public final int imageViewId = R.id.home_video_land_item_img;
    public View contentView;
    public YKImageView imageView;
    public PhoneCommonTitlesWidget titlesWidget;

    public YKTextView reason1View;
    public YKTextView reason2View;
    public YKTextView reasonDotView;
    public ZalmeRexShadowView shadowView;
    /**
     * The stub is inflated at most once, in showShadow, and the inflated view is then kept in
     * shadowView for later calls.
     */
    public final ViewStub shadowStub; // double feed卡片阴影效果

    public HorizontalItemBaseView(View view) {
        super(view);
        contentView = view;
        imageView = view.findViewById(imageViewId);
        titlesWidget = contentView.findViewById(R.id.titles);
        reason1View = contentView.findViewById(R.id.reason1);
        reason2View = contentView.findViewById(R.id.reason2);
        reasonDotView = contentView.findViewById(R.id.reason_dot);
        // The stub is looked up on renderView from the base class, while the other children are
        // looked up on the view passed in.
        shadowStub = renderView.findViewById(R.id.shadow_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAction();
            }
        });
    }

    @Override
    public void fillCellMap(Map<String, Object> map) {
        // The drawable is read at call time, so it is whatever the image view holds at that moment
        // and can be null before an image has loaded.
        map.put("key_cell_img", imageView);
        map.put("key_cell_drawable", imageView.getDrawable());
    }

    /**
     * Fills up to two reason labels within maxWidth pixels. It returns true once the first
     * reason's text is shown and false when nothing could be shown for it. The early false returns
     * at the guard and at a missing first text leave both labels' visibility as it was.
     */
    @Override
    public boolean bindReasons(ArrayList<Reason> reasons, int maxWidth) {
        // The dot is hidden first so that it becomes visible only at the end, when the second
        // reason also got text.
        if (reasonDotView != null) {
            reasonDotView.setVisibility(View.GONE);
        }
        if (reason1View == null || reason2View == null || reasons == null || reasons.size() < 1 || maxWidth <= 0) { // 计算位置，应传入此处最大宽度
            return false;
        }
        // The title is limited to one line and the subtitle is turned off to make room for the
        // reason row under it.
        titlesWidget.setVisibility(View.VISIBLE);
        titlesWidget.setTitleLines(1);
        titlesWidget.setNeedShowSubtitle(false);
        titlesWidget.setAutoShrinkSubtitle(true);
        titlesWidget.requestLayout();

        final Reason firstReason = reasons.get(0);
        DlnaUtils.getInstance().handleReason(firstReason);
        TextDTO firstReasonText = firstReason == null ? null : firstReason.text;
        if (firstReasonText == null) {
            return false;
        }
        // A non-empty iconFontTitle is used in preference to the plain title, and the chosen text
        // is then passed through normalizeText.
        String firstReasonTitle = AdStatsReporter.normalizeText(TextUtils.isEmpty(firstReasonText.iconFontTitle) ? firstReasonText.title : firstReasonText.iconFontTitle);
        if (TextUtils.isEmpty(firstReasonTitle)) {
            if (reason1View.getVisibility() != View.GONE) {
                reason1View.setVisibility(View.GONE);
            }
            if (reason2View.getVisibility() != View.GONE) {
                reason2View.setVisibility(View.GONE);
            }
            return false;
        }

        if (reason1View.getVisibility() != View.VISIBLE) {
            reason1View.setVisibility(View.VISIBLE);
        }
        //设置标题、颜色、字体
        int textColor = DebugConfig.getContext().getResources().getColor(R.color.ykn_tertiary_info);
        // The default tertiary-info color is kept when textColor is empty or when parsing it
        // throws, because the exception is swallowed.
        if (!TextUtils.isEmpty(firstReasonText.textColor)) {
            try {
                textColor = ColorParser.parseColor(firstReasonText.textColor);
            } catch (Exception e) {
                // 解析失败时使用默认颜色
            }
        }
        reason1View.setTypeface(FontUtils.getTypeface());
        reason1View.setTextColor(textColor);
        reason1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(reason2View.getContext(), "posteritem_subhead").intValue());
        reason1View.setPadding(0, DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_1), 0, DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.dim_1));
        // Typeface and size are set before this call because breakText measures with the label
        // paint's current settings, and the width would be wrong otherwise.
        firstReasonTitle = ellipsizeText(firstReasonTitle, maxWidth, reason1View.getPaint());
        // setOnClickListener(null) still marks a view clickable on Android, so setClickable(false)
        // must follow it to stop a recycled label from taking taps.
        if (firstReason.action != null) {
            reason1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Action action = firstReason == null ? null : firstReason.action;
                    if (action != null) {
                        DebugModule.reportActionClick(getRenderView().getContext(), action, null);
                    }
                }
            });
        } else {
            reason1View.setOnClickListener(null);
            reason1View.setClickable(false);
        }
        reason1View.setText(firstReasonTitle);

        // The second reason is optional: with a single-element list it is null, the second label
        // is hidden, and the method still returns true.
        final Reason secondReason = reasons.size() > 1 ? reasons.get(1) : null;
        DlnaUtils.getInstance().handleReason(secondReason);
        TextDTO secondReasonText = secondReason == null ? null : secondReason.text;
        if (secondReasonText == null) {
            reason2View.setVisibility(View.GONE);
            return true;
        }
        String secondReasonTitle = AdStatsReporter.normalizeText(TextUtils.isEmpty(secondReasonText.iconFontTitle) ? secondReasonText.title : secondReasonText.iconFontTitle);
        if (TextUtils.isEmpty(secondReasonTitle)) {
            if (reason2View.getVisibility() != View.GONE) {
                reason2View.setVisibility(View.GONE);
            }
            return true;
        }

        if (reason2View.getVisibility() != View.VISIBLE) {
            reason2View.setVisibility(View.VISIBLE);
        }

        //设置标题、颜色、字体
        textColor = DebugConfig.getContext().getResources().getColor(R.color.ykn_tertiary_info);
        if (!TextUtils.isEmpty(secondReasonText.textColor)) {
            try {
                textColor = ColorParser.parseColor(secondReasonText.textColor);
            } catch (Exception e) {
                // 解析失败时使用默认颜色
            }
        }
        reason2View.setTypeface(FontUtils.getTypeface());
        reason2View.setTextColor(textColor);
        if (reasonDotView != null) {
            reasonDotView.setTextColor(textColor);
        }

        reason2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(reason2View.getContext(), "posteritem_subhead").intValue());

        reason2View.setPadding(0, DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_1), 0, DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.dim_1));

        // 测量已经加入容器内的view
        reason1View.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int reason1Width = reason1View.getMeasuredWidth();
        // 计算剩余可用宽度
        String secondReasonInfo = ellipsizeText(secondReasonTitle, maxWidth - reason1Width - DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_20),
                reason1View.getPaint());
        if (secondReason.action != null) {
            reason2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Action action = secondReason == null ? null : secondReason.action;
                    if (action != null) {
                        DebugModule.reportActionClick(getRenderView().getContext(), action, null);
                    }
                }
            });
        } else {
            reason2View.setOnClickListener(null);
            reason2View.setClickable(false);
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(HorizontalItemBaseView.class.getSimpleName(), "title : "
                    + secondReasonTitle + " info : " + secondReasonInfo + " reason1Width : " + reason1Width);
        }
        // An empty result means that not even one character fitted, so the second label is hidden
        // and the dot stays hidden.
        if (TextUtils.isEmpty(secondReasonInfo)) {
            reason2View.setVisibility(View.GONE);
            return true;
        }
        reason2View.setText(secondReasonInfo);

        // The dot appears only when both labels show text.
        if (reasonDotView != null) {
            reasonDotView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Like bindReasons, this keeps the subtitle off, so a two-line title never sits above a
     * subtitle.
     */
    @Override
    public void setTwoLineTitle(boolean is) {
        titlesWidget.setTitleLines(is ? 2 : 1);
        titlesWidget.setNeedShowSubtitle(false);
    }

    public void onDetach() {
        //do nothing
    }

    /**
     * Inflates the shadow stub the first time it is needed, then shows the overlay and binds it to
     * the item with renderView for margins. A focus accessibility event is sent so that the
     * overlay gets announced. Any Throwable is swallowed and printed only in debug builds.
     */
    public void showShadow(ComponentItem item) {
        // double feed卡片阴影效果
        try {
            if (shadowView == null && shadowStub != null) {
                shadowView = (ZalmeRexShadowView) shadowStub.inflate();
            }

            if (shadowView != null) {
                DebugModule.showView(shadowView);
                shadowView.bindWithMargin(item, new ZalmeRexShadowView.FeedbackCallback() {
                    @Override
                    public void onCancelled() {
                        //do nothing
                    }
                }, renderView);
                shadowView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Only the top-left corner gets the radius, and clipping is turned off before the URL is
     * handed to ImageLoader.
     */
    @Override
    public void loadImage(String url,int radius) {
        if(imageView instanceof  YKImageView){
            imageView.setRoundLeftTopCornerRadius(radius);
            imageView.seClipMethod(false);
        }
        ImageLoader.loadImage(imageView, url,false);
    }

    @Override
    public PhoneCommonTitlesWidget getTitlesWidget() {
        return titlesWidget;
    }

    /**
     * This reverses what bindReasons sets up. The title may take two lines, the subtitle is shown
     * only when subtitleInfo is non-empty, and both reason labels are hidden.
     */
    @Override
    public void setSubtitleInfo(String subtitleInfo, final int spaceWidgetWidth) {
        titlesWidget.setTitleLines(2);
        titlesWidget.setAutoShrinkSubtitle(false);
        if (TextUtils.isEmpty(subtitleInfo)) {
            titlesWidget.setNeedShowSubtitle(false);
        } else {
            titlesWidget.setNeedShowSubtitle(true);
        }
        // The spaceWidgetWidth argument is passed straight to setSubtitleTextSize.
        titlesWidget.setSubtitleTextSize(spaceWidgetWidth);
        titlesWidget.setSubtitle(subtitleInfo);
        titlesWidget.requestLayout();
        DebugModule.hideView(reason1View);
        DebugModule.hideView(reason2View);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(imageView, "Score");
        styleVisitor.bindStyle(titlesWidget, "Title");
        styleVisitor.bindStyle(titlesWidget, "SubTitle");
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        // Image styling is added after the base class has set up the visitor.
        super.initStyleVisitor(styleVisitor);
        styleVisitor.bindStyle(imageView, "Img");
    }


    public int dimenToPx(int resId) {
        return DimenUtils.getDimensionPixelSize(renderView.getContext(), resId);
    }

    /**
     * 按最大宽度截断文本，放不下时在末尾追加"..."
     */
    public final String ellipsizeText(String text, final int maxWidth, final Paint paint) {
        // Returns null for empty text, a null paint, a non-positive width, or when not even the
        // first character fits. Text that fits completely is returned unchanged.
        if (TextUtils.isEmpty(text) || paint == null || maxWidth <= 0) {
            return null;
        }
        int length = text.length();

        // Returns the number of characters from text that will fit into
        // maxWidth.
        int len = paint.breakText(text, 0 /* start */, length /* end */,
                true /* measure forwards */,
                maxWidth /* maximum width */,
                null /* not interested in the measured width */);

        if (len == 0) {
            return null;
        }
        String where;
        String format;
        // When the text overflows, where starts as the prefix that fits and format stays as the
        // full text. This makes the loop condition true, so at least one trim pass runs.
        if (text.length() > len) {
            where = text.substring(0, len);
            format = text;
        } else {
            where = text;
            format = where;
        }
        // Not enough space to fit the rest of the string.
        for (; len < format.length(); ) {
            // Truncate where by a character.
            where = MiscUtils.substringByOffset(where, -1, 0);
            format = MiscUtils.concat(where, "...");

            // Recalculate how many characters of the formatted string fit.
            length = format.length();
            len = paint.breakText(format, 0 /* start */, length /* end */,
                    true /* measure forwards */,
                    maxWidth /* maximum width */,
                    null /* not interested in the measured width */);
        }
        return format;
    }

    @Override
    public void setTitleInfo(String titleInfo, final int spaceWidgetWidth) {
        // Both the size and the text go to the widget; this method does not change line count or
        // subtitle visibility.
        titlesWidget.setTitleTextSize(spaceWidgetWidth);
        titlesWidget.setTitle(titleInfo);
    }

    @Override
    public void reuse() {
        // Hides all overlays drawn on the image so that a recycled card does not show the previous
        // item's badges.
        if (imageView != null) {
            imageView.hideAll();
        }
    }

    @Override
    public void setImageRatio(int ratio) {
        // The ratio is applied only when the root is a ConstraintLayout; any other root leaves the
        // image size unchanged.
        if (renderView instanceof ConstraintLayout) {
            AspectRatioHelper.applyRatio((ConstraintLayout) renderView, imageViewId, ratio);
        }
    }

    @Override
    public void updateViews(ComponentItem data) {
        if (imageView instanceof YKImageView) {
            YKImageView ykImageView = imageView;
            int scoreTextSize = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_score_text");
            ykImageView.setScoreTextSize(scoreTextSize);
            ykImageView.setBottomRightTextSize(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_auxiliary_text"));

            // The old-named locals actually hold the newly resolved style values. A layout is
            // forced only when they differ from what the image view currently has, which avoids
            // needless relayouts on rebinds.
            boolean shouldLayoutAgain = false;
            int oldMarginRight = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_right");
            int oldColumnSpacing = IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing");
            if ((oldMarginRight != ykImageView.getMarginRight()) || (oldColumnSpacing != ykImageView.getColumnSpacing())) {
                shouldLayoutAgain = true;
            }
            ykImageView.setColumnSpacing(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing"));
            ykImageView.setMarginRight(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_right"));
            if (shouldLayoutAgain) {
                // forceLayout only marks the view; the new layout happens on the next layout pass.
                ykImageView.forceLayout();
            }
        }
    }
}
