package app.page.loader;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicComponentValue;

import java.util.Map;

import app.core.arch.model.ModuleComponent;

/**
 * Runs on the UI thread: shows state ("LOADING", "FAIL") on the loading placeholder of tab
 * position and redraws it. A tab whose real content is in place is left alone.
 */
public class SetLoadingStateTask implements Runnable {
    public final MultiFeedModule owner;
    public final int position;
    public final String state;

    public SetLoadingStateTask(MultiFeedModule owner, int position, String state) {
        this.owner = owner;
        this.position = position;
        this.state = state;
    }

    @Override
    public void run() {
        if (!owner.isTabValid(position)) {
            return;
        }
        IModule module = owner.tabModules.get(position);
        if (!owner.isTabPlaceholder(module) || module.getComponents() == null || module.getComponents().isEmpty()) {
            return;
        }
        ModuleComponent component = (ModuleComponent) module.getComponents().get(0);
        if (component == null || !(component.getProperty() instanceof BasicComponentValue)) {
            return;
        }
        Map extend = ((BasicComponentValue) component.getProperty()).getExtend();
        if (extend == null) {
            return;
        }
        extend.put("mode", state);
        extend.put("pos", String.valueOf(position));
        if (component.getAdapter() != null) {
            component.getAdapter().notifyDataSetChanged();
        }
    }
}
