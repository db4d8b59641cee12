/*
 * Binds one poster item of a theatre collection. The constructor looks up the image, the plain
 * title and the titles widget, and scales the image's fixed size. The presenter then calls setters
 * to fill the image, corner mark, rank, title, subtitle and summary. Most setters skip work when
 * their widget was not found, and the title goes to the titles widget when it exists, otherwise to
 * the plain text view. bindStyle takes text colors from the style visitor, falling back to theme
 * colors, and updateViews applies style-resolved sizes and spacing.
 */
package com.alibaba.vase.v2.petals.theatrecollection.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.vip.center.ImageLoader;
import app.core.resource.utils.SwitchUtil;
import app.core.resource.utils.ThemeManager2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.abtest.stats.ad.image.helper.AdStatsReporter;

import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionItemContract$Presenter;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.Map;

public class TheatreCollectionItemView extends AbsView<TheatreCollectionItemContract$Presenter> implements TheatreCollectionItemContract$View<TheatreCollectionItemContract$Presenter> {
    /**
     * Read once when the class loads and shared by every instance. setSubtitle reads it to skip
     * the extra layout request on low-end devices.
     */
    public static boolean sLowDeviceFlag = SwitchUtil.isLowDevice();
    public YKImageView imageView;
    public YKTextView titleView;
    public PhoneCommonTitlesWidget titlesWidget;

    public TheatreCollectionItemView(View view) {
        super(view);
        // Any failure while finding or sizing views is logged and swallowed, so construction still
        // succeeds; fields can then stay null, which is why most setters check for null.
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logErrorWithTag(" TheatreCollectionItemView", MiscUtils.appendThrowable(e, MiscUtils.newStringBuilder(" TheatreCollectionItemView")));
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        if (this.titlesWidget != null) {
            // Each color comes from the style value when the visitor has one, otherwise from the
            // theme color token.
            if (styleVisitor.hasStyleValue("sceneTitleColor")) {
                this.titlesWidget.setTitleTextColor(ColorParser.parseColor(styleVisitor.findStyle("sceneTitleColor").color));
            } else {
                this.titlesWidget.setTitleTextColor(ThemeManager2.getColor("cw_1"));
            }
            if (styleVisitor.hasStyleValue("sceneSubTitleColor")) {
                this.titlesWidget.setSubtitleTextColor(ColorParser.parseColor(styleVisitor.findStyle("sceneSubTitleColor").color));
            } else {
                this.titlesWidget.setSubtitleTextColor(ThemeManager2.getColor("co_7"));
            }
        }
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
    }

    public void initView(View view) {
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        this.titlesWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.titles);
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            this.imageView.setErrorImageResId(0);
            this.imageView.setPlaceHoldImageResId(0);
            this.imageView.setPlaceHoldForeground(null);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int width = layoutParams.width;
            // Only sizes fixed in the layout are scaled; MATCH_PARENT and WRAP_CONTENT are
            // negative and zero sizes fail the test, so those keep their values. Example: 100 by
            // 150 with a scale of 1.2 becomes 120 by 180, and the int cast truncates fractions.
            if (width > 0 && layoutParams.height > 0) {
                // Scale the fixed image size by the screen scale factor
                layoutParams.width = (int) (((float) width) * ServiceFacade.getScale());
                layoutParams.height = (int) (((float) layoutParams.height) * ServiceFacade.getScale());
                this.imageView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void reuse() {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            // Runs when the view is recycled for another item, hiding what the image view showed
            // for the previous one.
            imageView.hideAll();
        }
    }

    @Override
    public void setImageUrl(String url, int radius) {
        YKImageView ratioImageView = this.imageView;
        if (ratioImageView != null) {
            // Only the left-top corner gets the radius here; updateViews sets the same corner from
            // the style.
            ratioImageView.setRoundLeftTopCornerRadius(radius);
            this.imageView.seClipMethod(false);
            ImageLoader.loadImage(this.imageView, url, false);
        }
    }

    @Override
    public void setMarkView(Mark mark) {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setRank(int rank) {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setRank(rank);
        }
    }

