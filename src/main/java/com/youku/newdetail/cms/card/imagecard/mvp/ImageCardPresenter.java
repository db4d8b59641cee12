/*
 * Binds one image item of an image component. It loads the picture, shapes the corners and margins
 * by the item's position in the component, reports exposure, and on tap opens a preview of every
 * image in the component. bindData reads the item from the ComponentItem and reads margins and the
 * title flag from the model. openImagePreview later reads the same mData to build the image list
 * and the start position.
 */
package com.youku.newdetail.cms.card.imagecard.mvp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import core.platform.detail.data.image.ImageItemData;
import detail.util.CommonUtil;
import detail.util.DetailUtils;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.view.IService;
import com.youku.detail.dto.imagecard.ImageItemValue;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.ui.view.AspectTUrlImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ImageCardPresenter extends DetailBaseAbsPresenter<IImageCardContract$Model, IImageCardContract$View, ComponentItem> implements View.OnClickListener {
    public ImageCardPresenter(String presenterName, String modelName, View view, IService service, String config) {
        super(presenterName, modelName, view, service, config);
    }

    public ImageCardPresenter(ImageCardModel imageCardModel, IImageCardContract$View view, IService service, String config) {
        super(imageCardModel, view, service, config);
    }

    @Override
    public void bindData(ComponentItem componentItem) {
        // Items whose property is not image data are left untouched: nothing is bound and no click
        // listener is set.
        ItemValue property = componentItem.getProperty();
        if (property instanceof ImageItemValue) {
            ImageItemValue imageItemValue = (ImageItemValue) property;
            AspectTUrlImageView aspectTUrlImageView = this.mView.getAspectTUrlImageView();
            aspectTUrlImageView.setOnClickListener(this);
            ModuleComponent component = componentItem.getComponent();
            int index = componentItem.getIndex();
            boolean isLast = true;
            boolean isFirst = index == 0;
            if (index != component.getChildCount() - 1) {
                isLast = false;
            }
            // The first item gets the first two corner flags and the last item the last two. A
            // single-child component sets all four, so index 0 of 1 child gives true, true, true,
            // true.
            aspectTUrlImageView.setCorner(isFirst, isFirst, isLast, isLast);
            ImageItemData imageItemData = imageItemValue.getImageItemData();
            ImageItemData.ImageSize imageSize = imageItemData.imageSize;
            int width = imageSize.width;
            // The ratio is set only when both sides are positive, which avoids a division by zero;
            // for example 1080 by 540 gives 2.0.
            if (width > 0) {
                int height = imageSize.height;
                if (height > 0) {
                    aspectTUrlImageView.setAspectRatio(width * 1.0f / height);
                }
            }
            aspectTUrlImageView.setImageUrl(imageItemData.imageUrl);
            DetailUtils.setAccessibilityByText(aspectTUrlImageView, imageItemData.description);
            ModuleComponent currentComponent = componentItem.getComponent();
            int position = componentItem.getIndex();
            int lastIndex = currentComponent.getChildCount() - 1;
            // Only the first and last items get outer margins; a single-item component is both and
            // receives a top and a bottom margin.
            if (position == 0 || position == lastIndex) {
                int bottomMargin = 0;
                // The top margin applies only to the first item and only when the component has no
                // title. A model value of 5 becomes 5 dp in pixels, while -1 selects the
                // renderer's default.
                int topMargin = (position != 0 || this.mModel.isExistComponentTitle()) ? 0 : this.mModel.getTopMargin() == -1 ? MarkRenderer.getDefaultTopMargin(this.mView.getResource()) : CommonUtil.dipToPx(this.mView.getContext(), this.mModel.getTopMargin());
                if (position == lastIndex) {
                    bottomMargin = this.mModel.getBottomMargin() != -1 ? CommonUtil.dipToPx(this.mView.getContext(), this.mModel.getBottomMargin()) : MarkRenderer.getDefaultBottomMargin(this.mView.getResource());
                }
                applyMargins(topMargin, bottomMargin);
            } else {
                // Middle items are reset to zero so margins written by an earlier bind of this
                // view do not remain.
                applyMargins(0, 0);
            }
            // Exposure reporting needs the action bean's report data, so items without one are not
            // tracked.
            if (imageItemValue.getActionBean() != null) {
                DetailViewUtils.trackExposeReport(aspectTUrlImageView, imageItemValue.getActionBean().getReport(), "all_tracker");
            }
        }
    }

    @Override
    public boolean isDataChanged() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Any exception from building the preview link or starting the activity, such as no
        // activity matching the URI, is logged and does not propagate out of the click handler.
        try {
            openImagePreview();
        } catch (Exception e) {
            Log.e("ZalnoRix.AbsPresenter.v2", "onClick: ", e);
        }
    }

    public final void applyMargins(int topMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = this.mView.getRenderView().getLayoutParams();
        // Other layout param types carry no margins, so the view is left as it is in that case.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = topMargin;
            marginLayoutParams.bottomMargin = bottomMargin;
            this.mView.getRenderView().setLayoutParams(layoutParams);
        }
    }

    public final void openImagePreview() {
        ArrayList imageUrls = new ArrayList();
        // Collects URLs from every image item in the component, in item order, skipping non-image
        // items and null URLs.
        for (ComponentItem item : (List<ComponentItem>) this.mData.getComponent().getItems()) {
            ItemValue property = item.getProperty();
            if (property instanceof ImageItemValue) {
                ImageItemValue imageItemValue = (ImageItemValue) property;
                String imageUrl = imageItemValue.getImageItemData().imageUrl;
                if (imageUrl != null) {
                    imageUrls.add(imageUrl);
                }
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The position sent is this item's index in the component. The URL list is JSON encoded,
        // then URI escaped, so it fits in one query parameter.
        JSONArray imageArray = new JSONArray(imageUrls);
        // With index 2 and two URLs this yields "...?&mode=5&position=2&img_list=" followed by the
        // encoded JSON array text.
        stringBuffer.append("videoapp://planet/image_preview?").append("&mode=").append(5).append("&position=").append(this.mData.getIndex()).append("&img_list=").append(Uri.encode(imageArray.toString()));
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        this.mView.getContext().startActivity(intent);
    }
}
