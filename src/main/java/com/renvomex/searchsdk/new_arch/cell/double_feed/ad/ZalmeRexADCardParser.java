/*
 * Builds a SearchZalmeRexADDTO from a node. parseNode always returns a new DTO, filled first by
 * the base commonParse and then by parse, which copies the ad flag, ad action, screenshot and
 * title from the node's JSON. A null node yields an empty DTO.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ad;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchZalmeRexADDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

public class ZalmeRexADCardParser extends BaseItemParser<SearchZalmeRexADDTO> {

    public static void parse(SearchZalmeRexADDTO pagedto, JSONObject data) {
        if (data == null) {
            return;
        }
        // Each field is set only when its key is present, so absent keys keep the DTO's existing
        // values instead of overwriting them with null.
        if (data.containsKey("isAd")) {
            pagedto.isAd = data.getBoolean("isAd");
        }
        if (data.containsKey("adAction")) {
            pagedto.adAction = data.getObject("adAction", Action.class);
        }
        if (data.containsKey("screenShotDTO")) {
            pagedto.screenShotDTO = data.getObject("screenShotDTO", PosterDTO.class);
        }
        if (data.containsKey("titleDTO")) {
            pagedto.titleDTO = data.getObject("titleDTO", BlockDTO.class);
        }
    }

    @Override
    public SearchZalmeRexADDTO parseNode(Node nodedata) {
        SearchZalmeRexADDTO pagedto = new SearchZalmeRexADDTO();
        if (nodedata != null) {
            commonParse(pagedto, nodedata.getData());
            parse(pagedto, nodedata.getData());
        }
        return pagedto;
    }
}