    @Override
    public void setSubtitle(String text, int textSize, boolean updateSize) {
        // When the device rules say to hide subtitles, the widget is told not to show one and the
        // new text is not stored at all.
        if (DeviceUtils.shouldHideSubtitle()) {
            if (this.titlesWidget != null) {
                this.titlesWidget.setNeedShowSubtitle(false);
            }
            return;
        }
        PhoneCommonTitlesWidget widget = this.titlesWidget;
        if (widget != null) {
            // The old subtitle is captured before it is overwritten so the appear-or-disappear
            // check below can compare both.
            String subtitle = widget.getSubtitle();
            if (updateSize) {
                // The new subtitle size is compared with the current title size, not the old
                // subtitle size, and a layout is forced only when those differ.
                int titleTextSize = this.titlesWidget.getTitleTextSize();
                this.titlesWidget.setSubtitleTextSize(textSize);
                if (titleTextSize != textSize) {
                    this.titlesWidget.forceLayout();
                }
            }
            this.titlesWidget.setSubtitle(text);
            this.titlesWidget.setNeedShowSubtitle(!TextUtils.isEmpty(text));
            // A layout request is made only when the subtitle goes from empty to non-empty or
            // back, and never on low-end devices. Example: "" to "Hot" requests one; "A" to "B"
            // does not.
            if (!sLowDeviceFlag && TextUtils.isEmpty(subtitle) != TextUtils.isEmpty(text)) {
                this.titlesWidget.requestLayout();
            }
        }
    }

    @Override
    public void setSummary(String summary, String analyticsStatsSummary, Map<String, Serializable> map) {
        YKImageView imageView = this.imageView;
        if (imageView != null) {
            AdStatsReporter.setSummary(imageView, summary, analyticsStatsSummary);
        }
    }

    @Override
    public void setTitle(String title, int textSize, boolean updateSize) {
        PhoneCommonTitlesWidget widget = this.titlesWidget;
        // The titles widget wins when present; the plain title view is used only as a fallback
        // when the widget was not found.
        if (widget != null) {
            if (updateSize) {
                // The old size is read before setting the new one, so a layout is forced only on a
                // real change: 14 to 16 forces one, 16 to 16 does not.
                int titleTextSize = widget.getTitleTextSize();
                this.titlesWidget.setTitleTextSize(textSize);
                if (titleTextSize != textSize) {
                    this.titlesWidget.forceLayout();
                }
            }
            this.titlesWidget.setTitle(title);
            // 0 is View.VISIBLE and 8 is View.GONE, so an empty or null title removes the widget
            // from layout.
            this.titlesWidget.setVisibility(!TextUtils.isEmpty(title) ? 0 : 8);
        } else if (this.titleView != null) {
            if (updateSize) {
                // The size is applied in raw pixels, matching the pixel sizes the widget path
                // receives.
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            }
            this.titleView.setText(title);
            this.titleView.setVisibility(!TextUtils.isEmpty(title) ? 0 : 8);
        }
    }

    @Override
    public void setTitleLine(boolean twoLines) {
        PhoneCommonTitlesWidget widget = this.titlesWidget;
        if (widget != null) {
            widget.setTitleLines(twoLines ? 2 : 1);
        }
    }

    @Override
    public void updateViews(ComponentItem componentItem) {
        // Unlike the other setters, this method assumes imageView was found and dereferences it
        // directly.
        this.imageView.setScoreTextSize(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_score_text"));
        this.imageView.setBottomRightTextSize(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_auxiliary_text"));
        this.imageView.setRoundLeftTopCornerRadius(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium"));
        this.imageView.seClipMethod(false);
        int marginRight = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_right");
        int columnSpacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing");
        // No forced layout is needed only when both the right margin and the column spacing
        // already equal the newly resolved values.
        boolean needLayout = true;
        if (marginRight == this.imageView.getMarginRight() && columnSpacing == this.imageView.getColumnSpacing()) {
            needLayout = false;
        }
        // The new values are applied only after the comparison above, since that comparison reads
        // the image view's current values.
        this.imageView.setColumnSpacing(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing"));
        this.imageView.setMarginRight(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_right"));
        if (needLayout) {
            this.imageView.forceLayout();
        }
    }
}
