/*
 * Declares what a star chat item view can ask of its presenter: the page's fragment, activity,
 * context, module and event bus, plus sending typed messages with a parameter map. getIndex and
 * getCommentItemValue are the two additions beyond the base presenter contract, and the view reads
 * the comment value through the latter to fill itself.
 */
package com.youku.starchat.contract;

import android.app.Activity;

import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.EventBus;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseContract$Presenter;

import java.util.Map;

public interface StarChatItemContract$Presenter extends BaseContract$Presenter<StarChatItemContract$Model, ComponentItem> {
    @Override
    public GenericFragment getFragment();

    @Override
    public Activity getActivity();

    @Override
    public ModuleComponent getComponent();

    @Override
    public IContext getPageContext();

    @Override
    public IModule getModule();

    @Override
    public void sendMessage(String type, Map<String, Object> params);

    @Override
    public EventBus getEventBus();

    int getIndex();

    CommentItemValue getCommentItemValue();
}
