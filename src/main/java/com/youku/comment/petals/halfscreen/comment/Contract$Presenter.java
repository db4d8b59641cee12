/*
 * Defines what CommentView can ask of its presenter: the two card actions like and
 * viewCommentReply, plus narrowed return types for the base presenter's accessors. Callers
 * therefore get GenericFragment, ModuleComponent and the other concrete types without casts.
 */
package com.youku.comment.petals.halfscreen.comment;

import android.app.Activity;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Model;
import com.youku.kubus.EventBus;
import com.youku.uikit.arch.BaseContract$Presenter;

import java.util.Map;

public interface Contract$Presenter<M extends BaseContentItemContract$Model, D extends ComponentItem> extends BaseContract$Presenter<M, D> {
    void like();

    void viewCommentReply();

    @Override
    Activity getActivity();

    @Override
    ModuleComponent getComponent();

    @Override
    EventBus getEventBus();

    @Override
    GenericFragment getFragment();

    @Override
    IModule getModule();

    @Override
    IContext getPageContext();

    @Override
    void sendMessage(String str, Map<String, Object> map);
}
