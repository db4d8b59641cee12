package com.youku.node.delegate;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;

import com.youku.arch.v2.IModule;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.List;

/**
 * Scrolls the page to a component on the "jump_component" event that NodeClickActionDelegate
 * posts for JUMP_TO_COMPONENT actions: data is the component type, message the index among the
 * components of that type (0 when absent).
 */
public class JumpComponentDelegate extends BasicDelegate {

    @Subscribe(eventType = {"jump_component"}, threadMode = ThreadMode.MAIN)
    public void onJumpComponent(Event event) {
        if (mGenericFragment == null || !(event.data instanceof String)) {
            return;
        }
        int type;
        int index = 0;
        try {
            type = Integer.parseInt((String) event.data);
            if (!TextUtils.isEmpty(event.message)) {
                index = Integer.parseInt(event.message);
            }
        } catch (NumberFormatException e) {
            return;
        }
        PageHost pageHost = mGenericFragment.getPageContainer();
        RecyclerView recyclerView = mGenericFragment.getRecyclerView();
        if (pageHost == null || pageHost.getModules() == null || recyclerView == null) {
            return;
        }
        int seen = 0;
        for (IModule module : (List<IModule>) pageHost.getModules()) {
            if (module == null || module.getComponents() == null) {
                continue;
            }
            for (ModuleComponent component : (List<ModuleComponent>) module.getComponents()) {
                if (component != null && component.getType() == type && seen++ == index) {
                    recyclerView.scrollToPosition(component.getPosInRenderList());
                    return;
                }
            }
        }
    }
}
