/*
 * Holds the image component data taken from a component item and answers margin and title
 * questions from it. parseModel must run before the getters have any data. Until then, or when the
 * component's property is not image data, the margin getters return -1 and the title check returns
 * false, which the presenter reads as "use defaults".
 */
package com.youku.newdetail.cms.card.imagecard.mvp;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import core.platform.detail.data.image.ImageComponentData;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.imagecard.ImageComponentValue;

public class ImageCardModel extends AbsModel<ComponentItem> implements IImageCardContract$Model<ComponentItem> {
    private ImageComponentData mImageComponentData;

    /**
     * Returns the bottom margin as stored in the data, or -1 when no data was parsed.
     */
    @Override // com.youku.newdetail.cms.card.imagecard.mvp.IImageCardContract$Model
    public int getBottomMargin() {
        ImageComponentData imageComponentData = this.mImageComponentData;
        if (imageComponentData != null) {
            return imageComponentData.getBottomMargin();
        }
        return -1;
    }

    @Override // com.youku.newdetail.cms.card.imagecard.mvp.IImageCardContract$Model
    public int getTopMargin() {
        ImageComponentData imageComponentData = this.mImageComponentData;
        if (imageComponentData != null) {
            return imageComponentData.getTopMargin();
        }
        return -1;
    }

    @Override // com.youku.newdetail.cms.card.imagecard.mvp.IImageCardContract$Model
    public boolean isExistComponentTitle() {
        ImageComponentData imageComponentData = this.mImageComponentData;
        if (imageComponentData != null) {
            return !TextUtils.isEmpty(imageComponentData.getTitle());
        }
        return false;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        ComponentValue property = componentItem.getComponent().getProperty();
        // Each parse replaces the previous data, so a non-image property clears it to null rather
        // than keeping older values.
        if (property instanceof ImageComponentValue) {
            this.mImageComponentData = ((ImageComponentValue) property).getImageComponentData();
        } else {
            this.mImageComponentData = null;
        }
    }

    @Override
    public boolean isDataChanged() {
        return false;
    }
}
