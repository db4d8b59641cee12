package app.feed.interaction;

import java.util.Collections;
import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/**
 * The switch of a multi-video card, run on the DOM thread: the next recommended item takes the
 * place of the item shown first, the two trade places in the card, and the card is redrawn on the UI thread.
 */
public class HotVideoPageView implements Runnable {
    public final ModuleComponent component;
    public final ComponentItem shownItem;
    public final ComponentItem nextItem;

    public HotVideoPageView(boolean exposeOld, ModuleComponent component, ComponentItem shownItem,
                            ComponentItem nextItem, int nextIndex) {
        this.component = component;
        this.shownItem = shownItem;
        this.nextItem = nextItem;
    }

    @Override
    public void run() {
        List<ComponentItem> items = component.getItems();
        if (items == null) {
            return;
        }
        int shownPos = items.indexOf(shownItem);
        int nextPos = items.indexOf(nextItem);
        if (shownPos < 0 || nextPos < 0 || shownPos == nextPos) {
            return;
        }
        Collections.swap(items, shownPos, nextPos);
        component.updateChildIndex();
        component.getPageContext().runOnUIThread(new ComponentRefreshRunnable(component));
    }
}
