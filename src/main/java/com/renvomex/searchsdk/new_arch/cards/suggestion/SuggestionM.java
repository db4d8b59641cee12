/*
 * Parses a suggestion section of the node tree into DTOs. parserParentDTO reads the wrapper node
 * and keeps it in parentDTO, parseNode builds a SuggestionDTO from a level-2 node, and parseItems
 * turns each child node into a SuggestionItemDTO. Track info at each level is generated from the
 * level above, so the wrapper should be parsed before its suggestion node. setHistoryWord must be
 * called before parsing, or no item is flagged as matching the history word.
 */
package com.renvomex.searchsdk.new_arch.cards.suggestion;

import android.text.TextUtils;

import app.dimen.SearchLog;

import com.renvomex.searchsdk.new_arch.dto.SuggestionDTO;
import com.renvomex.searchsdk.new_arch.dto.SuggestionItemDTO;
import com.renvomex.searchsdk.new_arch.dto.SuggestionWapperDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

/**
 * Suggestion Model
 */
public class SuggestionM extends BaseItemParser<SuggestionDTO> implements SuggestionContract.Model {

    public SuggestionDTO dto;
    public String historyWord;

    public SuggestionWapperDTO parentDTO;

    @Override
    public SuggestionDTO parseNode(Node data) {
        if (2 != data.level) {//only level-2 nodes are parsed
            return null;
        }
        dto = new SuggestionDTO();
        commonParse(dto, data.getData());
        // parentDTO holds whatever the last parserParentDTO call assigned, or null if that method
        // was never called.
        dto.generateTrackInfo(parentDTO);
        parseItems(data, dto);
        return dto;
    }

    @Override
    public SuggestionWapperDTO parserParentDTO(Node data) {
        try {
            parseElement(data);
            // parentDTO is assigned here even when the node has no children and null is returned
            // below.
            parentDTO = data.getData().toJavaObject(SuggestionWapperDTO.class);
            commonParse(parentDTO, data.getData());

            if (null != data.children && !data.children.isEmpty()) {
                parentDTO.children = data.children;
                // Parses the first grandchild. A first child without children throws here, and the
                // catch turns that into a null result.
                parentDTO.suggestionDTO = parseElement(data.children.get(0).children.get(0));
                return parentDTO;
            }
        } catch (Exception e) {
            SearchLog.error("parseParent error", e);
        }
        return null;
    }

    @Override
    public SuggestionDTO getDTO() {
        return dto;
    }

    @Override
    public void setHistoryWord(String s) {
        historyWord = s;
    }

    @Override
    public String getHistoryWord() {
        return historyWord;
    }


    /**
     * Leaves dto untouched when the parent has no children or dto is null. Otherwise it replaces
     * children and itemDTOList, adding one item per child node in order.
     */
    public void parseItems(Node parent, SuggestionDTO dto) {
        if (parent == null || null == parent.children || parent.children.isEmpty()) {
            return;
        }
        if (dto == null) {
            return;
        }

        dto.children = parent.children;
        dto.itemDTOList = new ArrayList<>(dto.children.size());

        boolean isHasHistory = !TextUtils.isEmpty(historyWord);

        for (Node temp : dto.children) {
            SuggestionItemDTO itemDTO = temp.getData().toJavaObject(SuggestionItemDTO.class);
            itemDTO.setData(temp.getData());
            parseElement(temp);
            itemDTO.type = temp.type;
            commonParse(dto, temp.getData());

            /** 更新曝光埋点*/
            itemDTO.generateTrackInfo(dto);

            //mark the item that matches the history word
            if (isHasHistory) {
                // The match is exact: with historyWord "abc", an item whose show_w is "abc" is
                // flagged, but one whose show_w is "abcd" is not.
                if (!TextUtils.isEmpty(historyWord) && historyWord.equals(itemDTO.show_w)) {
                    itemDTO.isHasHistory = true;
                }
            }

            dto.itemDTOList.add(itemDTO);
        }
    }
}
