package app.core.prefetch.nav.preload.live.manager.slice;

import java.util.ArrayList;
import java.util.List;

/** The urls of a live stream's preloaded slices, in playlist order (a copy of the given list). */
public class SliceList extends ArrayList<String> {
    public SliceList(List<String> slices) {
        if (slices != null) {
            addAll(slices);
        }
    }
}
