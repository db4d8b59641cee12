/*
 * Model for the video-play card. parseModel is empty, so no fields are parsed from the item here.
 */
package com.renvomex.searchsdk.new_arch.cards.video_play;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class VideoPlayCardM extends AbsModel<ComponentItem> implements VideoPlayCardContract.Model<BasicItemValue, ComponentItem>{

    @Override
    public void parseModel(ComponentItem iItem) {

    }

}
