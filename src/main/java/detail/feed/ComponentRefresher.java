/*
 * Re-renders every component of a MixFeedModule after a UI mode change. For each component it sets
 * a mode-changed flag and prepares render items on the calling thread. It then queues a UI-thread
 * task that notifies the component's adapter and posts one more task to clear the flag. The flag
 * therefore stays set until after the adapter has been notified.
 */
package detail.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.model.ModuleComponent;
import detail.util.DetailUtils;

import java.util.List;

public class ComponentRefresher implements Runnable {
    public final MixFeedModule module;


    public ComponentRefresher(MixFeedModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        List comps = this.module.getComponents();

        for(int index = 0; index < comps.size(); ++index) {
            // The list is raw, so each element is cast to ModuleComponent; the final local lets
            // the queued task refer to this iteration's component.
            final ModuleComponent component = (ModuleComponent)comps.get(index);
            DetailUtils.setCurrentModeChanged2(component, true);
            DetailUtils.prepareRenderItems(component);
            this.module.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(component != null) {
                            if(component.getAdapter() != null) {
                                MixFeedModule module = ComponentRefresher.this.module;
                                RecyclerView.Adapter adapterToRefresh = component.getAdapter();
                                if(module.getPageContext() != null) {
                                    if(module.getPageContext().getFragment() != null) {
                                        RecyclerView recyclerView = module.getPageContext().getFragment().getRecyclerView();
                                        if(recyclerView != null) {
                                            // RecyclerView throws if notified while it computes
                                            // layout, so the notification is skipped then; a
                                            // missing page context, fragment or view skips it too,
                                            // but the flag is still cleared below.
                                            if(!recyclerView.isComputingLayout()) {
                                                try {
                                                    adapterToRefresh.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }

                                // Clearing the flag is posted again so it runs after the current
                                // UI task, that is after the adapter notification above.
                                ComponentRefresher.this.module.getPageContext().getUIHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DetailUtils.setCurrentModeChanged2(component, false);
                                    }
                                });
                                return;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
