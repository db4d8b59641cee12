/*
 * Holds the views of a foldable image-list card: a vertical RecyclerView, a toggle label and a
 * background overlay. The label's click handler switches the list between a fixed HEIGHT_FOLD
 * height and wrapped content, flips expanded, scrolls the page to this card when folding, and
 * reports a click event. isShowToggleButton estimates the stacked image height against the fold
 * height, and the presenter uses it with isExpanded, getExpandLabel and setRenderMargins in
 * bindData. Most reads go through mPresenter.mData, so methods fall back to false or 0 when the
 * presenter or its data is missing.
 */
package com.youku.newdetail.cms.card.imagecard.component.mvp;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.core.arch.item.ComponentItem;
import arch.render.WrappedLinearLayoutManager;
import app.style.PixelStyleParser;
import app.pip.state.ResponsiveIntelligence;
import core.platform.detail.data.image.ImageItemData;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.detail.dto.imagecard.ImageItemValue;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.HashMap;
import java.util.List;

public class ImageCardContainerView extends AbsView<ImageCardContainerPresenter> {

    /**
     * Used on responsive devices both here (image width cap) and in the presenter (card width cap
     * plus margins).
     */
    static final int MAX_WIDTH_PAD_FOLD_IMAGE = 500;  // Card 最大宽度（dp）
    static final int HEIGHT_FOLD = 330;  // 折叠状态高度（dp）
    public final RecyclerView recyclerView;
    public final YKIconFontTextView moreText;
    public final View moreButtonBg;
    /**
     * Three states: null before the first click, which isExpanded treats as true, then TRUE or
     * FALSE as the label toggles.
     */
    public Boolean expanded = null;

