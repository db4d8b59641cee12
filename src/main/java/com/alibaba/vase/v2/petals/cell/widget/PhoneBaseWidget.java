package com.alibaba.vase.v2.petals.cell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.alibaba.vase.customviews.reason.ReasonListView;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

/**
 * Root of a cell card: the cover image on top, the titles under it, then the recommendation
 * reason (shown only when asked) and the reason list. The card's view hands it its parts; the
 * inline player's container is inflated from its stub the first time it is asked for.
 */
public class PhoneBaseWidget extends FrameLayout {

    public YKImageView itemImageView;
    public PhoneCommonTitlesWidget titlesWidget;
    public YKTextView reasonView;
    public YKImageView waterMarkView;
    public ViewStub previewViewStub;
    public ReasonListView reasonListView;
    /** The view holding the reason list (the list's parent); null without a list. */
    public ViewGroup reasonListContainer;
    public ViewStub mPlayerContainerVS;
    public View mPlayerContainerLayout;
    public boolean needShowReason;

    public PhoneBaseWidget(Context context) {
        this(context, null);
    }

    public PhoneBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(YKImageView imageView) {
        this.itemImageView = imageView;
    }

    public YKImageView getImageView() {
        return this.itemImageView;
    }

    public void setTitlesView(PhoneCommonTitlesWidget titlesWidget) {
        this.titlesWidget = titlesWidget;
    }

    public void setReasonView(YKTextView reasonView) {
        this.reasonView = reasonView;
        if (reasonView != null) {
            reasonView.setVisibility(this.needShowReason ? View.VISIBLE : View.GONE);
        }
    }

    public YKTextView getReasonView() {
        return this.reasonView;
    }

    public void setPreviewViewStub(ViewStub previewViewStub) {
        this.previewViewStub = previewViewStub;
    }

    public void setWaterMarkView(YKImageView waterMarkView) {
        this.waterMarkView = waterMarkView;
    }

    public void setReasonListView(ReasonListView reasonListView) {
        this.reasonListView = reasonListView;
        this.reasonListContainer = reasonListView != null && reasonListView.getParent() instanceof ViewGroup
                && reasonListView.getParent() != this ? (ViewGroup) reasonListView.getParent() : reasonListView;
    }

    /** The reason line is shown (VISIBLE) or left out of the layout (GONE). */
    public void setNeedShowReason(boolean needShowReason) {
        this.needShowReason = needShowReason;
        if (this.reasonView != null) {
            this.reasonView.setVisibility(needShowReason ? View.VISIBLE : View.GONE);
        }
    }

    public void setmPlayerContainerVS(ViewStub playerContainerVS) {
        this.mPlayerContainerVS = playerContainerVS;
    }

    /** The inline player's container; inflated from its stub on the first call, null without a stub. */
    public View getmPlayerContainerLayout() {
        if (this.mPlayerContainerLayout == null && this.mPlayerContainerVS != null) {
            this.mPlayerContainerLayout = this.mPlayerContainerVS.inflate();
            this.mPlayerContainerVS = null;
        }
        return this.mPlayerContainerLayout;
    }
}
