/*
 * Renders one poster item: a YKImageView carries the image, corner mark, rank, score and bottom
 * text, and titles go to a PhoneCommonTitlesWidget or, when absent, a plain YKTextView. The
 * constructor scales a fixed-size image by the icon scale, updateViews applies per-item style
 * sizes, and the setters fill content. It skips image reloads for an unchanged URL and only forces
 * or requests layout when a size, a spacing or subtitle presence changes. skipRelayout is read
 * once when the class loads and turns off the subtitle layout request for every instance.
 */
package com.alibaba.vasecommon.petals.horizontalscrollitem.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.api.util.DeviceUtils;
import vip.action.VipActionHelper;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vasecommon.petals.horizontalscrollitem.contract.HorizontalScrollBaseItemContract$Presenter;
import com.alibaba.vasecommon.petals.horizontalscrollitem.contract.HorizontalScrollBaseItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.Map;

public class HorizontalScrollBaseItemView extends AbsView<HorizontalScrollBaseItemContract$Presenter> implements HorizontalScrollBaseItemContract$View<HorizontalScrollBaseItemContract$Presenter> {

    /**
     * Shared by all instances and set once in the static block from a remote switch.
     */
    public static boolean skipRelayout;

    public YKImageView imageView;

    public PhoneCommonTitlesWidget titlesWidget;

    public YKTextView titleView;

    /**
     * Last URL given to setImageUrl, including null, kept so that binding the same URL again loads
     * nothing.
     */
    public String imageUrl = null;

    static {
        skipRelayout = SwitchUtil.isLayoutOptimizeEnabled();
    }

    public HorizontalScrollBaseItemView(View view) {
        super(view);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        // A resource id of 0 clears the error and placeholder images, so nothing is drawn until
        // the real image arrives.
        this.imageView.setErrorImageResId(0);
        this.imageView.setPlaceHoldImageResId(0);
        this.imageView.setPlaceHoldForeground(null);
        this.titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        this.titlesWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.titles);
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            ViewGroup.LayoutParams layoutParams = yKImageView.getLayoutParams();
            int imageWidth = layoutParams.width;
            // Only fixed pixel sizes are scaled; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the
            // positive test and stay unchanged. E.g. 300x400 with an icon scale of 1.2 becomes
            // 360x480, and the int cast drops any fraction.
            if (imageWidth > 0 && layoutParams.height > 0) {
                layoutParams.width = (int) (((float) imageWidth) * ServiceFacade.getIconScale());
                layoutParams.height = (int) (((float) layoutParams.height) * ServiceFacade.getIconScale());
                this.imageView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
        if (phoneCommonTitlesWidget != null) {
            // When the style defines a scene title color, both title colors come from the style;
            // otherwise they fall back to theme colors, and postInvalidate schedules the redraw.
            if (styleVisitor.hasStyleValue("sceneTitleColor")) {
                styleVisitor.bindStyle(this.titlesWidget, "sceneTitleColor");
                styleVisitor.bindStyle(this.titlesWidget, "sceneSubTitleColor");
            } else {
                phoneCommonTitlesWidget.setTitleTextColor(ThemeManager2.getColor("ykn_primaryInfo"));
                this.titlesWidget.setSubtitleTextColor(ThemeManager2.getColor("ykn_tertiaryInfo"));
                this.titlesWidget.postInvalidate();
            }
        }
        // The image's style binding runs whether or not a titles widget exists.
        styleVisitor.bindStyle(this.imageView, "sceneScoreColor");
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        styleVisitor.bindStyle(this.imageView, "sceneImgColor");
    }

