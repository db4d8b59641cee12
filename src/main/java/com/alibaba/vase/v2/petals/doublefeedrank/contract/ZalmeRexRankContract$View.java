/*
 * Setters the presenter drives after parsing: the title chip, the rank lines, whether the shadow
 * shows, and the background image URL.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.contract;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface ZalmeRexRankContract$View<P extends ZalmeRexRankContract$Presenter> extends IContract$View<P> {
    void setTitleInfo(SceneInfoDTO sceneInfoDTO);

    void setRankItems(List<String> rankList);

    void setShadowVisible(boolean visible);

    void setImageUrl(String url);

}
