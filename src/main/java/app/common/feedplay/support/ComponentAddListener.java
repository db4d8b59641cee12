package app.common.feedplay.support;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/**
 * Finishes the insertion of a recommended card: once the component holds the item, redraws its
 * row on the page's UI thread.
 */
public class ComponentAddListener implements Runnable {
    public final ComponentItem item;
    public final ModuleComponent component;
    public final int position;

    public ComponentAddListener(ComponentItem item, ModuleComponent component, int position) {
        this.item = item;
        this.component = component;
        this.position = position;
    }

    @Override
    public void run() {
        if (component == null || component.getPageContext() == null) {
            return;
        }
        component.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (component.getAdapter() != null) {
                    component.getAdapter().notifyItemInserted(position);
                }
            }
        });
    }
}
