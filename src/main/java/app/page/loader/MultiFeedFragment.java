package app.page.loader;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The page (fragment) showing a multi-tab feed, as its PageLoader sees it: the content ids it
 * already shows (paging continues after the last one), and the outcome of page loads.
 */
public interface MultiFeedFragment {

    /**
     * The contents shown (their ids), oldest first; the next page starts after the last one. Null
     * or empty when none.
     */
    ArrayList<JSONObject> getContentIds();

    /** The components of a loaded page, while a paging cursor holds items. */
    void setComponents(List<Node> components);

    /** A previous page (pageIndex) was put in front. */
    void onLoadPreSuccess(int pageIndex);

    void onLoadPreFail();

    /** Page pageIndex was applied; anchorVid is the video the list restarted at, or null. */
    void onSwapPageSuccess(int pageIndex, String anchorVid);
}
