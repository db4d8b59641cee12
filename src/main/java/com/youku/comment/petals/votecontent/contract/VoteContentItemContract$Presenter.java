/*
 * Presenter contract for vote comment cards, binding the vote model contract and ComponentItem
 * into the base content presenter. Most members restate base methods: praise and comment actions,
 * card menu, paste, messaging, listeners for expandable text and color eggs, page and module
 * access, tracking parameters and scene checks. Only the two URL getters are new here. Views call
 * back into an implementation of this for actions and for the fragment and component used in click
 * tracking.
 */
package com.youku.comment.petals.votecontent.contract;

import android.app.Activity;

import app.comment.coloregg.ExpandableCommentText.ColorEggActionListener;
import app.comment.coloregg.ExpandableCommentText.ExpandClickListener;
import com.youku.uikit.utils.ActionListener;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Presenter;
import com.youku.kubus.EventBus;
import com.youku.uikit.report.ReportParams;

import java.util.Map;

public interface VoteContentItemContract$Presenter extends BaseContentItemContract$Presenter<VoteContentItemContract$Model, ComponentItem> {
    @Override
    void changePraiseButtonState();

    @Override
    Activity getActivity();

    @Override
    ActionListener getCommonActionListener();

    @Override
    ModuleComponent getComponent();

    @Override
    ColorEggActionListener getEggActionListener();

    @Override
    EventBus getEventBus();

    @Override
    ExpandClickListener getExpandListener();

    @Override
    Map<String, String> getExtraUtParams(Map<String, String> params);

    @Override
    GenericFragment getFragment();

    /**
     * Declared only in the vote contract, not inherited from the base presenter.
     */
    String getJumpUrlHalf();

    @Override
    IModule getModule();

    @Override
    IContext getPageContext();

    @Override
    String getParam(String key);

    @Override
    ReportParams getReport();

    @Override
    String getScene();

    /**
     * Also new to the vote contract; callers must go through this interface rather than the base
     * one to reach it.
     */
    String getSharePageUrl();

    @Override
    boolean isBigCardScene();

    @Override
    boolean isShortVideo();

    @Override
    boolean isSmallVideoScene();

    @Override
    void praise(boolean praised);

    @Override
    void sendMessage(String type, Map<String, Object> data);

    @Override
    void showCardMenu();

    @Override
    void startComment();

    @Override
    void startPaste();
}
