/*
 * Read-only access to one live banner item's data for the item presenter: action, image, title,
 * top-left mark, scene info, the raw extra-extend map, and values taken from that map.
 */
package com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.Map;

public interface LiveLunboW16H9ItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Map<String, Serializable> getExtraExtend();

    ComponentItem getIItem();

    String getImageUrl();

    int getMaskingColor();

    String getScreenId();

    SceneInfoDTO getSceneInfo();

    String getTitle();

    Mark getTopLeftMark();

    String getLiveTypeImage();
}
