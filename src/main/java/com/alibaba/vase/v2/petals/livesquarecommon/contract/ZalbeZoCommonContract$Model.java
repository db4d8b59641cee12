/*
 * The read side of a live card's data. The presenter pulls the title, image, uploader, live state,
 * heat, reserve data and marks from here and passes them to the view.
 */
package com.alibaba.vase.v2.petals.livesquarecommon.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livesquarecommon.vo.LtMark;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.LiveHeat;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ZalbeZoCommonContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    int getLiveState();

    String getTitle();

    String getImageUrl();

    Action getAction();

    UploaderDTO getUploader();

    String getUploaderBorderIcon();

    LiveHeat getLiveHeat();

    ReserveDTO getReserve();

    String getVipVerifyIcon();

    /**
     * This is the only writer in the contract. The presenter uses it to record a changed
     * reservation flag after a reserve or cancel.
     */
    void setReserve(boolean isReserve);

    BasicItemValue getItemValue();

    String getLbIcon();

    LtMark getLtMark();
}
