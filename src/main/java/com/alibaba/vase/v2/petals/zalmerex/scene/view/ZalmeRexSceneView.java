/*
 * Holds a scene card's image, scene badge, title widget, background image and tag view, all found
 * by id in the constructor, and applies what the presenter passes in. A click on the root view
 * calls the presenter's doAction. Pixel sizes for the badge icon and corners are resolved once
 * into static fields shared by every instance, and setTitle reuses a shared title layout state.
 * Empty input hides the badge or the tag view.
 */
package com.alibaba.vase.v2.petals.zalmerex.scene.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.ColorParser;
import app.core.switches.remote.SwitchUtil;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.zalmerex.scene.contract.ZalmeRexSceneContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.scene.contract.ZalmeRexSceneContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.TagsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class ZalmeRexSceneView extends ZalmeRexBaseView<ZalmeRexSceneContract$Presenter> implements ZalmeRexSceneContract$View<ZalmeRexSceneContract$Presenter> {
    public static int cornerRadius;
    public static int iconSize;
    public static int smallSize;
    /**
     * Shared scratch object that setTitle overwrites and reapplies on each call, so it holds no
     * state between calls.
     */
    public static PhoneCommonTitlesWidget.LayoutState titleParams = new PhoneCommonTitlesWidget.LayoutState();
    public YKImageView imageView;
    public final YKTextView sceneInfoView;
    public PhoneCommonTitlesWidget titleWidget;
    public final TUrlImageView bgImageView;
    public TagsView tagsView;

    public ZalmeRexSceneView(View view) {
        super(view);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.sceneInfoView = (YKTextView) view.findViewById(R.id.yk_item_scene_info);
        this.titleWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.yk_item_title);
        this.tagsView = (TagsView) view.findViewById(R.id.yk_item_tag);
        this.bgImageView = (TUrlImageView) view.findViewById(R.id.yk_item_bg);
        this.titleWidget.setTitleLines(2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ZalmeRexSceneView.this.mPresenter.doAction();
            }
        });
        // smallSize doubles as the initialized flag, so the three sizes are read from the first
        // view's context and reused by every later instance.
        if (smallSize == 0) {
            smallSize = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_3);
            iconSize = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_12);
            cornerRadius = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_2);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleWidget, "CardHeaderTitle");
        styleVisitor.bindStyle(this.titleWidget, "CardFooterTitle");
        // When the full footer switch is on, the whole CardFooter style applies; otherwise only
        // its background color and border color are bound.
        if (SwitchUtil.isFullFooterStyle()) {
            styleVisitor.bindStyle(getRenderView(), "CardFooter");
            return;
        }
        styleVisitor.bindStyle(getRenderView(), "CardFooter", "backgroundColor");
        styleVisitor.bindStyle(getRenderView(), "CardFooter", "border.color");
    }

    @Override
    public void setRatio(String str) {
        // Ignored when the ratio is empty or the image does not have ConstraintLayout params. The
        // params are reassigned only when the ratio changes, for example from "16:9" to "3:4",
        // which avoids a layout request when the ratio is unchanged.
        if (!TextUtils.isEmpty(str) && this.imageView != null && (this.imageView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            if (!str.equals(layoutParams.dimensionRatio)) {
                layoutParams.dimensionRatio = str;
                this.imageView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setBgImageUrl(String str) {
        if (this.bgImageView != null) {
            ImageLoader.loadImage(this.bgImageView, str);
        }
    }

    @Override
    public void setSceneInfo(SceneInfoDTO sceneInfoDTO) {
        if (sceneInfoDTO != null && !TextUtils.isEmpty(sceneInfoDTO.text)) {
            // The badge is shown only when it has text; otherwise it becomes INVISIBLE, so it
            // still takes up its space in the layout.
            if (this.sceneInfoView.getVisibility() != View.VISIBLE) {
                this.sceneInfoView.setVisibility(View.VISIBLE);
            }
            this.sceneInfoView.setIconUrl(sceneInfoDTO.icon, smallSize, iconSize, iconSize);
            // A new rounded background is built on each call and filled with the parsed bgColor,
            // with the given constant passed as ColorParser's default.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(ColorParser.parseColor(sceneInfoDTO.bgColor, -38037));
            this.sceneInfoView.setBackground(drawable);
            this.sceneInfoView.setText(sceneInfoDTO.text);
            return;
        }
        this.sceneInfoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setImageUrl(String str) {
        if (this.imageView != null) {
            ImageLoader.loadImage(this.imageView, str);
        }
    }

    @Override
    public void setTitle(String str) {
        // The layout state is saved before the title is set and the subtitle hidden, then applied
        // back afterwards.
        this.titleWidget.saveLayoutState(titleParams);
        this.titleWidget.setTitle(str);
        this.titleWidget.setNeedShowSubtitle(false);
        this.titleWidget.applyLayoutState(titleParams);
    }

    @Override
    public void setReasons(ArrayList<Reason> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            DebugModule.hideView(this.tagsView);
            return;
        }
        // Existing tags are cleared before adding, so a second call replaces the tags instead of
        // appending to them.
        DebugModule.showView(this.tagsView);
        List<String> list = this.tagsView.tags;
        if (list != null) {
            list.clear();
        }
        // Only the first reason is displayed; if it or its text is null, the view is hidden again
        // after having been shown and cleared.
        Reason reason = arrayList.get(0);
        if (reason == null || reason.text == null) {
            DebugModule.hideView(this.tagsView);
            return;
        }
        TextDTO text = reason.text;
        this.tagsView.addTag(text.title);
        // A single parsed color, with the same default as the badge, is used for both the tag text
        // and the stroke.
        int color = ColorParser.parseColor(reason.text.textColor, -38037);
        this.tagsView.setTagTextColor(color);
        this.tagsView.setStrokeColor(color);
    }

    @Override
    public Object getMoreView() {
        return null;
    }
}
