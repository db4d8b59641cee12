/*
 * Generic module that removes itself first and then schedules a DOM-thread task that calls the
 * removal hook of each of its components.
 */
package app.chat.page;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;

import java.util.List;

import app.core.arch.model.ModuleComponent;
import app.log3.Logger2;

public class SearchGenericModule extends GenericModule {
    public SearchGenericModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public void createComponents(List list) {
        super.createComponents(list == null ? null : list);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // The task runs through runOnDomThread after super.onRemove() has returned.
        getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception, including a failed cast to ModuleComponent, ends the loop at
                    // that component and is logged.
                    for (Object component : getComponents()) {
                        ((ModuleComponent) component).onRemove();
                    }
                } catch (Exception e) {
                    Logger2.logErrorWithTag("SearchGenericModule", e);
                }
            }
        });
    }
}
