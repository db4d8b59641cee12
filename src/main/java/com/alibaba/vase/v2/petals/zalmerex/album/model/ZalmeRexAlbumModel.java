/*
 * Adapts a component item into the album card's fields by holding its FeedItemValue and reading
 * each field from it on demand. parseModel has to run before the getters are useful; until an item
 * is held, every getter except getAction returns null.
 */
package com.alibaba.vase.v2.petals.zalmerex.album.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

/**
 * Keeps the last parsed feed item. If the property is null or not a FeedItemValue, item is left
 * as it was.
 */
public class ZalmeRexAlbumModel extends AbsModel<ComponentItem> implements ZalmeRexAlbumContract$Model<ComponentItem> {
    public FeedItemValue item;

    @Override
    public void parseModel(ComponentItem data) {
        if (data != null && (data.getProperty() instanceof FeedItemValue)) {
            this.item = (FeedItemValue) data.getProperty();
        }
    }

    @Override
    public Action getAction() {
        // The action is derived from the held item by DebugModule, and item may still be null at
        // this point.
        return DebugModule.getActionFromBasicItem(this.item);
    }

    @Override
    public String getTitle() {
        return this.item != null ? this.item.title : null;
    }

    @Override
    public String getImageUrl() {
        // Prefers the animated gifImg when it is non-empty and falls back to the static img; for
        // example, gifImg "" with img set yields img.
        return this.item != null ? !TextUtils.isEmpty(this.item.gifImg) ? this.item.gifImg : this.item.img : null;
    }

    @Override // com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Model
    public UploaderDTO getUploader() {
        return this.item != null ? this.item.uploader : null;
    }

    @Override // com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Model
    public SceneInfoDTO getSceneInfo() {
        return this.item != null ? this.item.sceneInfo : null;
    }

    @Override // com.alibaba.vase.v2.petals.zalmerex.album.contract.ZalmeRexAlbumContract$Model
    public String getVerifyIcon() {
        UploaderDTO uploaderDTO;
        // Returns null when the item, its uploader or the icon is missing, and also when the icon
        // is an empty string, so callers get either a non-empty icon or null.
        return (this.item == null || (uploaderDTO = this.item.uploader) == null || TextUtils.isEmpty(uploaderDTO.verifyIcon)) ? null : this.item.uploader.verifyIcon;
    }
}
