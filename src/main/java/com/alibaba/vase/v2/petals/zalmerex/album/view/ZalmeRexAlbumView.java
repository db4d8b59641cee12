/*
 * Renders an album card made of a cover image, a two-line title, an optional scene tag on a
 * colored background, and an uploader row with avatar, name and verify badge. The constructor
 * looks up each child view. It wires the whole card to the presenter's doAction and the more
 * button to onMoreClick, so a presenter must be attached before any tap. The scene icon sizes and
 * the title layout state are static and shared by all instances. A responsive listener on the root
 * layout keeps the scene tag's width in step with the screen size.
 */
package com.alibaba.vase.v2.petals.zalmerex.album.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;

import com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$View;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKTextView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.style.StyleVisitor;

import java.util.concurrent.atomic.AtomicInteger;

public class ZalmeRexAlbumView extends ZalmeRexBaseView<ZalmeRexAlbumContract$Presenter> implements ZalmeRexAlbumContract$View<ZalmeRexAlbumContract$Presenter> {
    /**
     * Scene icon size in pixels, shared by all album views; zero means it has not yet been loaded
     * from resources.
     */
    public static int sceneIconHeight;
    public static int sceneIconWidth;
    /**
     * A single layout state object shared by every instance; setTitle saves into it and applies
     * from it around each title change.
     */
    public static PhoneCommonTitlesWidget.LayoutState titleListener = new PhoneCommonTitlesWidget.LayoutState();
    /**
     * Template drawable for the scene tag; showSceneInfo mutates and recolors it on each bind that
     * shows a tag.
     */
    public final GradientDrawable background;
    public ResponsiveConstraintLayout container;
    public final TUrlImageView imageView;
    public ImageView moreButton;
    public final YKTextView sceneTitle;
    public PhoneCommonTitlesWidget titleWidget;
    public final TUrlImageView uploaderImage;
    public YKTextView uploaderName;
    public final TUrlImageView uploaderVerifyImage;

    public ZalmeRexAlbumView(View view) {
        super(view);
        // The root view has to be a ResponsiveConstraintLayout, otherwise this cast fails at
        // construction.
        this.container = (ResponsiveConstraintLayout) view;
        this.titleWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.yk_item_title);
        this.moreButton = (ImageView) view.findViewById(R.id.yk_item_more);
        this.imageView = (TUrlImageView) view.findViewById(R.id.yk_item_img);
        this.sceneTitle = (YKTextView) view.findViewById(R.id.yk_item_scene_title);
        this.uploaderImage = (TUrlImageView) view.findViewById(R.id.yk_item_uploader_img);
        this.uploaderVerifyImage = (TUrlImageView) view.findViewById(R.id.yk_item_uploader_img_v);
        this.uploaderName = (YKTextView) view.findViewById(R.id.yk_item_uploader_name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ZalmeRexAlbumView.this.mPresenter.doAction();
            }
        });
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ZalmeRexAlbumView.this.mPresenter.onMoreClick();
            }
        });
        // The cast requires the drawable resource to be a GradientDrawable shape.
        this.background = (GradientDrawable) view.getResources().getDrawable(R.drawable.bg_double_feed_rank_bg);
        // Loaded once, on the first construction; if the width dimension resolved to 0, the lookup
        // would repeat for every new view.
        if (sceneIconWidth == 0) {
            sceneIconWidth = DimenUtils.getPixelSize(view.getContext(), R.dimen.resource_size_1);
            sceneIconHeight = DimenUtils.getPixelSize(view.getContext(), R.dimen.resource_size_12);
        }
        this.titleWidget.setTitleLines(2);
        this.container.setOnResponsiveListener(new ResponsiveListener() {
            @Override
            public void onResponsive(ResponsiveSize responsiveSize) {
                // Runs on each responsive size change, recomputing the tag's maximum width from
                // the screen width through the base view.
                ZalmeRexAlbumView.this.sceneTitle.setMaxWidth(ZalmeRexAlbumView.this.getTitleMaxWidth(responsiveSize));
            }
        });
    }

    @Override // com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$View
    public void setImageUrl(String url) {
        // No check on url here; the model has already chosen gifImg over img.
        ImageLoader.load(this.imageView, url);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    @Override
    public void setTitle(String title) {
        // The layout state is captured into the shared object before the text changes and
        // reapplied afterwards, with the subtitle switched off in between.
        this.titleWidget.saveLayoutState(titleListener);
        this.titleWidget.setTitle(title);
        this.titleWidget.setNeedShowSubtitle(false);
        this.titleWidget.applyLayoutState(titleListener);
    }

    @Override // com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$View
    public void showUploader(UploaderDTO uploaderDTO, String verifyIcon) {
        // A null uploader leaves the whole row untouched, so the avatar, badge and name keep
        // whatever an earlier bind set on this view.
        if (uploaderDTO != null) {
            ImageLoader.load(this.uploaderImage, uploaderDTO.icon);
            // The badge is hidden for a null or empty icon and shown again otherwise, because an
            // earlier bind may have hidden it.
            if (TextUtils.isEmpty(verifyIcon)) {
                DebugModule.hideView(this.uploaderVerifyImage);
            } else {
                DebugModule.showView(this.uploaderVerifyImage);
                ImageLoader.load(this.uploaderVerifyImage, verifyIcon);
            }
            this.uploaderName.setText(uploaderDTO.name);
        }
    }

    @Override // com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$View
    public void showSceneInfo(SceneInfoDTO sceneInfoDTO) {
        // No tag is shown when the scene info or its text is missing or empty; an icon on its own
        // never brings the tag up.
        if (sceneInfoDTO == null || TextUtils.isEmpty(sceneInfoDTO.text)) {
            this.sceneTitle.setVisibility(View.GONE);
            return;
        }
        // Visibility is written only when it actually changes.
        if (this.sceneTitle.getVisibility() != View.VISIBLE) {
            this.sceneTitle.setVisibility(View.VISIBLE);
        }
        // The icon uses the static sizes, and the height is also passed as the last size argument.
        this.sceneTitle.setIconUrl(sceneInfoDTO.icon, sceneIconWidth, sceneIconHeight, sceneIconHeight);
        YKTextView sceneTitleView = this.sceneTitle;
        String bgColor = sceneInfoDTO.bgColor;
        // mutate() gives this drawable its own state, so the color set here does not recolor other
        // drawables loaded from the same resource.
        GradientDrawable gradientDrawable = (GradientDrawable) this.background.mutate();
        // The item's bgColor is parsed together with a fallback color string.
        gradientDrawable.setColor(ColorParser.parseColor(bgColor, " #000000"));
        sceneTitleView.setBackground(gradientDrawable);
        this.sceneTitle.setText(sceneInfoDTO.text);
    }

    @Override
    public Object getMoreView() {
        // Lets the base presenter find the more button, so it can show or hide it and report
        // clicks on it.
        return this.moreButton;
    }
}
