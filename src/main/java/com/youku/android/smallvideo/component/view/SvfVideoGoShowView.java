/*
 * Shows a "go to show" card: a rounded container holding a cover image, a fixed cover icon, a
 * corner label image and name, subtitle and update-notice texts. onFinishInflate looks up the
 * children by id, loads the icon, blanks the label and rounds the container and cover corners.
 * Clicks are routed to the inner container, which getClickableView also returns. The static
 * updateLayout sizes the top-right space to the label width and caps the text widths from the
 * parent's measured width. If the label is not yet measured, it instead registers one
 * ShowLayoutChangeListener on the label and returns without sizing anything.
 */
package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.vip.center.ImageLoader;
import app.core.resource.util.DimenUtils;
import app.smallvideo.seriescard.ShowLayoutChangeListener;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.resource.widget.YKImageView;

public class SvfVideoGoShowView extends ConstraintLayout {
    public ConstraintLayout container;
    public YKImageView labelImage;
    public SmoothImageView coverImage;
    public TUrlImageView coverIcon;
    public View topRightSpace;
    public TextView nameText;
    public TextView subtitleText;
    public TextView updateNoticeText;
    /**
     * Stays null until updateLayout first meets an unmeasured label. Once set, later calls in that
     * state return without adding a second listener to the label.
     */
    public View.OnLayoutChangeListener layoutChangeListener = null;

    public SvfVideoGoShowView(Context context) {
        super(context);
    }

    public SvfVideoGoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfVideoGoShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.container = (ConstraintLayout) findViewById(R.id.svf_goshow_container);
        this.labelImage = (YKImageView) findViewById(R.id.svf_goshow_label);
        this.coverImage = (SmoothImageView) findViewById(R.id.svf_goshow_cover);
        this.coverIcon = (TUrlImageView) findViewById(R.id.svf_goshow_cover_icon);
        this.topRightSpace = findViewById(R.id.svf_goshow_topright_space);
        this.nameText = (TextView) findViewById(R.id.svf_goshow_name);
        this.subtitleText = (TextView) findViewById(R.id.svf_goshow_subtitle);
        this.updateNoticeText = (TextView) findViewById(R.id.svf_goshow_updatenotice);
        // The icon address is fixed, so it is loaded once here at inflation rather than in
        // updateLayout.
        ImageLoader.loadImage(this.coverIcon, "https://img.alicdn.com/imgextra/i4/O1CN01XCD1Dv1J0vpGrzbpt_!!6000000000967-2-tps-147-147.png", false);
        // A ColorDrawable with color 0 is fully transparent, so the label shows nothing until
        // another image is set on it.
        this.labelImage.setImageDrawable(new ColorDrawable(0));
        // The container and the cover get the same small radius, so their corners match.
        ViewUtils.setRoundCorner(this.container, DimenUtils.getDimensionPixelSize(getContext(), R.dimen.radius_small));
        ViewUtils.setRoundCorner(this.coverImage, DimenUtils.getDimensionPixelSize(getContext(), R.dimen.radius_small));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Taps are delivered to the inner container, not to this outer layout. This needs
        // onFinishInflate to have run first; before that, container is null.
        this.container.setOnClickListener(listener);
    }

    public View getClickableView() {
        return this.container;
    }

    /**
     * Reserves room for the label when hasLabel is true and caps text widths to the parent. Example:
     * parent 1000px, cover 200px, dim_6 12px gives textMaxWidth = 1000 - 200 - 24 = 776. With hasLabel
     * and label 100px, the name gets 776 - 100 + 12 = 688.
     */
    public static void updateLayout(SvfVideoGoShowView svfVideoGoShowView, boolean hasLabel) {
        int dimensionPixelSize;
        // 0 is VISIBLE and 8 is GONE, so the space takes room only when there is a label.
        svfVideoGoShowView.topRightSpace.setVisibility(hasLabel ? 0 : 8);
        // rTWidth is used below as the label's width, both for the space and for the name cap.
        int rTWidth = svfVideoGoShowView.labelImage.getRTWidth();
        // A zero label width while hasLabel is set means the label has not been laid out yet.
        if (hasLabel && rTWidth == 0) {
            // Label not measured yet; retry once its layout changes
            if (svfVideoGoShowView.layoutChangeListener == null) {
                ShowLayoutChangeListener showLayoutChangeListener = new ShowLayoutChangeListener(svfVideoGoShowView);
                svfVideoGoShowView.layoutChangeListener = showLayoutChangeListener;
                svfVideoGoShowView.labelImage.addOnLayoutChangeListener(showLayoutChangeListener);
                return;
            }
            return;
        }
        // When hasLabel is false this still runs, so the space is sized to the label width but stays
        // GONE.
        svfVideoGoShowView.topRightSpace.getLayoutParams().width = rTWidth;
        // On large screens, or when the parent is not a ViewGroup, only the space width changes
        // and the text caps keep their earlier values.
        if (DeviceUtils.isLargeScreen() || !(svfVideoGoShowView.getParent() instanceof ViewGroup)) {
            return;
        }
        // This relies on the parent having been measured, because getMeasuredWidth returns 0
        // before its first measure pass.
        int measuredWidth = ((ViewGroup) svfVideoGoShowView.getParent()).getMeasuredWidth();
        svfVideoGoShowView.container.setMaxWidth(measuredWidth);
        int textMaxWidth = (measuredWidth - svfVideoGoShowView.coverImage.getMeasuredWidth()) - (svfVideoGoShowView.getResources().getDimensionPixelSize(R.dimen.dim_6) * 2);
        if (hasLabel) {
            // Adding one dim_6 back means the name gives up the label width less one gap. With a
            // 100px label and a 12px gap, the name cap shrinks by 88px.
            dimensionPixelSize = (textMaxWidth - rTWidth) + svfVideoGoShowView.getResources().getDimensionPixelSize(R.dimen.dim_6);
        } else {
            // This equals textMaxWidth, so without the label the name gets the same cap as the
            // other texts.
            dimensionPixelSize = (measuredWidth - svfVideoGoShowView.coverImage.getMeasuredWidth()) - (svfVideoGoShowView.getResources().getDimensionPixelSize(R.dimen.dim_6) * 2);
        }
        svfVideoGoShowView.nameText.setMaxWidth(dimensionPixelSize);
        // The subtitle and update notice get textMaxWidth whether or not there is a label.
        svfVideoGoShowView.subtitleText.setMaxWidth(textMaxWidth);
        svfVideoGoShowView.updateNoticeText.setMaxWidth(textMaxWidth);
    }
}
