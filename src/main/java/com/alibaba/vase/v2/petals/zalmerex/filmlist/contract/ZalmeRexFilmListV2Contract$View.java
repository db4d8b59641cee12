/*
 * View contract for the second card version; it matches the first view contract and adds
 * setSceneInfo, which the presenter calls right after setReasons when it binds the card.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.contract;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

import java.util.ArrayList;

public interface ZalmeRexFilmListV2Contract$View<P extends ZalmeRexFilmListV2Contract$Presenter>
        extends IContract$View<P> {
    void setImageUrl(String imageUrl);
    void setTitle(String title);
    void setCardBg(String bg);
    void setReasons(ArrayList<Reason> reasons);
    void setSceneInfo(SceneInfoDTO sceneInfoDTO);
    void showContent();
    void hideContent();
    void onDestroyView();
}
