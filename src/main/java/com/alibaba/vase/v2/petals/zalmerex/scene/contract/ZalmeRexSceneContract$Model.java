/*
 * Read-only accessors the scene card presenter uses to pull display data from its model: reason
 * tags, background and main images, title, scene badge and click action.
 */
package com.alibaba.vase.v2.petals.zalmerex.scene.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;

public interface ZalmeRexSceneContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ArrayList<Reason> getReasons();

    String getCardBg();

    Action getAction();

    String getImageUrl();

    String getTitle();

    SceneInfoDTO getSceneInfo();
}
