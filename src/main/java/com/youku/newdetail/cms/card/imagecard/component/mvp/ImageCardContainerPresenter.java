/*
 * Binds an image-list card whose picture list can be folded to a fixed height with a tap-to-toggle
 * label. bindData reads the foldContent flag from the component property, asks the view whether
 * the images are tall enough to need the toggle, and sets the list's height, the label, the
 * background visibility and the card margins. For folding cards it also sets the width, capped on
 * responsive devices, and reports an exposure event, then hands the component to
 * MiscUtils.bindComponent for the list content. isDataChanged pairs with the model's flag.
 */
package com.youku.newdetail.cms.card.imagecard.component.mvp;

import android.view.View;
import android.view.ViewGroup;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.style.PixelStyleParser;
import app.detail.anim.MarkRenderer;
import app.pip.state.ResponsiveIntelligence;
import app.discover.util.DiscoverUtil;
import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.detail.dto.imagecard.ImageComponentValue;
import com.youku.newdetail.card.DetailBaseAbsPresenter;

import java.util.HashMap;

public class ImageCardContainerPresenter extends DetailBaseAbsPresenter<ImageCardContainerModel, ImageCardContainerView, ComponentItem> {

    public ImageCardContainerPresenter(ImageCardContainerModel model,
                          ImageCardContainerView view, IService service, String eventConstantName) {
        super(model, view, service, eventConstantName);
    }

    public ImageCardContainerPresenter(String eventBusName, String adatperEventName, View cardView, IService service, String eventPosterEventName) {
        super(eventBusName, adatperEventName, cardView, service, eventPosterEventName);
    }

    @Override
    public void bindData(ComponentItem data) {
        boolean showToggle = false;

        ImageCardContainerView view = mView;

        // 组件是否需要折叠内容
        boolean isFoldingImage = false;
        // Folding applies only when the component property is an ImageComponentValue with
        // foldContent set; any missing link leaves it off.
        if (null != mData && null != mData.getComponent() &&
                mData.getComponent().getProperty() instanceof ImageComponentValue) {
            isFoldingImage = ((ImageComponentValue)mData.getComponent().getProperty()).foldContent;
        }
        ViewGroup.LayoutParams layoutParams = view.recyclerView.getLayoutParams();
        if (isFoldingImage) {
            // The toggle appears only when the view finds the images' accumulated height above the
            // fold height.
            if (view.isShowToggleButton()) {
                showToggle = true;
            }
            if (showToggle) {
                // While isExpanded() is true (including the untoggled initial state) the list is
                // held at HEIGHT_FOLD dp and the background overlay is shown; otherwise it wraps
                // its content.
                if (view.isExpanded()) {
                    layoutParams.height = DisplayUtils.dpToPx(view.renderView.getContext(),
                            ImageCardContainerView.HEIGHT_FOLD);
                    view.moreButtonBg.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.moreButtonBg.setVisibility(View.GONE);
                }
                view.moreText.setVisibility(View.VISIBLE);
                view.moreText.setText(view.getExpandLabel(view.isExpanded()));
                // With the toggle shown the card gets both top and bottom margins; the branches
                // without it set a bottom margin of 0.
                int topMargin = MarkRenderer.getTopMargin(view.moreText.getResources());
                int bottomMargin = MarkRenderer.getBottomMargin(view.moreText.getResources());
                view.setRenderMargins(topMargin, bottomMargin);
            } else {
                // 内容高度不足时隐藏『查看更多』元素
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.moreText.setVisibility(View.GONE);
                view.moreButtonBg.setVisibility(View.GONE);
                view.setRenderMargins(MarkRenderer.getTopMargin(view.moreText.getResources()),
                        0);
            }
        } else {
            // 默认模式下隐藏『查看更多』元素
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.moreText.setVisibility(View.GONE);
            view.moreButtonBg.setVisibility(View.GONE);
            view.setRenderMargins(MarkRenderer.getTopMargin(view.moreText.getResources()),
                    0);
        }

        // 宽度
        if (isFoldingImage) {
            // Width is changed only on responsive devices with a reachable fragment view; if any
            // link is null the width is left as it was.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                // 平板适配
                if (view.mPresenter != null && view.mPresenter.mData != null && view.mPresenter.mData.getPageContext() != null
                        && view.mPresenter.mData.getPageContext().getFragment() != null
                        && view.mPresenter.mData.getPageContext().getFragment().getView() != null) {
                    // 左右外边距之和
                    int leftrightMargin = ((Integer) PixelStyleParser.getInstance().getValue(view.renderView.getContext(), "youku_margin_right")).intValue() +
                            ((Integer) PixelStyleParser.getInstance().getValue(view.renderView.getContext(), "youku_margin_left")).intValue();
                    // Fragment 可见宽度
                    int width = view.mPresenter.mData.getPageContext().getFragment().getView().getWidth();
                    // Card 最大宽度
                    int maxWidth = DisplayUtils.dpToPx(view.renderView.getContext(), ImageCardContainerView.MAX_WIDTH_PAD_FOLD_IMAGE) + leftrightMargin;
                    // maxWidth is MAX_WIDTH_PAD_FOLD_IMAGE dp plus both side margins, e.g. 1500 px
                    // plus 32 px gives 1532; a 2000 px fragment caps the card at 1532, while a
                    // 1200 px one stays MATCH_PARENT.
                    if (width > maxWidth) {
                        // Card 最大宽度
                        layoutParams.width = maxWidth;
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            } else {
                // 手机适配
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // 上报曝光
            HashMap<String, String> stringHashMap = new HashMap<>();
            // Exposure is reported on every bind of a folding card, tagged with the component
            // index.
            stringHashMap.put("spm", String.format("a2h08.8165823.card_%s.0", view.getComponentIndex()));
            DiscoverUtil.reportEvent2201("page_playpage", "expose", stringHashMap);
        }

        // Content binding runs regardless of folding, but only when the passed item has a
        // component.
        if (null != data && null != data.getComponent()) {
            MiscUtils.bindComponent(data, mView.recyclerView, false);
        }
    }

    @Override
    public boolean isDataChanged() {
        // Reading clears the flag, so it returns true once after each parseModel and false
        // afterwards.
        boolean dataChanged = mModel.dataChanged;
        mModel.dataChanged = false;
        return dataChanged;
    }
}