    public ImageCardContainerView(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        moreText = view.findViewById(R.id.more_text);
        moreButtonBg = view.findViewById(R.id.more_button_bg);

        // Nested scrolling is disabled so the list does not scroll inside the page; its height
        // comes from the layout params.
        recyclerView.setLayoutManager(new WrappedLinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> stringHashMap = new HashMap<>();
                // In the true state the list is currently held at the fold height, so this click
                // releases it to wrap content.
                if (isExpanded()) {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView.setLayoutParams(layoutParams);
                    expanded = Boolean.FALSE;
                    moreButtonBg.setVisibility(View.GONE);
                    moreText.setText(getExpandLabel(false));
                    // 埋点
                    stringHashMap.put("spm", String.format("a2h08.8165823.card_%s.0", getComponentIndex()));
                } else {
                    // 330 dp matches HEIGHT_FOLD, the height the presenter uses for the same
                    // state.
                    int height = DisplayUtils.dpToPx(renderView.getContext(), 330);
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = height;
                    recyclerView.setLayoutParams(layoutParams);
                    // scrollTo
                    if (mPresenter != null && mPresenter.mData != null
                            && mPresenter.mData.getComponent() != null
                            && mPresenter.mData.getPageContext() != null
                            && mPresenter.mData.getPageContext().getFragment() != null
                            && MiscUtils.findRecyclerHost(mPresenter.mData) != null) {
                        // After shrinking, the page list jumps to this card's render position so
                        // it stays in view.
                        int positionInRenderList = mPresenter.mData.getComponent().getPosInRenderList();
                        mPresenter.mData.getPageContext().getFragment().getRecyclerView().scrollToPosition(positionInRenderList);
                    }
                    expanded = Boolean.TRUE;
                    moreButtonBg.setVisibility(View.VISIBLE);
                    moreText.setText(getExpandLabel(true));
                    // 埋点
                    stringHashMap.put("spm", String.format("a2h08.8165823.card_%s.1", getComponentIndex()));
                }
                // Both branches report the click, with the tracking key ending in .0 when
                // releasing and .1 when folding.
                DiscoverUtil.reportCustomEvent("page_playpage", "click", stringHashMap);
            }
        });
    }

    /**
     * The null default makes a fresh card start in the folded state in bindData.
     */
    public final boolean isExpanded() {
        if (expanded == null) {
            // 初始状态返回 true
            return true;
        }
        return expanded;
    }

    boolean isShowToggleButton() {
        if (mPresenter != null && mPresenter.mData != null
                && mPresenter.mData.getComponent() != null
                && mPresenter.mData.getPageContext() != null
                && mPresenter.mData.getPageContext().getFragment() != null
                && mPresenter.mData.getPageContext().getFragment().getView() != null) {
            List<ComponentItem> subNodes = mPresenter.mData.getComponent().getItems();
            if (null != subNodes) {
                // 折叠状态高度（px）
                int foldHeight = DisplayUtils.dpToPx(renderView.getContext(), HEIGHT_FOLD);
                int accumulatedHeight = 0; // 累计的图片块高度

                // 动态计算图片块高度
                // 容器可视宽度
                int cardVisibleWidth = mPresenter.mData.getPageContext().getFragment().getView().getWidth() -
                        ((Integer) PixelStyleParser.getInstance().getValue(renderView.getContext(), "youku_margin_right")).intValue() -
                        ((Integer) PixelStyleParser.getInstance().getValue(renderView.getContext(), "youku_margin_left")).intValue();
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    // Card 最大宽度
                    int cardMaxWidth = DisplayUtils.dpToPx(renderView.getContext(), ImageCardContainerView.MAX_WIDTH_PAD_FOLD_IMAGE);
                    if (cardVisibleWidth > cardMaxWidth) {
                        // 图片块可视宽度
                        cardVisibleWidth = cardMaxWidth;
                    }
                }

                // Items that are null, not ImageItemValue, or lack a positive size add nothing to
                // the total.
                for (ComponentItem subNode : subNodes) {
                    if (null == subNode) {
                        continue;
                    }
                    if (subNode.getProperty() instanceof ImageItemValue) {
                        ImageItemData imageItemData = ((ImageItemValue) subNode.getProperty()).getImageItemData();
                        // Each image's height, width, the visible width and the running total go
                        // to MiscUtils.accumulateScaledHeight, whose result becomes the new total.
                        if (null != imageItemData && null != imageItemData.imageSize && imageItemData.imageSize.height > 0 && imageItemData.imageSize.width > 0) {
                            // 按比例缩放后累加的图片块高度
                            accumulatedHeight = (int) MiscUtils.accumulateScaledHeight(1.0F * imageItemData.imageSize.height,
                                    imageItemData.imageSize.width,
                                    cardVisibleWidth,
                                    accumulatedHeight);
                            // Returns at the first image that pushes the total past the fold
                            // height, without reading the rest.
                            if (accumulatedHeight > foldHeight) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when data is missing or the images never exceed the fold height.
        return false;
    }

    /**
     * 获取组件索引，依赖 ImageCardContainerPresenter 的 mData
     */
    public final int getComponentIndex() {
        // Falls back to 0 when the presenter, its data or the component is missing.
        int componentIndex = 0;
        ImageCardContainerPresenter imageCardContainerPresenter = mPresenter;
        if (imageCardContainerPresenter != null && imageCardContainerPresenter.mData != null &&
                imageCardContainerPresenter.mData.getComponent() != null) {
            componentIndex = imageCardContainerPresenter.mData.getComponent().getIndex();
        }
        return componentIndex;
    }
    public final void setRenderMargins(int topMargin, int bottomMargin) {
        if (getRenderView() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getRenderView().getLayoutParams();
        // Layout params without margins leave the render view unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = topMargin;
            ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = bottomMargin;
            getRenderView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns one of two fixed labels; true gives the one shown while the list is held at the fold
     * height.
     */
    public final String getExpandLabel(boolean isExpand) {
        if (isExpand) {
            return "\u67e5\u770b\u66f4\u591a \ue620";
        } else {
            return "\u70b9\u51fb\u6536\u8d77 \ue623";
        }
    }
}
