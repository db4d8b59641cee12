/*
 * Walks the inner data object of a detail response and builds a PerformerDetailBean. On success it
 * posts PerformerDetailUpdateTask to the detail view. The expected shape is nodes[0].nodes: a
 * child of type 103061 supplies the profile fields, a child of type 103062 supplies the works
 * list, and other types are skipped. Each missing or empty level reports state 2 through the
 * callback and returns at once, so no update is posted after an error. The callback is cast to
 * PerformerErrorHandler on every path, so it has to be one.
 */
package app.aisearch.performer.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailBean;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailBean.Tag2;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailBean.Tag2.TagStyle;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailBean.Work;

import app.player.detail.utils.DetailPlayerUtils;
import app.player.util.PlayerHelper;
import internal.app.detail.util.TLogReporter;

import java.util.Objects;

/**
 * 解析服务接口返回的 raw data 数据
 */
public class PerformerParser {

    /**
     * parser is only checked for null; nothing else reads it.
     */
    public static void parseNodes(PerformerParser parser, JSONObject realData, ParseCallback callback) {
        Objects.requireNonNull(parser);
        if (realData == null) {
            ((PerformerErrorHandler) callback).showError(2, "rawData-data-data 节点数据为空");
            return;
        }

        JSONArray nodes = TLogReporter.getArray(realData, "nodes");
        if (DetailPlayerUtils.isCollectionEmpty(nodes)) {
            ((PerformerErrorHandler) callback).showError(2, "rawData-data-data-nodes 节点数据为空");
            return;
        }

        // Only the first top-level node is read; any later ones are ignored.
        JSONObject node = nodes.getJSONObject(0);
        if (node == null) {
            ((PerformerErrorHandler) callback).showError(2, "rawData-data-data-nodes[0] 节点数据为空");
            return;
        }

        JSONArray nodesArray = TLogReporter.getArray(node, "nodes");
        if (DetailPlayerUtils.isCollectionEmpty(nodesArray)) {
            ((PerformerErrorHandler)callback).showError(2, "rawData-data-data-nodes[0]-nodes 节点数据为空");
            return;
        }

        PerformerDetailBean detailBean = new PerformerDetailBean();
        // A null entry stops the parse even after earlier entries have already filled the bean.
        for (int i = 0; i < nodesArray.size(); i++) {
            JSONObject nodeObject = nodesArray.getJSONObject(i);
            if (nodeObject == null) {
                ((PerformerErrorHandler)callback).showError(2, "rawData-data-data-nodes[0]-nodes 节点数据为空");
                return;
            }

            // A missing type becomes -1, which matches neither section, so that node is skipped.
            int type = TLogReporter.getInt(nodeObject, "type", -1);
            if (type == 103061) {
                JSONArray subArray = TLogReporter.getArray(nodeObject, "nodes");
                if (DetailPlayerUtils.isCollectionEmpty(subArray)) {
                    ((PerformerErrorHandler)callback).showError(2, "rawData-data-data-nodes[0]-nodes-nodes 节点数据为空");
                    return;
                }

                // Each item writes the same profile fields, so the last item wins; items titled A
                // then B leave name B.
                for (int j = 0; j < subArray.size(); j++) {
                    JSONObject nodeItem = subArray.getJSONObject(j);
                    if (nodeItem == null) {
                        ((PerformerErrorHandler)callback).showError(2, "rawData-data-data-nodes[0]-nodes-nodes-nodes 节点数据为空");
                        // This aborts the whole parse, so no success update is posted after the
                        // error.
                        return;
                    }

                    JSONObject nodeItemData = TLogReporter.getObject(nodeItem, "data");

                    detailBean.avatar = TLogReporter.getString(nodeItemData, "img", "");
                    detailBean.name = TLogReporter.getString(nodeItemData, "title", "");
                    detailBean.alias = TLogReporter.getString(nodeItemData, "alias", "");
                    detailBean.performer = TLogReporter.getString(nodeItemData, "performer", "");
                    detailBean.desc = TLogReporter.getString(nodeItemData, "desc", "");
                    detailBean.subtitle = TLogReporter.getString(nodeItemData, "subtitle", "");

                    JSONObject nodeItemDataAction = TLogReporter.getObject(nodeItemData, "action");
                    if (nodeItemDataAction != null) {
                        // Without an action object, the bean keeps whatever action an earlier item
                        // set.
                        detailBean.setActionBean(ActionBean.parserActionBean(nodeItemDataAction));
                    }
                }
            }

            // Not an else-if, but one type value cannot match both checks. Several 103062 nodes
            // append to the same works list, and the last one sets worksTitle.
            if (type == 103062) { // 作品列表
                JSONArray subArray = TLogReporter.getArray(nodeObject, "nodes");
                if (DetailPlayerUtils.isCollectionEmpty(subArray)) {
                    ((PerformerErrorHandler)callback).showError(2, "rawData-data-data-nodes[0]-nodes-nodes 节点数据为空");
                    return;
                }

                // The section title comes from the node's own data, not from its items.
                JSONObject nodeItemData = TLogReporter.getObject(nodeObject, "data");

                detailBean.worksTitle = TLogReporter.getString(nodeItemData, "title", "");

                for (int j = 0; j < subArray.size(); j++) {
                    JSONObject nodeItem = subArray.getJSONObject(j);
                    if (nodeItem == null) {
                        ((PerformerErrorHandler)callback).showError(2, "rawData-data-data-nodes[0]-nodes-nodes-nodes 节点数据为空");
                        return;
                    }

                    JSONObject nodeItemDataa = TLogReporter.getObject(nodeItem, "data");

                    Work work = new Work();
                    work.imageUrl = TLogReporter.getString(nodeItemDataa, "img", "");
                    work.intro = TLogReporter.getString(nodeItemDataa, "reason", "");
                    work.title = TLogReporter.getString(nodeItemDataa, "title", "");
                    work.types = TLogReporter.getString(nodeItemDataa, "label", "");
                    work.desc = TLogReporter.getString(nodeItemDataa, "desc", "");
                    // Subtitles are kept as the raw JSON array.
                    work.tags = TLogReporter.getArray(nodeItemDataa, "subtitles");

                    JSONObject nodeItemDataMark = TLogReporter.getObject(nodeItemDataa, "mark");
                    // A Tag2 is created even when there is no mark, so work.tag is never null;
                    // style stays unset when the mark has no data.
                    Tag2 tag2 = new Tag2();
                    tag2.type = TLogReporter.getString(nodeItemDataMark, "type", "");
                    JSONObject nodeItemDataMarkData = TLogReporter.getObject(nodeItemDataMark, "data");
                    if (nodeItemDataMarkData != null) {
                        TagStyle tagStyle = new TagStyle();
                        tagStyle.text = TLogReporter.getString(nodeItemDataMarkData, "text", "");
                        tagStyle.imageUrl = TLogReporter.getString(nodeItemDataMarkData, "img", "");
                        tagStyle.color = TLogReporter.getString(nodeItemDataMarkData, "color", "");
                        tagStyle.textColor = TLogReporter.getString(nodeItemDataMarkData, "textColor", "");
                        tagStyle.colorValue = TLogReporter.getString(nodeItemDataMarkData, "colorValue", "");
                        tagStyle.startColor = TLogReporter.getString(nodeItemDataMarkData, "startColorValue", "");
                        tagStyle.endColor = TLogReporter.getString(nodeItemDataMarkData, "endColorValue", "");
                        tagStyle.iconFont = TLogReporter.getString(nodeItemDataMarkData, "iconfont", "");

                        tag2.style = tagStyle;
                    }
                    work.tag = tag2;

                    JSONObject nodeItemDataAction = TLogReporter.getObject(nodeItemDataa, "action");
                    if (nodeItemDataAction != null) {
                        work.action = ActionBean.parserActionBean(nodeItemDataAction);
                    }

                    // Works keep the order the response lists them in.
                    detailBean.worksBean.add(work);
                }
            }
        }

        PerformerErrorHandler handler = (PerformerErrorHandler) callback;
        Objects.requireNonNull(handler);
        PlayerHelper.reportSameScreenImageSearch("请求人物详情页成功");
        // The UI update is posted to the root view, so it runs on that view's thread rather than
        // in the parse task.
        handler.detailView.rootView.post(new PerformerDetailUpdateTask(handler, detailBean));
    }

    /**
     * Marker interface with no methods; the code reaches the error handling by casting to
     * PerformerErrorHandler.
     */
    public interface ParseCallback {}

}
