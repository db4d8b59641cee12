/*
 * Setters the presenter uses to push scene card data into the view: image aspect ratio, background
 * and main image URLs, scene badge, title and reason tags.
 */
package com.alibaba.vase.v2.petals.zalmerex.scene.contract;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

import java.util.ArrayList;

public interface ZalmeRexSceneContract$View<P extends ZalmeRexSceneContract$Presenter> extends IContract$View<P> {

    void setRatio(String ratio);

    void setBgImageUrl(String bgImageUrl);

    void setSceneInfo(SceneInfoDTO sceneInfoD);

    void setImageUrl(String imageUrl);

    void setTitle(String title);

    void setReasons(ArrayList<Reason> reasons);
}
