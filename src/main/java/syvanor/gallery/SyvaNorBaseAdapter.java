/*
 * Base ViewPager adapter holding the shared items list, which starts empty; SyvaNorGalleryAdapter
 * overrides updateItems to fill and compare it.
 */
package syvanor.gallery;

import androidx.viewpager.widget.PagerAdapter;

import app.core.arch.item.ComponentItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SyvaNorBaseAdapter extends PagerAdapter {
    public List<ComponentItem> items = new ArrayList<>();
    public void updateItems(List<ComponentItem> items, boolean changed) {
        throw null;
    }
}
