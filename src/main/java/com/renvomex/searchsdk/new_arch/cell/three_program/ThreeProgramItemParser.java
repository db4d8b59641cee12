/*
 * Fills a SearchResultProgramDTO from a node's JSON data. parseNode creates an empty DTO and runs
 * the base commonParse, then the static parse, on the node data. Only after both does it let the
 * poster and title blocks generate track info from the finished DTO. parse copies most keys only
 * when they are present, so absent keys leave existing values alone. A few blocks are assigned
 * unconditionally.
 */
package com.renvomex.searchsdk.new_arch.cell.three_program;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.RecommendDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

public class ThreeProgramItemParser extends BaseItemParser<SearchResultProgramDTO> {

    /**
     * A null property leaves the DTO unchanged.
     */
    public static void parse(SearchResultProgramDTO struct, JSONObject property) {
        if (property == null) {
            return;
        }

        if (property.containsKey("query")) {
            struct.query = property.getString("query");
        }

        if (property.containsKey("feature")) {
            struct.feature = property.getString("feature");
        }

        if (property.containsKey("notice")) {
            struct.notice = property.getString("notice");
        }

        if (property.containsKey("showId")) {
            struct.showId = property.getString("showId");
        }

        if (property.containsKey("playlistId")) {
            struct.playlistId = property.getString("playlistId");
        }

        if (property.containsKey("ugcSupply")) {
            // getIntValue turns a null JSON value into 0.
            struct.ugcSupply = property.getIntValue("ugcSupply");
        }

        if (property.containsKey("programDowngrade")) {
            struct.programDowngrade = property.getIntValue("programDowngrade");
        }

        if (property.containsKey("onlyOneSeriesCompleted")) {
            struct.onlyOneSeriesCompleted = property.getIntValue("onlyOneSeriesCompleted");
        }

        if (property.containsKey("isYouku")) {
            // The JSON key isYouku is stored in the is_youku field as an int.
            struct.is_youku = property.getIntValue("isYouku");
        }

        if (property.containsKey("desc")) {
            struct.desc = property.getString("desc");
        }

        if (property.containsKey("info")) {
            struct.info = property.getString("info");
        }

        if (property.containsKey("publish")) {
            struct.publish = property.getString("publish");
        }

        if (property.containsKey("publishHilights")) {
            struct.publishHilights = property.getString("publishHilights");
        }

        if (property.containsKey("sourceId")) {
            struct.sourceId = property.getIntValue("sourceId");
        }

        if (property.containsKey("sourceName")) {
            struct.sourceName = property.getString("sourceName");
        }

        if (property.containsKey("sourceImg")) {
            struct.sourceImg = property.getString("sourceImg");
        }

        if (property.containsKey("videoId")) {
            struct.videoId = property.getString("videoId");
        }

        if (property.containsKey("categories")) {
            JSONArray categories_cell = property.getJSONArray("categories");
            // A null or empty array leaves categories as it was, while a non-empty one replaces it
            // with a new list of the elements read as strings.
            if (categories_cell != null && categories_cell.size() > 0) {
                int size = categories_cell.size();
                struct.categories = new ArrayList<String>(size);
                for (int i = 0; i < size; ++i) {
                    String element = categories_cell.getString(i);
                    struct.categories.add(element);
                }
            }
        }

        if (property.containsKey("posterDTO")) {
            struct.posterDTO = property.getObject("posterDTO", PosterDTO.class);
        }
        // The thumbnail is preloaded whenever the poster has a vThumbUrl, including a poster set
        // before this call.
        if (struct.posterDTO != null && !TextUtils.isEmpty(struct.posterDTO.vThumbUrl)) {
            DebugModule.preloadImage(struct.posterDTO.vThumbUrl, false, 0, 0);
        }
        if (property.containsKey("titleDTO")) {
            struct.titleDTO = property.getObject("titleDTO", BlockDTO.class);
        } else {
            struct.titleDTO = new BlockDTO();
            struct.titleDTO.displayName = property.getString("title");
        }
        // These four fields are assigned whether or not their keys exist, so they replace any
        // value set earlier, for example by commonParse.
        struct.recommendDTO = property.getObject("recommendDTO", RecommendDTO.class);
        // languageDTO arrives as a string and is parsed as an array of BlockDTO.
        struct.languageDTO = JSON.parseArray(property.getString("languageDTO"), BlockDTO.class);

        struct.leftButtonDTO = property.getObject("leftButtonDTO", BlockDTO.class);
        struct.rightButtonDTO = property.getObject("rightButtonDTO", BlockDTO.class);

        if (property.containsKey("subtitle")) {
            // The JSON key subtitle is stored in displaySubName.
            struct.displaySubName = property.getString("subtitle");
        }

        if (property.containsKey("tailText")) {
            struct.tailText = property.getString("tailText");
        }
    }

    @Override
    public SearchResultProgramDTO parseNode(Node node) {
        SearchResultProgramDTO template = new SearchResultProgramDTO();

        // A null node yields a DTO on which neither parse step has run.
        if (node != null) {
            commonParse(template, node.getData());
            parse(template, node.getData());
        }

        // Track info is generated last so that the poster and title blocks see every parsed field.
        if (template.posterDTO != null) {
            template.posterDTO.generateTrackInfo(template);
        }
        if (template.titleDTO != null) {
            template.titleDTO.generateTrackInfo(template);
        }

        return template;
    }


}
