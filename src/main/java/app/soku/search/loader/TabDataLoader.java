package app.soku.search.loader;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Loads the tabs of a search result page; its listener turns the tab data of a response into
 * the page's tab list.
 */
public final class TabDataLoader {
    private TabDataLoader() {
    }

    public interface Listener {
        List parseTabData(JSONObject data);
    }
}
