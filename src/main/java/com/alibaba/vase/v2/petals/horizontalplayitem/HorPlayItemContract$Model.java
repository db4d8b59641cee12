/*
 * Read-only contract the presenter uses to pull item data: reservation and favorite state, the
 * showing flag that picks which button appears, title texts, image, guidance, the click action and
 * its value used as play path, and the mute-on-start flag.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface HorPlayItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    ReserveDTO getReserve();

    Action getAction();

    BasicItemValue getBasicItemValue();

    String getVideoTitle();

    String getSubtitle();

    FavorDTO getFavor();

    boolean isShowing();

    String getImage();

    Guidance getGuidance();

    String getActionValue();

    boolean isMutePlay();
}
