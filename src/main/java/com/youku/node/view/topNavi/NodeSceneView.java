/*
 * An image button for the node-mode top bar that shows a scene icon and runs the scene's action
 * when tapped. The constructor tints a bundled placeholder drawable with the theme's primary-info
 * color. bind stores the page value, swaps in a remote image if the scene supplies one, and
 * attaches exposure tracking. onClick reads that same stored page value, so taps do nothing until
 * bind has supplied a scene action. setHighlighted switches the tint between white and the stored
 * default.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;

/**
 * node模式场景imageview
 */
public class NodeSceneView extends ImageView implements View.OnClickListener, EditableItemView {
    public PageValue mPageValue;
    /**
     * Theme color read once at construction; setHighlighted(false) restores this value rather than
     * reading the theme again.
     */
    public int mDefaultColor;

    public NodeSceneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeSceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取主题字体颜色，用于初始化/取消高亮使用
        mDefaultColor = ThemeManager2.getColor("ykn_primaryInfo");
        this.setColorFilter(mDefaultColor);
        // Placeholder icon shown until bind loads a remote image; it stays when the scene has no
        // img.
        this.setImageResource(R.drawable.yk_icon_scene);
        this.setOnClickListener(this);
    }

    @Override
    public void updateAccessibility() {
        this.setContentDescription("全部场景");
    }

    @Override
    public void bind(PageValue pageValue, Style style) {
        this.mPageValue = pageValue;
        if (pageValue != null && pageValue.scene != null &&
                !TextUtils.isEmpty(pageValue.scene.img)) {
            ImageRequest imageRequest = ImageLoader.instance().load(pageValue.scene.img);
            // Runs when the load succeeds; only a final, non-null drawable replaces the
            // placeholder, so intermediate frames of a progressive load are ignored.
            imageRequest.successListener = new EventHandler() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                    if (imageSuccessEvent.drawable != null && !imageSuccessEvent.intermediate) {
                        NodeSceneView.this.setImageDrawable(imageSuccessEvent.drawable);
                    }
                    return true;
                }
            };
            imageRequest.fetch();
        }
        // Tracking is bound only when the scene action carries report-extend data; otherwise the
        // view gets no automatic exposure tracking.
        if (pageValue != null && pageValue.scene != null &&
                pageValue.scene.action != null && pageValue.scene.action.getReportExtend() != null) {
            ServiceFacade.bindAutoTracker(NodeSceneView.this, DebugModule.buildItemParams(pageValue.scene.action.getReportExtend(), null), null);
        }
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        // SRC_IN keeps only the drawable's alpha and fills it with the chosen color, so
        // highlighting turns the whole icon shape white.
        this.setColorFilter(isHighlighted ? Color.WHITE : mDefaultColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onClick(View v) {
        // With no bound scene action the tap is ignored.
        if (mPageValue == null || mPageValue.scene == null || mPageValue.scene.action == null) {
            return;
        }
        DebugModule.reportActionClick(getContext(), mPageValue.scene.action, null);
    }
}
