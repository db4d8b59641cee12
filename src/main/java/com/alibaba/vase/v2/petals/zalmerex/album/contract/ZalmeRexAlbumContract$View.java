/*
 * Declares the setters an album card view offers its presenter: cover image, title, scene tag and
 * the uploader row with its verify badge.
 */
package com.alibaba.vase.v2.petals.zalmerex.album.contract;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.IContract$View;

public interface ZalmeRexAlbumContract$View<P extends ZalmeRexAlbumContract$Presenter> extends IContract$View<P> {
    void setImageUrl(String url);

    void setTitle(String title);

    void showSceneInfo(SceneInfoDTO sceneInfo);

    void showUploader(UploaderDTO uploaderDTO, String verifyIcon);
}
