package app.recycler.delegate.adapter;

import android.util.Pair;

import com.youku.arch.v2.adapter.VBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.page.PageHost;

/**
 * The adapters a page shows, in list order, each paired with its position (as text) among them.
 */
public class AdapterGroup {

    public final List<Pair<String, VBaseAdapter>> pairs = new ArrayList<>();
    public int size;

    /** The adapters the page's content adapter shows now. */
    public static AdapterGroup of(PageHost host) {
        AdapterGroup group = new AdapterGroup();
        List<VBaseAdapter> adapters = host == null ? null : host.getChildAdapters();
        if (adapters != null) {
            for (VBaseAdapter adapter : adapters) {
                group.pairs.add(new Pair<>(String.valueOf(group.pairs.size()), adapter));
            }
        }
        group.size = group.pairs.size();
        return group;
    }

    /** The pair at index, or null outside the group. */
    public Pair<String, VBaseAdapter> getPair(int index) {
        return index >= 0 && index < pairs.size() ? pairs.get(index) : null;
    }
}
