package com.youku.vip.ui.component.multirank;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

/**
 * The multi-rank card: a header (icon, title, "view all" keyword), a tab per rank list and the
 * items of the selected list in a horizontal row.
 */
public interface MultiRankContract$View<P extends MultiRankContract$Presenter> extends IContract$View<P> {

    /** Shows the header keyword button that runs action; hidden when either is null. */
    void setKeyword2(String title, JSONObject action);

    /** The items of the selected rank list. */
    void setNodes(List<Node> nodes);

    /** One tab per rank list (its "title"). */
    void setTabs(List<JSONObject> tabs);

    void setIcon(String imageUrl);

    void setTitle(String title);
}
