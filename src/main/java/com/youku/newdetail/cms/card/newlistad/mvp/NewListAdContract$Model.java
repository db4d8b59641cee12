/*
 * Declares what a new-list ad card model supplies: the related item data and playing video id, a
 * screen number, margins and a data-changed flag. It also declares stored ad data and flags
 * recording whether the ad was requested and exposed, each with a setter.
 */
package com.youku.newdetail.cms.card.newlistad.mvp;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.android.ykadsdk.dto.CMSAdDTO;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;

public interface NewListAdContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    CMSAdDTO getAdData();

    int getBottomMargin();

    String getCurPlayingVideoId();

    NewListItemData getRelevantItemData();

    int getScreenNum();

    int getTopMargin();

    boolean isAdExposed();

    boolean isAdRequested();

    boolean isDataChanged();

    void saveAdData(CMSAdDTO cMSAdDTO);

    void setAdExposed(boolean z);

    void setAdRequested(boolean z);

    void setCurPlayingVideoId(String str);
}
