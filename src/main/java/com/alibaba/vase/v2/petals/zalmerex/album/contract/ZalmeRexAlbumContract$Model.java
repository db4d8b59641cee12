/*
 * Declares what an album card's model hands to its presenter: the tap action, the cover image URL,
 * the title, the scene tag, the uploader and the uploader's verification icon.
 */
package com.alibaba.vase.v2.petals.zalmerex.album.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ZalmeRexAlbumContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImageUrl();

    String getTitle();

    SceneInfoDTO getSceneInfo();

    String getVerifyIcon();

    UploaderDTO getUploader();
}
