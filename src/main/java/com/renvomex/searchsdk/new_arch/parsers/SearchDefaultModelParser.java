/*
 * Turns a page-level search response node into a SearchModelValue. parseElement copies the scalar
 * paging and query fields, the optional page info, the entrance blocks and the global parameter
 * context, then parses interactive filters through parseNewFilter. It attaches the raw JSON, reads
 * the page action and its engine, and builds one poplayer per evnelor entry. Each poplayer carries
 * the model's trackInfo merged with its own. A node without data yields a SearchModelValue that
 * holds only the node.
 */
package com.renvomex.searchsdk.new_arch.parsers;

import app.dimen.SearchLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.data.SearchResultFilters;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.renvomex.searchsdk.new_arch.dto.PageInfoDTO;
import com.renvomex.searchsdk.new_arch.dto.EvneLorDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.DefaultModelParser;

import java.util.ArrayList;

public class SearchDefaultModelParser extends DefaultModelParser {

    /**
     * Replaces newFilters only when interactiveSearch is present as an array. The array is
     * re-serialized and parsed into NewFilter0407DTO items, and any failure is logged and
     * swallowed, leaving newFilters untouched.
     */
    public void parseNewFilter(SearchModelValue searchModelValue, JSONObject headerJson) {
        if (searchModelValue == null) {
            return;
        }
        if (headerJson == null) {
            return;
        }
        try {
            if (!headerJson.containsKey("interactiveSearch")) {
                return;
            }
            JSONArray interactive = headerJson.getJSONArray("interactiveSearch");
            if (interactive == null) {
                return;
            }
            SearchLog.logData("resultHeader:", headerJson);
            searchModelValue.newFilters = JSON.parseArray(interactive.toJSONString(), NewFilter0407DTO.class);
        } catch (Throwable e) {
            e.printStackTrace();
            SearchLog.logError("parseNewFilter error", e);
        }
    }

    @Override
    public SearchModelValue parseElement(Node node) throws JSONException {
        JSONObject jsonObject = node.getData();
        SearchModelValue searchModelValue = new SearchModelValue(node);
        if (jsonObject != null) {
            searchModelValue.mSearchFilters = SearchResultFilters.parseJson(jsonObject);
            searchModelValue.mRightContainerNode = jsonObject.getJSONObject("rightContainer");
            searchModelValue.highlightword = jsonObject.getString("highlightWord");
            // Missing numeric keys read as 0, so an absent isEnd or code becomes 0 rather than an
            // error.
            searchModelValue.total = jsonObject.getIntValue("total");
            searchModelValue.pg = jsonObject.getIntValue("pg");
            searchModelValue.pz = jsonObject.getIntValue("pz");
            searchModelValue.qc_str = jsonObject.getString("qcStr");
            searchModelValue.isEnd = jsonObject.getIntValue("isEnd");
            searchModelValue.errorCode = jsonObject.getIntValue("code");

            // A present pageInfo key must hold an object; only its title is carried over into a
            // fresh PageInfoDTO.
            if (jsonObject.containsKey("pageInfo")) {
                JSONObject pageInfoJSONObject = jsonObject.getJSONObject("pageInfo");
                PageInfoDTO pageInfoDTO = new PageInfoDTO();
                pageInfoDTO.title = pageInfoJSONObject.getString("title");
                searchModelValue.pageInfoDTO = pageInfoDTO;
            }

            // The same rule holds for operateEntrance: a present key needs an object value, and
            // img, tipContent and action are copied from it.
            if (jsonObject.containsKey("operateEntrance")) {
                JSONObject operateEntrance = jsonObject.getJSONObject("operateEntrance");
                searchModelValue.operateEntrance = new SearchModelValue.OperateEntranceDTO();
                searchModelValue.operateEntrance.img = operateEntrance.getString("img");
                searchModelValue.operateEntrance.tipContent = operateEntrance.getString("tipContent");
                searchModelValue.operateEntrance.action = operateEntrance.getObject("action", Action.class);
            }

            if (jsonObject.containsKey("bottomAiChatEntrance")) {
                searchModelValue.bottomAiChatEntrance = jsonObject.getObject("bottomAiChatEntrance", SearchModelValue.BottomAiChatEntranceDTO.class);
            }

            if(jsonObject.containsKey("globalTransmitParamsContext")) {
                searchModelValue.globalTransmitParamsContext = jsonObject.getJSONObject("globalTransmitParamsContext");
            }

            // Reads interactiveSearch from the same page JSON that this method parses.
            parseNewFilter(searchModelValue, jsonObject);

            searchModelValue.setData(jsonObject);

            searchModelValue.sver = jsonObject.getString("sver");

            if (jsonObject.containsKey("action")) {
                searchModelValue.action = jsonObject.getObject("action", Action.class);
                // Any missing link in action.report.trackInfo, including a null action, throws a
                // NullPointerException that is ignored, leaving engine unset.
                try {
                    searchModelValue.engine = searchModelValue.action.report.trackInfo.getString("engine");
                } catch (NullPointerException ignore) {

                }
            }
            if(jsonObject.containsKey("evnelor")) {
                JSONArray arrayPops = jsonObject.getJSONArray("evnelor");
                // evnelor must be an array, and each entry must be a non-null object, or the
                // parse throws.
                int size = arrayPops.size();
                // Replaces any earlier poplayers list with one sized to the entry count; an empty
                // array gives an empty list.
                searchModelValue.poplayers = new ArrayList<>(size);

                for(int i = 0; i < size; i++) {
                    JSONObject jsonPop = arrayPops.getJSONObject(i);
                    EvneLorDTO evnelor = jsonPop.toJavaObject(EvneLorDTO.class);

                    try {
                        // This is a fresh copy of the model's trackInfo, so each evnelor's keys
                        // never leak into the model or into other poplayers. The evnelor's own
                        // keys override the model's. If the copy fails, the evnelor is still
                        // added, but without trackInfoStr.
                        JSONObject trackInfo = JSON.parseObject(searchModelValue.getTrackInfo().toJSONString());

                        if(evnelor.action != null && evnelor.action.report != null && evnelor.action.report.trackInfo != null ) {
                            trackInfo.putAll(evnelor.action.report.trackInfo);
                        }
                        evnelor.trackInfoStr = trackInfo.toJSONString();
                    } catch (JSONException e) {
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    searchModelValue.poplayers.add(evnelor);
                }
            }

        }
        // Returned even when the node had no data, with every field at its default.
        return searchModelValue;
    }
}
