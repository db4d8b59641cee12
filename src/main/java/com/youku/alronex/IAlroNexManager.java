package com.youku.alronex;

import android.app.Activity;
import android.view.View;

import app.context.ContextProvider;

import com.app.asyncview.ViewCreator;

import java.io.Serializable;
import java.util.List;

/**
 * 异步加载View管理器。可以通过getAsyncView获取预加载后的View，也可以预加载View，
 * 还可以设置默认的View生成器
 */
public interface IAlroNexManager extends Serializable {


    /**
     * 获取异步加载的View
     * @param viewType 类型
     * @param brickId 某张卡片等
     */
    View getAlroNex(int viewType, String brickId);

    void preLoadAlroNex(List<AlroNexSetting> settings);

    void setAlroNexSetting(AlroNexSetting setting);

    void recyclerAlroNex(int viewType, View view);

    /**
     * Batch form of recyclerAlroNex; every view in the list is recycled under the same viewType.
     */
    void recyclerAlroNex(int viewType, List<View> views);

    void recyclerAllAsyncViews();

    void gcAllAsyncViews();

    /**
     * Like gcAllAsyncViews, but limited to the given viewType.
     */
    void gcAsyncViews(int viewType);

    void setDefaultViewCreator(ViewCreator viewCreator);

    ContextProvider getViewContext();

    void setDebug(boolean isDebug);

    void refreshCurrentActivity(Activity activity);

    void recyclerGroupAsyncViews(String group);

}
