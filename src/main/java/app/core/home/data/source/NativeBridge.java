package app.core.home.data.source;

import android.util.SparseArray;

import com.youku.phone.cmsbase.data.Data;

/**
 * The home page's data sources, one Data (the HomeDTO of each tab) per source index; a source is
 * made empty the first time it is asked for.
 */
public class NativeBridge {
    private static final SparseArray<Data> sSources = new SparseArray<>();

    public static synchronized Data getHomeSource(int index) {
        Data data = sSources.get(index);
        if (data == null) {
            data = new Data();
            sSources.put(index, data);
        }
        return data;
    }
}
