/*
 * Variant of LunboItemPresenter that shows the item image in one of two view modes and moves it
 * with scroll progress. Init parses the palette colour and chooses mode 0 for a big card that is
 * not forced small, or mode 1 otherwise. It then clears old image listeners and tags, adds
 * simpleKey and noResize parameters to the sized image URL and loads the image through a
 * fade-bottom transform using the palette colour. Horizontal scroll messages turn left and right
 * offsets into a ratio that sets the target progress and, in mode 0, interpolates the image's
 * size, offset and translation. Vertical scroll messages set the progress directly.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.fold.util.DisplayUtils;
import lunbo.layout.LunboSizeConfig;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.lunboitem.view.LunboItemImmersionView;
import com.alibaba.vase.v2.petals.lunboitem.widget.LunboImmersionImageView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.phone.phenix.PhenixUtil;

import java.util.Map;

public class LunboItemImmersionPresenter extends LunboItemPresenter {
    public LunboItemImmersionPresenter(String pageName, String myChannelId, View view, IService service, String yougeName) {
        super(pageName, myChannelId, view, service, yougeName);
    }

    public LunboItemImmersionPresenter(String pageName, String myChannelId, View view, IService service, Map extras) {
        super(pageName, myChannelId, view, service, extras);
    }

    @Override
    public int getIndicatorWidth() {
        int w = this.mModel.getComponent().getChildCount();
        // For w children, this is w-1 unselected dots, one selected dot and w-1 gaps, plus a fixed
        // extra dimension; for example 5 children with dot 6, selected 12, gap 4 and extra 27
        // gives 24 + 12 + 16 + 27 = 79.
        return ((this.indicatorSize * (w - 1)) + this.indicatorSelectSize + (this.indicatorSpace * (w - 1))) + DimenUtils.getDimen(R.dimen.resource_size_27);
    }

    @Override
    public int getTitleMaxWidth(int tagWidth) {
        // Screen width minus the tag width and the same extra dimension that is added to the
        // indicator width.
        return DisplayUtils.getScreenWidth(this.context) - tagWidth - DimenUtils.getDimen(R.dimen.resource_size_27);
    }

    @Override
    public void initSizes(View view) {
        super.initSizes(view);
        this.minTitleSize = ViewUtils.dpToPx(view.getContext(), 14.0f);
    }

    @Override
    public void updateTitleLayout() {
        super.updateTitleLayout();
        if (this.mView.getTitleView() != null) {
            // Large mode limits the title to one line; otherwise it may use two.
            this.mView.getTitleView().setMaxLines(ServiceFacade.isLargeMode() ? 1 : 2);
        }
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        BasicItemValue itemValue = this.mModel.getItemValue();
        if (itemValue != null) {
            itemValue.paletteColor = ColorParser.parseColor(itemValue.absorbColor);
        }
        if (this.mView instanceof LunboItemImmersionView) {
            LunboItemImmersionView view = (LunboItemImmersionView) this.mView;
            // Both flags read false when the item value or its data is missing.
            boolean isBigCard = this.mModel.getItemValue() != null && this.mModel.getItemValue().getData() != null
                    && this.mModel.getItemValue().getData().getBooleanValue("isBigCard");
            boolean isForceSmallCard = this.mModel.getItemValue() != null && this.mModel.getItemValue().getData() != null
                    && this.mModel.getItemValue().getData().getBooleanValue("isForceSmallCard");
            // Mode 0 is used only for a big card that is not forced small, which is the exact
            // negation of the condition on the next branch.
            view.setMode(isBigCard && !isForceSmallCard ? 0 : 1);
            if (!isBigCard || isForceSmallCard) {
                // Only the mode 1 path can switch the image to matrix scaling, and only when the
                // data marks the card as originally big; any exception is printed and init
                // continues.
                try {
                    JSONObject data = getModel().getItemValue().getData();
                    if (data.containsKey("isOriginBigCard") && data.getBooleanValue("isOriginBigCard")
                            && this.mView.getImg() != null) {
                        this.mView.getImg().setScaleType(ImageView.ScaleType.MATRIX);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String imageUrl = this.mModel.getImageUrl();
            int paletteColor = this.mModel.getPaletteColor();
            // Clearing the success listener and tag first keeps callbacks or tags from an earlier
            // bind off the image view.
            TUrlImageView[] imageViews = {view.imageView};
            for (TUrlImageView imageView : imageViews) {
                if (imageView != null) {
                    imageView.succListener(null);
                    imageView.setTag(null);
                }
            }
            if (view.imageView != null) {
                PhenixUtil lormedorUtil = PhenixUtil.getInstance;
                LunboSizeConfig sizes = view.sizes;
                // The URL is sized from the view width and rightOffset held in the view's size
                // config.
                String finalImageUrl = lormedorUtil.getFinalImageUrl(imageUrl, sizes.viewWidth, sizes.rightOffset);
                if (!TextUtils.isEmpty(finalImageUrl)) {
                    // simpleKey=1 is joined with ? or & depending on whether a query already
                    // exists, and noResize=1 is then appended with & because a query is always
                    // present by then; for example a.jpg becomes a.jpg?simpleKey=1&noResize=1.
                    if (finalImageUrl.contains("?")) {
                        finalImageUrl = MiscUtils.concatStrings(finalImageUrl, "&simpleKey=1");
                    } else {
                        finalImageUrl = MiscUtils.concatStrings(finalImageUrl, "?simpleKey=1");
                    }
                    if (!finalImageUrl.contains("noResize=1")) {
                        finalImageUrl = MiscUtils.concatStrings(finalImageUrl, "&noResize=1");
                    }
                }
                // An empty or null URL skips the parameter steps but is still passed to the
                // loader.
                ImageLoader.loadImage(view.imageView, finalImageUrl,
                        new PhenixOptions().bitmapProcessors(new LunboItemImmersionView.FadeBottomTransform(finalImageUrl, paletteColor, isBigCard)));
            }
            // Initial progress comes from the page bundle's vertical_scroll_offset and is 1.0 when
            // that value is absent.
            view.setProgress(iItem.getPageContext().getBundle().getFloat("vertical_scroll_offset", 1.0f));
        }
    }

    @Override
    public boolean onMessage(String message, Map params) {
        if ("HORIZONTAL_SCROLL_OFFSET".equalsIgnoreCase(message)) {
            // left and right must be present Integer values; otherwise the cast or unboxing
            // throws.
            int left = (Integer) params.get("left");
            int right = (Integer) params.get("right");
            int total = right - left;
            // For a non-negative left the ratio is (total - left) / total, otherwise right /
            // total; left 0, right 1000 gives 1.0, left 300, right 1300 gives 0.7, and left -400,
            // right 600 gives 0.6.
            float scrollOffsetRatio = (left >= 0 ? (float) (total - left) : right) * 1.0f / total;
            LunboItemImmersionView view = (LunboItemImmersionView) this.mView;
            view.targetProgress = scrollOffsetRatio;
            // Interpolate the image between its two card sizes while swiping
            if (view.mode == 0 && view.progress != 0.0f) {
                LunboSizeConfig sizes = view.sizes;
                int oldWidth = sizes.viewWidth;
                int newWidth = sizes.contentWidth;
                int oldHeight = sizes.rightOffset;
                int newHeight = sizes.halfWidth;
                int oldRightX = sizes.padding;
                int newRightX = sizes.smallPadding;
                // A ratio of 1 gives viewWidth and rightOffset and a ratio of 0 gives contentWidth
                // and halfWidth, while the horizontal offset runs from padding at ratio 0 to
                // smallPadding at ratio 1.
                view.setImageSize((int) ((oldWidth - newWidth) * scrollOffsetRatio + newWidth),
                        (int) ((oldHeight - newHeight) * scrollOffsetRatio + newHeight),
                        (int) ((1.0f - scrollOffsetRatio) * (oldRightX - newRightX) + newRightX));
                LunboImmersionImageView imageView = view.imageView;
                float radius = view.sizes.radius;
                // The translation grows from 0 at full target progress to the corner radius at
                // zero progress.
                ViewUtils.setTranslationY(imageView, (int) ((1.0f - view.targetProgress) * radius));
                // The image's own bottom shadow is hidden while the separate bottom shadow view is
                // made fully opaque.
                view.imageView.setBottomShadowAlpha(0);
                view.bottomShadow.setAlpha(1.0f);
            }
        } else if ("VERTICAL_SCROLL_OFFSET".equalsIgnoreCase(message)) {
            // offset must be a present Float; otherwise the cast or unboxing throws.
            float offset = (Float) params.get("offset");
            ((LunboItemImmersionView) this.mView).setProgress(offset);
        }
        // Both scroll messages and every other message still reach the parent handler, and the
        // result is false.
        super.onMessage(message, params);
        return false;
    }
}
