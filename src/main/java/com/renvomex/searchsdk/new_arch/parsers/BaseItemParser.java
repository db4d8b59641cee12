/*
 * Parses a search result node into an item value in two stages. First, parseElement walks from the
 * node up through its parents and merges each level's action.report.trackInfo into one JSON
 * object, which it stores on the parser both as an object and as a string. Then it hands the node
 * to the subclass's parseNode and returns its result, or null if that throws. commonParse and
 * bindData copy the stored trackInfo and common data fields onto a DTO. They carry the current
 * node's trackInfo only when called after that walk on the same parser instance.
 */
package com.renvomex.searchsdk.new_arch.parsers;

import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemParser<ELEMENT extends ItemValue> implements IParser<Node, ELEMENT> {

    /**
     * Written by parseElement before parseNode runs and read by commonParse; a failed walk leaves
     * the values from the previous node in place.
     */
    private String trackInfoStrFromServer;
    private JSONObject trackInfoJSONFromServer;

    /**
     * Adds a node's action.report.trackInfo keys into the accumulator, overwriting keys already
     * there; any missing level along that path leaves the accumulator unchanged.
     */
    private void appendTrackInfo(Node node, JSONObject currentNodeTrackInfo) {
        if (node == null) {
            return;
        }

        if (node.getData() == null) {
            return;
        }
        JSONObject action = node.getData().getJSONObject("action");
        if (action == null) {
            return;
        }

        JSONObject report = action.getJSONObject("report");
        if (report == null) {
            return;
        }

        JSONObject currentNodeTrackInfoJson = report.getJSONObject("trackInfo");
        if (currentNodeTrackInfoJson == null) {
            return;
        }

        currentNodeTrackInfo.putAll(currentNodeTrackInfoJson);
    }

    @Override
    public ELEMENT parseElement(Node node) {
        try {
            List<Node> nodeList = new ArrayList<>();
            JSONObject trackInfo = new JSONObject();
            nodeList.add(node);
            Node tmpNode = node;
            // Collects the node and every ancestor, node first and root last; a null node throws
            // here and is reported below, after which parseNode still runs.
            while (tmpNode.getParent() != null) {
                tmpNode = tmpNode.getParent();
                nodeList.add(tmpNode);
            }
            // Merges from the root down, so a nearer node's keys win: root {engine: a, k: 1}
            // followed by node {k: 2} gives {engine: a, k: 2}.
            for (int i = nodeList.size() - 1; i >= 0; i--) {
                if (i < nodeList.size()) {
                    appendTrackInfo(nodeList.get(i), trackInfo);
                }
            }
            trackInfoJSONFromServer = trackInfo;
            trackInfoStrFromServer = trackInfo.toJSONString();

        } catch (Exception e) {
            // A failure in the walk is reported with the full stack trace text and does not stop
            // parsing.
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            try {
                e.printStackTrace(pw);
                String errorMsg = errors.toString();
                SearchUtils.reportApiError("soku_new_arch_card_parse_error", "", errorMsg, null);
            } finally {
                pw.close();
            }

        }
        try {
            return parseNode(node);
        } catch (Exception e) {
            // A parseNode failure is reported with the node's data as text, and the method then
            // falls through to return null.
            String errorMsg = "";
            if (node != null) {
                errorMsg += node.getData();
            } else {
                errorMsg = "node is null";
            }
            SearchUtils.reportApiError("soku_new_arch_card_parse_error", "", errorMsg, null);
        }
        return null;
    }

    public abstract ELEMENT parseNode(Node node);

    public void commonParse(SearchBaseDTO searchBaseDTO, JSONObject dataJSONObject) {
        if (dataJSONObject == null) {
            return;
        }
        if (dataJSONObject.containsKey("action")) {
            searchBaseDTO.action = dataJSONObject.getObject("action", Action.class);
        }

        // Reached only for non-null data; it copies whatever trackInfo the latest walk on this
        // instance stored.
        searchBaseDTO.setTrackInfoFromServer(trackInfoJSONFromServer);
        searchBaseDTO.trackInfoStr = trackInfoStrFromServer;
        // getIntValue yields 0 for a missing key, so an absent docSource, cateId or payType reads
        // as 0.
        searchBaseDTO.doc_source = dataJSONObject.getIntValue("docSource");
        searchBaseDTO.mCateId = dataJSONObject.getIntValue("cateId");
        searchBaseDTO.payType = dataJSONObject.getIntValue("payType");
        // An existing data object on the DTO is kept; the raw JSON is attached only when none is
        // set.
        if (searchBaseDTO.data == null) {
            searchBaseDTO.data = dataJSONObject;
        }
    }

    /**
     * The node's data bound to a new DTO of the given class (each field from the data key of its
     * name), then the common fields added. A node without data gives a DTO with default fields.
     */
    public <T extends SearchBaseDTO> T bindData(Node node, Class<T> type) {
        JSONObject data = node == null ? null : node.getData();
        T dto = com.alibaba.fastjson.JSON.parseObject(data == null ? "{}" : data.toJSONString(), type);
        // With null data, commonParse returns at once, so a data-less DTO gets no trackInfo or
        // common fields.
        commonParse(dto, data);
        return dto;
    }

}
