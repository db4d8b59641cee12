/*
 * Operations the history presenter calls on its view: showing a list with its report data,
 * toggling and fetching the more link, clearing, refreshing and supplying a context.
 */
package com.youku.usercenter.business.uc.component.history;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

public interface HistoryContract$View<P extends IContract$Presenter> extends IContract$View<P> {
    void showHistory(List<PlayHistoryInfo> historyItems, JSONObject report);

    void setMoreViewVisible(boolean visible);

    View getMoreView();

    void notifyDataSetChanged();

    void clearData();

    Context getContext();
}
