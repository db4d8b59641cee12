/*
 * Contract that the reply view calls into. The view gets the fragment and component from it for
 * tracking and calls like() when the icon is tapped. The overridden getters return the concrete
 * fragment, component and bus types instead of the base contract's.
 */
package com.youku.comment.petals.halfscreen.commentreply;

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

    /**
     * Called on every tap of the like icon; the implementation decides whether a request is sent.
     */
    void like();

    @Override
    void sendMessage(String action, Map<String, Object> params);
}
