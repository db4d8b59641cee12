/*
 * Writes and reads ad card data on a node, taken either directly or from a component item's
 * property; a direct node wins when both are set.
 */
package app.ad.cardinfo;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

public class AdCardInfo {
    public Node node;
    public ComponentItem<?> pageHolder;

    /**
     * Stores an adCardInfoExt object holding the card as "id", the page number as "page" and the
     * component as "type", replacing any earlier one.
     */
    public void setAdCardInfo(int page, String component, String card) {
        JSONObject object;
        if (node != null) {
            object = node.data;
        } else if (pageHolder != null) {
            object = ((Node) pageHolder.getProperty()).data;
        } else {
            object = null;
        }
        JSONObject ext = MiscUtils.jsonOf("id", card);
        ext.put("page", page);
        ext.put("type", component);
        object.put("adCardInfoExt", ext);
    }

    /**
     * Reads "title" from the same sources in the same order; returns null when neither is set.
     */
    public String getTitle() {
        if (node != null) {
            return node.getData().getString("title");
        } else if (pageHolder != null) {
            return pageHolder.getProperty().getData().getString("title");
        }
        return null;
    }
}
