/*
 * The display side of the card. The presenter calls these setters to fill the title, image,
 * uploader, live info, reserve button and corner icon, and uses getTrackerView and getImg as
 * targets for analytics tags.
 */
package com.alibaba.vase.v2.petals.livesquarecommon.contract;

import android.view.View;

import com.alibaba.vase.v2.petals.livesquarecommon.vo.LtMark;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.feed.property.LiveHeat;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.IContract$View;

public interface ZalbeZoCommonContract$View<P extends ZalbeZoCommonContract$Presenter> extends IContract$View<P> {

    void setTitle(String title);

    void setImageUrl(String imageUrl);

    void setUploader(UploaderDTO uploader, String uploaderBorderIcon, String verifyIcon);

    void setLiveInfo(int state, LtMark ltMark, LiveHeat viewHeat, ReserveDTO reserveDTO);

    /**
     * Takes the new flag separately because the reserve object passed in may still hold the
     * previous flag when this is called.
     */
    void updateReserveState(boolean isReserve,  ReserveDTO reserveDTO);

    void setReserve(ReserveDTO reserveDTO);

    void setReserveVisible(boolean visible);

    void setLbIcon(String iconUrl);

    View getTrackerView();

    View getImg();

    void reuse();
}
