/*
 * Android view for the calendar card. The constructor looks up the child views and, when
 * ServiceFacade.isNeedChangeLayout() is true, scales the image width. The text setters show a view
 * only when its text is non-empty and hide it otherwise. Most setters skip a view that is missing
 * from the layout, but showTrackShow and bindStyle use the follow button directly. The presenter's
 * single listener is attached to both the click area and the follow button, and bindStyle recolors
 * texts from the page style.
 */
package com.alibaba.vase.v2.petals.albumcalender;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.utils.ThemeManager2;
import app.abtest.stats.ad.image.helper.AdStatsReporter;

import com.alibaba.vase.v2.petals.dormetec.widget.MultiTextView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

public class AlbumCalenderView extends AbsView<AlbumCalenderContract$Presenter> implements AlbumCalenderContract$View<AlbumCalenderContract$Presenter> {
    public View clickView;
    public YKImageView imageView;
    public MultiTextView descView;
    public YKTextView moreDescView;
    public YKTextView subtitleView;
    public StateListButton trackButton;
    public TextView timeView;
    public TextView titleView;

    public AlbumCalenderView(View view) {
        super(view);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
        this.subtitleView = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        this.trackButton = (StateListButton) view.findViewById(R.id.yk_item_track);
        this.trackButton.setType(StateListButton.Type.LIGHT);
        this.descView = (MultiTextView) view.findViewById(R.id.yk_item_desc);
        this.moreDescView = (YKTextView) view.findViewById(R.id.yk_item_more_desc);
        this.timeView = (TextView) view.findViewById(R.id.yk_item_time);
        this.clickView = view.findViewById(R.id.click_view);
        // Only a positive width is multiplied by ServiceFacade.getIconScale(), so match_parent and
        // wrap_content, which are negative constants, are left alone. For example, 100 px at scale
        // 1.2 becomes 120.
        if (this.imageView != null && ServiceFacade.isNeedChangeLayout()) {
            ViewGroup.LayoutParams imageLp = this.imageView.getLayoutParams();
            if (!(imageLp == null || imageLp.width <= 0)) {
                imageLp.width = (int) (ServiceFacade.getIconScale() * imageLp.width);
                this.imageView.setLayoutParams(imageLp);
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void showTrackShow(boolean isShow, boolean isFavor) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden button takes no space.
        this.trackButton.setVisibility(isShow ? 0 : 8);
        if (isShow) {
            // Text and selected state follow isFavor only while the button is shown; when hidden
            // they keep their previous values.
            this.trackButton.setText(getRenderView().getContext().getString(isFavor ? R.string.trackshowed : R.string.trackshow));
            this.trackButton.setSelected(isFavor);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public View getTrackButton() {
        return this.trackButton;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setTimeColor(boolean isChangeColor) {
        // Does nothing for a missing or non-visible time label, so it must run after setTime. A
        // changed color uses the tertiary info style; otherwise the primary info style is used.
        if (this.timeView != null && this.timeView.getVisibility() == View.VISIBLE) {
            MiscUtils.applyStyle(isChangeColor ? "ykn_tertiaryInfo" : "ykn_primaryInfo", this.timeView);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setSubtitle(String subtitle) {
        if (this.subtitleView != null) {
            // Null or empty text hides the subtitle with GONE instead of leaving an empty line;
            // setDesc and setMoreDesc follow the same rule.
            if (!TextUtils.isEmpty(subtitle)) {
                this.subtitleView.setText(subtitle);
                this.subtitleView.setVisibility(View.VISIBLE);
                return;
            }
            this.subtitleView.setVisibility(View.GONE);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setDesc(String desc) {
        if (this.descView != null) {
            if (!TextUtils.isEmpty(desc)) {
                this.descView.setText(desc);
                this.descView.setVisibility(View.VISIBLE);
                return;
            }
            this.descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "sceneTitleColor");
        styleVisitor.bindStyle(this.subtitleView, "sceneSubTitleColor");
        styleVisitor.bindStyle(this.descView, "sceneSubTitleColor");
        styleVisitor.bindStyle(this.moreDescView, "sceneSubTitleColor");
        // These theme colors are defaults, replaced by the page's SubTitle and Title colors when
        // those styles carry a non-empty color.
        int subtitleColor = ThemeManager2.getThemeColor("ykn_tertiaryInfo");
        int colorDefault = ThemeManager2.getThemeColor("ykn_primaryInfo");
        Css subTitleCss = styleVisitor.findStyle("SubTitle");
        if (subTitleCss != null && !TextUtils.isEmpty(subTitleCss.color)) {
            subtitleColor = ColorParser.parseColor(subTitleCss.color);
        }
        Css titleCss = styleVisitor.findStyle("Title");
        if (titleCss != null && !TextUtils.isEmpty(titleCss.color)) {
            colorDefault = ColorParser.parseColor(titleCss.color);
        }
        // The follow button is recolored only when both styles exist. If only one is present, the
        // button keeps its current colors even though that color was parsed.
        if (!(subTitleCss == null || titleCss == null)) {
            this.trackButton.setThemeColors(colorDefault, subtitleColor);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public View getClickView() {
        return this.clickView;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setSummaryImage(String summary, String summaryType) {
        // Summary text and its type go straight to AdStatsReporter, which draws them onto the
        // image view.
        AdStatsReporter.loadImageWithStyle(this.imageView, summary, summaryType);
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setTime(String time) {
        if (this.timeView != null) {
            // Text is set even when empty; the label is then hidden with GONE (8) for null or
            // empty text and shown (0) otherwise.
            this.timeView.setText(time);
            this.timeView.setVisibility(!TextUtils.isEmpty(time) ? 0 : 8);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void hideImage() {
        if (this.imageView != null) {
            this.imageView.hideAll();
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setMoreDesc(String desc) {
        if (this.moreDescView != null) {
            if (!TextUtils.isEmpty(desc)) {
                this.moreDescView.setText(desc);
                this.moreDescView.setVisibility(View.VISIBLE);
                return;
            }
            this.moreDescView.setVisibility(View.GONE);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void loadImage(String url) {
        if (this.imageView != null) {
            DebugModule.setHomeDefaultImage(this.imageView, url);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setTopRight(String text, int type) {
        if (this.imageView != null) {
            this.imageView.setTopRight(text, type);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setOnClickListener(View.OnClickListener l) {
        // The same listener goes on both views; either may be missing from the layout and is then
        // skipped.
        if (this.clickView != null) {
            this.clickView.setOnClickListener(l);
        }
        if (this.trackButton != null) {
            this.trackButton.setOnClickListener(l);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View
    public void setTimeTopMargin(int topMargin) {
        if (this.timeView != null) {
            // Assumes the time label sits in a ConstraintLayout. The params are reapplied only
            // when the margin actually changes, which avoids a needless layout request.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) this.timeView.getLayoutParams();
            if (lp.topMargin != topMargin) {
                lp.topMargin = topMargin;
                this.timeView.setLayoutParams(lp);
            }
        }
    }
}
