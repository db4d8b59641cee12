/*
 * Builds a new component of type 14001 and appends it after all existing children of the
 * presenter's module. Once the component is added, it switches to the UI thread, refreshes the
 * container's content adapter, tells the new component's adapter that its children were inserted,
 * and posts a click_filter event carrying the items list. Any error is caught, and its stack trace
 * is printed only in debug builds.
 */
package app.vase.filter.task;

import app.log3.Logger2;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.media.arch.child.ChildChangeListener;
import app.media.arch.child.ChildEvent;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.filter.presenter.FilterPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;

import java.util.ArrayList;

public class FilterComponentInsertTask implements Runnable {

    public final FilterPresenter presenter;
    public final ArrayList items;

    public FilterComponentInsertTask(FilterPresenter filterPresenter, ArrayList items) {
        this.presenter = filterPresenter;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            // The create info uses the page context of the presenter's data, while later steps use
            // itemData.
            ModuleCreateInfo info = new ModuleCreateInfo(presenter.mData.getPageContext());
            JSONObject node = new JSONObject();
            node.put("type", 14001);
            node.put("levle", 2);
            node.put("data", new JSONObject());
            // The JSON node is turned into a node tree for the create info, and the type is set
            // both in the node and on the info.
            info.node = DebugModule.buildNodeTree(node);
            info.type = 14001;
            ModuleComponent com = presenter.itemData.getModule().createComponent(info);
            // Passing getChildCount() as the index places the new component after every existing
            // child.
            presenter.itemData.getModule().addComponent(presenter.itemData.getModule().getChildCount(), com, new ChildChangeListener() {
                @Override
                public void onAdded(ChildEvent event) {
                    // Adapter and container updates go through runOnUIThreadLocked instead of
                    // running directly in the onAdded callback.
                    presenter.itemData.getPageContext().runOnUIThreadLocked(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                presenter.itemData.getContainer().updateContentAdapter();
                                // If the new component has no adapter, there is no insert
                                // notification and no click_filter event.
                                if (com.getAdapter() != null) {
                                    if (DebugConfig.isDebug()) {
                                        Logger2.logWarning("ZalnoRix.AbsPresenter.v2", "notifyItemRangeInserted onAdd child " + presenter.itemData.getComponent().getChildCount() + ", " + presenter.itemData.getComponent().getCoordinate());
                                    }
                                    // Example: a component with 5 children reports positions 0 to
                                    // 4 as inserted.
                                    com.getAdapter().notifyItemRangeInserted(0, com.getChildCount());
                                    // The event is posted only after the insert notification, and
                                    // it carries the list passed to the constructor.
                                    Event event = new Event("click_filter");
                                    event.data = items;
                                    presenter.itemData.getPageContext().getEventBus().post(event);
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onRemoved(ChildEvent event) {
                }
            });
        } catch (Throwable ex) {
            if (DebugConfig.isDebug()) {
                ex.printStackTrace();
            }
        }
    }
}
