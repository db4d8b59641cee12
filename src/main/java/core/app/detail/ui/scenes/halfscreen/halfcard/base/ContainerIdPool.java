package core.app.detail.ui.scenes.halfscreen.halfcard.base;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed set of view ids for the containers of half-screen cards, so several cards can host
 * fragments at the same time. A card takes an id while shown and puts it back in freeIds when
 * it goes away.
 */
public class ContainerIdPool {

    public final List<Integer> freeIds = new ArrayList<>();

    public ContainerIdPool(int... ids) {
        for (int id : ids) {
            freeIds.add(id);
        }
    }

    /** Takes a free id out of the pool; when all are taken, a new unique view id is made. */
    public int acquireId() {
        if (freeIds.isEmpty()) {
            return View.generateViewId();
        }
        return freeIds.remove(0);
    }

    public int acquire() {
        return acquireId();
    }
}
