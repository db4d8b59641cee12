/*
 * Declares what the presenter calls on the history view: rendering or clearing the list, toggling
 * its visibility, setting the title and hot word, and exposing the views used for click tracking.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

public interface NormalHistoryContract$View<P extends IContract$Presenter> extends IContract$View<P> {
    /**
     * report and showMore are passed through unchanged from onHistoryLoaded.
     */
    void renderHistory(List<PlayHistoryInfo> historyList, JSONObject report, boolean showMore);

    void setListVisible(boolean visible);

    View getComponentView();

    void setHotWord(String hotWord);

    void clearData();

    Context getContext();

    View getTitleView();

    void notifyDataSetChanged();

    void setTitle(String title);
}