    @Override
    public void reuse() {
        // The presenter calls this before the content setters, so whatever hideAll hides comes
        // back only through those setters.
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            yKImageView.hideAll();
        }
    }

    @Override
    public void setImageUrl(String url, int cornerRadius) {
        // Skip reloading when the same url is bound again
        if (this.imageView != null && !TextUtils.equals(this.imageUrl, url)) {
            // Radius and clipping are set again only together with a new load; updateViews also
            // sets them on each bind.
            this.imageView.setRoundLeftTopCornerRadius(cornerRadius);
            this.imageView.seClipMethod(false);
            ImageLoader.loadImage(this.imageView, url, false, false, false);
        }
        // Stored even when there is no image view, so a bind of "a" followed by "a" loads once,
        // and null followed by null loads nothing.
        this.imageUrl = url;
    }

    @Override
    public void setMarkView(Mark mark) {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            yKImageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setRank(int rank) {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            yKImageView.setRank(rank);
        }
    }

    @Override
    public void setSubtitle(String subtitleText, int textSize, boolean applyTextSize) {
        // In compact mode the subtitle is hidden and its text and size are left untouched.
        if (DeviceUtils.isCompactMode()) {
            if (this.titlesWidget != null) {
                this.titlesWidget.setNeedShowSubtitle(false);
            }
            return;
        }
        PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
        if (phoneCommonTitlesWidget != null) {
            // The old text is read before it is replaced, so a change in subtitle presence can be
            // detected below.
            String subtitle = phoneCommonTitlesWidget.getSubtitle();
            if (applyTextSize) {
                int titleTextSize = this.titlesWidget.getTitleTextSize();
                this.titlesWidget.setSubtitleTextSize(textSize);
                if (titleTextSize != textSize) {
                    this.titlesWidget.forceLayout();
                }
            }
            this.titlesWidget.setSubtitle(subtitleText);
            this.titlesWidget.setNeedShowSubtitle(!TextUtils.isEmpty(subtitleText));
            // Layout is requested only when the subtitle appears or disappears: old "" to "Ep 3"
            // requests it, "Ep 2" to "Ep 3" does not, and none is requested while skipRelayout is
            // true.
            if (!skipRelayout && TextUtils.isEmpty(subtitle) != TextUtils.isEmpty(subtitleText)) {
                this.titlesWidget.requestLayout();
            }
        }
    }

    @Override
    public void setSummary(String summary, String summaryType, Map<String, Serializable> map) {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            VipActionHelper.applyBottomText(yKImageView, summary, summaryType);
        }
    }

    @Override
    public void setTitle(String titleText, int textSize, boolean applyTextSize) {
        PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
        if (phoneCommonTitlesWidget != null) {
            // forceLayout runs only when the new size differs from the current one, so repeated
            // binds with the same size cost no extra layout.
            if (applyTextSize) {
                int titleTextSize = phoneCommonTitlesWidget.getTitleTextSize();
                this.titlesWidget.setTitleTextSize(textSize);
                if (titleTextSize != textSize) {
                    this.titlesWidget.forceLayout();
                }
            }
            this.titlesWidget.setTitle(titleText);
            // 0 is VISIBLE and 8 is GONE, so a null or empty title collapses the widget; the plain
            // text view below follows the same rule.
            this.titlesWidget.setVisibility(!TextUtils.isEmpty(titleText) ? 0 : 8);
        } else if (this.titleView != null) {
            if (applyTextSize) {
                // The size is given in pixels, matching the resolved style value.
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            }
            this.titleView.setText(titleText);
            this.titleView.setVisibility(!TextUtils.isEmpty(titleText) ? 0 : 8);
        }
    }

    @Override
    public void setTitleLine(boolean twoLines) {
        PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
        if (phoneCommonTitlesWidget != null) {
            // true allows two title lines, false keeps one.
            phoneCommonTitlesWidget.setTitleLines(twoLines ? 2 : 1);
        }
    }

    @Override
    public void updateViews(ComponentItem componentItem) {
        this.imageView.setScoreTextSize(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_score_text"));
        this.imageView.setBottomRightTextSize(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_auxiliary_text"));
        this.imageView.setRoundLeftTopCornerRadius(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium"));
        this.imageView.seClipMethod(false);
        int marginRight = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_right");
        int columnSpacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing");
        // The new values are compared with the image view's current ones before they are written;
        // e.g. stored 24 and 12 against new 24 and 16 forces a layout, while equal values do not.
        boolean spacingChanged = marginRight != this.imageView.getMarginRight() || columnSpacing != this.imageView.getColumnSpacing();
        this.imageView.setColumnSpacing(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing"));
        this.imageView.setMarginRight(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_right"));
        if (spacingChanged) {
            this.imageView.forceLayout();
        }
    }
}
