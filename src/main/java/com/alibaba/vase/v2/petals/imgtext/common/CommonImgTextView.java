/*
 * Android view for an image-text item. The constructor finds the edit control, image, title and
 * subtitle, rounds the image corners with a radius chosen by screen class, and scales a fixed-size
 * image by the icon scale. It looks up the label stub but leaves it uninflated. Presenter-called
 * setters fill the text, load the image with a default, and attach the summary and top-right mark
 * to the image view. The label row is inflated only when a label is first needed. applyState does
 * nothing here, and subclasses give it behavior.
 */
package com.alibaba.vase.v2.petals.imgtext.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import app.abtest.stats.ad.image.helper.AdStatsReporter;
import app.log3.ViewUtils;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class CommonImgTextView extends AbsView<CommonImgTextContract$Presenter> implements CommonImgTextContract$View<CommonImgTextContract$Presenter> {
    public YKIconFontTextView editView;
    public LinearLayout labelContainer;
    public TUrlImageView labelIcon;
    public ViewStub labelStub;
    public YKTextView labelText;
    public YKImageView mImageView;
    public TextView mSubtitleView;
    public TextView mTitleView;

    public CommonImgTextView(View view) {
        super(view);
        this.editView = (YKIconFontTextView) view.findViewById(R.id.yk_item_edit_view);
        this.mImageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.mTitleView = (TextView) view.findViewById(R.id.yk_item_title);
        this.mSubtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        YKImageView yKImageView = this.mImageView;
        if (yKImageView != null) {
            // Large screens use the resource_size_8 dimension for the corner radius; other screens
            // use the radius_secondary_medium style value.
            ViewUtils.setCornerRadius(yKImageView, DeviceUtils.isLargeScreen(view.getContext()) ? DimenUtils.getDimenSize(R.dimen.resource_size_8) : PixelStyleParser.getPixelValue("radius_secondary_medium"));
            ViewGroup.LayoutParams layoutParams = this.mImageView.getLayoutParams();
            int width = layoutParams.width;
            // Scaling applies only to fixed positive sizes; match_parent and wrap_content are
            // negative and stay unchanged. Example: 60 by 80 with scale 1.2 becomes 72 by 96.
            if (width > 0 && layoutParams.height > 0) {
                layoutParams.width = (int) (((float) width) * ServiceFacade.getIconScale());
                layoutParams.height = (int) (((float) layoutParams.height) * ServiceFacade.getIconScale());
                this.mImageView.setLayoutParams(layoutParams);
            }
        }
        // The stub is only looked up here; setLabel inflates it later.
        this.labelStub = (ViewStub) view.findViewById(R.id.img_lb_container_vb);
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public View getEditView() {
        return this.editView;
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void setEditVisibility(int visibility) {
        this.editView.setVisibility(visibility);
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void setEditSelected(boolean isSelected) {
        // Selected and unselected states use two icon-font glyphs, colored with the theme tokens
        // cr_2 and cg_4 respectively.
        this.editView.setText(isSelected ? "\ue671" : "\ue6ea");
        this.editView.setTextColor((isSelected ? ThemeManager2.getColor("cr_2") : ThemeManager2.getColor("cg_4")).intValue());
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void setSubtitle(String subtitle) {
        // An empty or null subtitle hides the row with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(subtitle)) {
            this.mSubtitleView.setText(subtitle);
            this.mSubtitleView.setVisibility(View.VISIBLE);
            return;
        }
        this.mSubtitleView.setVisibility(View.GONE);
    }

    /**
     * This does nothing for plain items; ActivityImgTextView overrides it to dim items in state
     * "2".
     */
    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void applyState(String state) {
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.mTitleView, "Title");
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void setSummary(String summary, String summaryType) {
        // The summary text and type are drawn onto the image view through the stats reporter
        // helper, not in a separate text view.
        AdStatsReporter.bindSummary(this.mImageView, summary, summaryType);
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void setLabel(String iconUrl, String label) {
        // The label path runs when there is something to show or when a label was shown before.
        // That way an earlier label on a reused view is overwritten with the new, possibly empty,
        // values. With nothing to show and no earlier label, the stub stays uninflated.
        if (!TextUtils.isEmpty(iconUrl) || !TextUtils.isEmpty(label) || this.labelIcon != null || this.labelText != null) {
            ViewStub viewStub = this.labelStub;
            if (viewStub != null) {
                // A ViewStub can be inflated only once, so the inflated container is kept and
                // reused on later calls.
                if (this.labelContainer == null) {
                    this.labelContainer = (LinearLayout) viewStub.inflate();
                }
                LinearLayout linearLayout = this.labelContainer;
                if (linearLayout != null) {
                    this.labelIcon = (TUrlImageView) linearLayout.findViewById(R.id.img_lb_icon);
                    this.labelText = (YKTextView) this.labelContainer.findViewById(R.id.img_lb_text);
                }
            }
            TUrlImageView tUrlImageView = this.labelIcon;
            if (tUrlImageView != null) {
                ImageLoader.load(tUrlImageView, iconUrl, false);
            }
            TextView textView = this.labelText;
            if (textView != null) {
                textView.setText(label);
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void clearImage() {
        YKImageView yKImageView = this.mImageView;
        if (yKImageView != null) {
            yKImageView.hideAll();
        }
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void loadImage(String imageUrl) {
        YKImageView yKImageView = this.mImageView;
        if (yKImageView != null) {
            DebugModule.setHomeDefaultImage(yKImageView, imageUrl);
        }
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void setTopRight(String markText, int markType) {
        YKImageView yKImageView = this.mImageView;
        if (yKImageView != null) {
            // The mark text and type code are drawn in the image's top-right corner.
            yKImageView.setTopRight(markText, markType);
        }
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View
    public void setTitle(String title) {
        TextView textView = this.mTitleView;
        if (textView != null) {
            textView.setText(title);
        }
    }
}
