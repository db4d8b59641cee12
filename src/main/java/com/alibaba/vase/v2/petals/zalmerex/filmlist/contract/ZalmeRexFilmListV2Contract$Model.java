/*
 * Model contract for the second card version; beside reasons, image, title and action, it adds
 * scene info and a flag that decides whether the presenter shows the image URL as an image or as
 * the card background.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;

public interface ZalmeRexFilmListV2Contract$Model<D extends ComponentItem> extends IContract$Model<D> {

    ArrayList<Reason> getReasons();

    String getImageUrl();

    boolean isAnim();

    String getTitle();

    SceneInfoDTO getSceneInfo();

    Action getAction();

}
