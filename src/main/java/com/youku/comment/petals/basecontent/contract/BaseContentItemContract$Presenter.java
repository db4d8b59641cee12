/*
 * Declares the presenter for comment content cards, which exposes page context, scene checks and
 * report parameters to views. It also accepts user actions such as menu, comment, paste and
 * praise, and routes typed messages with parameter maps. Implementations sit between a
 * BaseContentItemContract$Model and a view, and the view forwards its own messages here.
 */
package com.youku.comment.petals.basecontent.contract;

import android.app.Activity;

import app.comment.coloregg.ExpandableCommentText;
import com.youku.uikit.utils.ActionListener;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.EventBus;
import com.youku.uikit.arch.BaseContract$Presenter;
import com.youku.uikit.report.ReportParams;

import java.util.Map;

/**
 * P:
 * 1.interact事件
 */
public interface BaseContentItemContract$Presenter<M extends BaseContentItemContract$Model, D extends ComponentItem> extends BaseContract$Presenter<M, D> {
    @Override
    GenericFragment getFragment();
    @Override
    Activity getActivity();
    @Override
    EventBus getEventBus();
    ReportParams getReport();

    String getScene();

    @Override
    IContext getPageContext();

    @Override
    IModule getModule();

    @Override
    ModuleComponent getComponent();

    /**
     * Scene checks that let a view choose its layout and behaviour for the page it is hosted in.
     */
    boolean isBigCardScene();

    boolean isShortVideo();

    boolean isSmallVideoScene();

    ActionListener getCommonActionListener();

    /**
     * Takes a parameter map and returns the map to use for tracking, with any presenter-specific
     * extras.
     */
    Map<String, String> getExtraUtParams(Map<String, String> map);

    String getParam(String key);

    ExpandableCommentText.ColorEggActionListener getEggActionListener();

    ExpandableCommentText.ExpandClickListener getExpandListener();
    
    void showCardMenu();

    void startComment();

    void startPaste();

    @Override
    void sendMessage(String type, Map<String, Object> params);

    /**
     * canPlayFeedback tells the presenter whether a praise animation may be played along with the
     * state change.
     */
    void praise(boolean canPlayFeedback);
    void changePraiseButtonState();
}
