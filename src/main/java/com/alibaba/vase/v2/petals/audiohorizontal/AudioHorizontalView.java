/*
 * Renders the horizontal audio card. The constructor looks up the image and four text views, and
 * scales the image's fixed size by the icon scale. The presenter's setters then fill these views,
 * hiding a text line when its text is empty, and route the summary, mark and picture to the image
 * widget. Image calls are skipped when the image view is missing.
 */
package com.alibaba.vase.v2.petals.audiohorizontal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

/**
 * 横排音频条目视图
 */
public class AudioHorizontalView extends AbsView<AudioHorizontalContract$Presenter> implements AudioHorizontalContract$View<AudioHorizontalContract$Presenter> {

    public YKImageView image;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descView;
    public TextView moreDescView;

    public AudioHorizontalView(View view) {
        super(view);
        this.image = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
        this.subtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        this.descView = (TextView) view.findViewById(R.id.yk_item_desc);
        this.moreDescView = (TextView) view.findViewById(R.id.yk_item_more_desc);
        if (image != null) {
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // Only fixed sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative, so they are
            // left alone. The compound assignment cuts a fractional product to int, e.g. 105 ×
            // 1.15 = 120.75 becomes 120.
            if (layoutParams.width > 0 && layoutParams.height > 0) {
                layoutParams.width *= ServiceFacade.getIconScale();
                layoutParams.height *= ServiceFacade.getIconScale();
                image.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void showSummary(String summary, boolean isScore) {
        if (image != null) {
            // A score summary goes to setReputation, and any other summary goes to the
            // bottom-right text.
            if (isScore) {
                image.setReputation(summary);
            } else {
                image.setBottomRightText(summary);
            }
        }
    }

    @Override
    public void setSubtitle(String subTitle) {
        // Null or empty text hides the line with GONE so it takes no space. Unlike the title and
        // image, these three text views have no null check, so the layout must contain them.
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindStyle(StyleVisitor visitor) {
        // The subtitle, description and more-description lines share the SubTitle style key.
        visitor.bindStyle(titleView, "Title");
        visitor.bindStyle(subtitleView, "SubTitle");
        visitor.bindStyle(descView, "SubTitle");
        visitor.bindStyle(moreDescView, "SubTitle");
    }

    @Override
    public void hideImageOverlays() {
        if (image != null) {
            image.hideAll();
        }
    }

    @Override
    public void setMoreDesc(String moreDesc) {
        if (!TextUtils.isEmpty(moreDesc)) {
            moreDescView.setText(moreDesc);
            moreDescView.setVisibility(View.VISIBLE);
        } else {
            moreDescView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadImage(String imageUrl) {
        if (image != null) {
            DebugModule.loadImageUrl(image, imageUrl, false, 0, 0);
        }
    }

    @Override
    public void setTopRight(String txt, int type) {
        if (image != null) {
            image.setTopRight(txt, type);
        }
    }

    @Override
    public void setTitle(String title) {
        // The title is set even when empty and is never hidden.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
