/*
 * Declares what the anthology card's presenter can read from its model: titles, margins, series
 * and item lists, the display mode and the playing video id. In AnthologyModel, isDataChanged
 * reports a one-shot refresh flag and clears it, and setCurPlayingVideoId is the only setter.
 */
package com.youku.newdetail.cms.card.anthology.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.newdetail.cms.framework.component.DetailAnthologyComponent;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

public interface AnthologyContract$Model<D extends ComponentItem>
        extends IContract$Model<D>, Serializable {
    ActionBean getActionBean();

    List<ComponentItem> getAnthologyInfoList();

    int getBottomMargin();

    String getCurPlayingVideoId();

    DetailAnthologyComponent getIComponent();

    List<AnthologyComponentData.SeriesInfo> getSeriesList();

    int getShowTpe();

    String getSubtitle();

    String getTitle();

    int getTopMargin();

    boolean isDataChanged();

    void setCurPlayingVideoId(String paramString);
}
