package shared.vase.v2.petals.support.aitag.presenter;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.ai_tag.presenter.AiTagCardPresenter;
import com.youku.arch.v2.IModule;

/**
 * Closes the tag card: removes the card's component from its module. Run on the page's DOM
 * thread. A card without item, component or module stays as it is.
 */
public class CloseRunnable implements Runnable {

    public final AiTagCardPresenter presenter;

    public CloseRunnable(AiTagCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ComponentItem item = presenter.mData;
        if (item == null) {
            return;
        }
        ModuleComponent component = item.getComponent();
        IModule module = item.getModule();
        if (component != null && module != null) {
            module.removeComponent(component, true);
        }
    }
}
