/*
 * Holds a feed card's child views and turns presenter calls into visibility, text, image and
 * constraint changes. The constructor looks up each child, wires clicks on the root and the more
 * icon, and fills two static caches shared by all instances. Lite mode hides the uploader avatar
 * and live icon and leaves the image's forced background untouched. Clicks on the more icon go to
 * the presenter's onMoreClick and any other click goes to doAction. bindStyle maps child views to
 * named style keys.
 */
package com.alibaba.vase.v2.petals.upgc.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.upgc.contract.UPGCContract$Presenter;
import com.alibaba.vase.v2.petals.upgc.contract.UPGCContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class UPGCView extends ZalmeRexBaseView<UPGCContract$Presenter> implements UPGCContract$View<UPGCContract$Presenter>, View.OnClickListener {
    /**
     * Pixel size of resource_size_8, looked up once per process and shared by all instances; -1
     * marks it as not yet computed.
     */
    public static int resourceSpacing = -1;
    /**
     * Cached theme separator color; 0 counts as unset, so a theme color whose value is 0 would be
     * looked up again on each construction.
     */
    public static int separatorColor;
    public YKImageView itemImage;
    public FrameLayout itemVideoContainer;
    public TUrlImageView liveIcon;
    public YKTextView liveText;
    public YKTextView likeText;

    public ImageView moreIcon;
    public PhoneCommonTitlesWidget titlesWidget;
    public YKTextView uploaderTitle;
    public TUrlImageView uploaderImage;

    public UPGCView(View view) {
        super(view);

        this.itemImage = (YKImageView) view.findViewById(R.id.yk_item_img);

        this.titlesWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.titles);
        this.titlesWidget.setTitleLines(2);

        this.uploaderImage = (TUrlImageView) view.findViewById(R.id.yk_item_uploader_img);
        if (resourceSpacing == -1) {
            resourceSpacing = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_8);
        }
        if (separatorColor == 0) {
            separatorColor = ThemeManager2.getInstance().colors.get("ykn_separator").intValue();
        }
        // The lite-mode check happens once per view; a GONE avatar also makes setUploader skip
        // image loading, because that method checks visibility.
        if (SwitchUtil.isLiteMode()) {
            this.uploaderImage.setVisibility(View.GONE);
        } else {
            this.uploaderImage.setVisibility(View.VISIBLE);
            // Shows a default avatar drawable when loading the uploader icon fails.
            this.uploaderImage.setErrorImageResId(R.drawable.vendor_brand_avatar);
        }

        this.moreIcon = (ImageView) view.findViewById(R.id.more_icon);
        this.moreIcon.setOnClickListener(this);
        this.liveIcon = (TUrlImageView) view.findViewById(R.id.yk_item_live_icon);
        this.liveText = (YKTextView) view.findViewById(R.id.yk_item_live_text);
        this.uploaderTitle = (YKTextView) view.findViewById(R.id.yk_item_uploader_title);
        this.likeText = (YKTextView) view.findViewById(R.id.like_text);
        // Root click listener; onClick sends any view other than the more icon to doAction.
        view.setOnClickListener(this);
        this.itemVideoContainer = (FrameLayout) view.findViewById(R.id.yk_item_video_container);
    }

    @Override
    public FrameLayout getVideoContainer() {
        return this.itemVideoContainer;
    }

    @Override
    public Object getMoreView() {
        return this.moreIcon;
    }

    @Override
    public void setUploader(UploaderDTO uploaderDTO) {
        String uploaderName;
        String icon;
        // A null uploader gives an empty name and no icon, which clears the avatar below.
        if (uploaderDTO != null) {
            uploaderName = uploaderDTO.getName();
            icon = uploaderDTO.getIcon();
        } else {
            uploaderName = "";
            icon = null;
        }
        this.uploaderTitle.setText(uploaderName);
        // The avatar is touched only when visible, which here depends on the lite-mode check made
        // in the constructor.
        if (this.uploaderImage.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.load(this.uploaderImage, icon);
            } else {
                // A null URL clears an avatar loaded for a previous item when the view is reused.
                this.uploaderImage.setImageUrl(null);
            }
        }
    }

    @Override
    public void setTextWithColor(String title, int color) {
        this.titlesWidget.setTitle(title);
    }

    @Override
    public void setLike(LikeDTO likeDTO) {
        // A null like shows empty text, so an old count does not linger on a reused view.
        this.likeText.setText(likeDTO != null ? likeDTO.title : "");
    }

    @Override
    public void setMore(MoreDTO moreDTO) {

    }

    @Override
    public PhoneCommonTitlesWidget getTitleWidget() {
        return this.titlesWidget;
    }

    /**
     * The argument is an Android visibility constant applied to the cover image: 0 (VISIBLE) shows
     * it, 4 (INVISIBLE) hides it and keeps its layout space.
     */
    @Override
    public void setMaxLines(int visibility) {
        if (this.itemImage != null) {
            this.itemImage.setVisibility(visibility);
        }
    }

    @Override
    public void setSubtitle(String iconUrl) {
        // An empty URL or lite mode hides the live icon and skips the image load.
        if (TextUtils.isEmpty(iconUrl) || SwitchUtil.isLiteMode()) {
            DebugModule.hideView(this.liveIcon);
            return;
        }
        DebugModule.showView(this.liveIcon);
        ImageLoader.load(this.liveIcon, iconUrl);
    }

    @Override
    public void setLbIcon(String text) {
        // Empty text hides the live label, so a reused view does not show the previous item's
        // label.
        if (TextUtils.isEmpty(text)) {
            DebugModule.hideView(this.liveText);
            return;
        }
        DebugModule.showView(this.liveText);
        this.liveText.setText(text);
    }

    /**
     * Applies the string as the ConstraintLayout dimension ratio of the cover image, in a form
     * such as "16:9".
     */
    @Override
    public void setLbText(String ratio) {
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose("setImageRatio", MiscUtils.concat("ratio=", ratio));
        }
        // Only rebuild the constraints when the image ratio actually changes
        if (!TextUtils.isEmpty(ratio) && this.renderView != null && (this.renderView instanceof ConstraintLayout) && !ratio.equals(((ConstraintLayout.LayoutParams) this.itemImage.getLayoutParams()).dimensionRatio)) {
            // Copies the root's constraints, changes only the image's ratio and applies the set
            // back, leaving other constraints unchanged.
            androidx.constraintlayout.widget.ConstraintSet bVar = new androidx.constraintlayout.widget.ConstraintSet();
            bVar.clone((ConstraintLayout) this.renderView);
            bVar.setDimensionRatio(R.id.yk_item_img, ratio);
            bVar.applyTo((ConstraintLayout) this.renderView);
        }
    }

    @Override
    public void setItemValue(FeedItemValue feedItemValue) {
        if (feedItemValue == null) {
            return;
        }
        String summaryType = feedItemValue.summaryType;
        String summary = feedItemValue.summary;
        // A summary type of "SCORE", in any letter case, shows the summary as a reputation score;
        // a null or other type shows it as bottom-right text.
        if (summaryType != null && summaryType.equalsIgnoreCase("SCORE")) {
            this.itemImage.setReputation(summary);
        } else {
            this.itemImage.setBottomRightText(summary);
        }
    }

    @Override
    public void reuse() {
        YKImageView ykImageView = this.itemImage;
        if (ykImageView != null) {
            ykImageView.hideAll();
        }
    }

    @Override
    public void setVideoVisible(boolean visible) {
        // In lite mode the image's forced background is left as it was.
        if (!SwitchUtil.isLiteMode()) {
            this.itemImage.setForceDrawBg(visible);
        }
    }

    @Override
    public void setImageUrl(String imgUrl) {
        ImageLoader.load(this.itemImage, imgUrl);
    }

    @Override
    public void onClick(View view) {
        // Only the more icon goes to onMoreClick; the root and any other view that uses this
        // listener run doAction.
        if (view.equals(this.moreIcon)) {
            this.mPresenter.onMoreClick();
        } else {
            this.mPresenter.doAction();
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.likeText, "CardFooterTitle");
        styleVisitor.bindStyle(this.titlesWidget, "CardHeaderTitle");
        styleVisitor.bindStyle(this.titlesWidget, "CardFooterTitle");
        styleVisitor.bindStyle(this.uploaderTitle, "CardFooterTitle");
        styleVisitor.bindStyle(this.moreIcon, "CardFooterTitle");
        // Full footer style binds every CardFooter attribute to the root; otherwise only its
        // background and border colors are bound.
        if (SwitchUtil.isFullFooterStyle()) {
            styleVisitor.bindStyle(getRenderView(), "CardFooter");
        } else {
            styleVisitor.bindStyle(getRenderView(), "CardFooter", "backgroundColor");
            styleVisitor.bindStyle(getRenderView(), "CardFooter", "border.color");
        }
    }
}
