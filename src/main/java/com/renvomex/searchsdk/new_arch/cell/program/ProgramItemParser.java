/*
 * Turns a search result node's JSON into a SearchResultProgramDTO. parseNode runs the shared
 * commonParse, then parse for the program fields, then lets the poster and title blocks build
 * their track info from the filled DTO. parse reads most scalars only when their key is present
 * and builds the poster and title either from nested objects or from flat keys. It also passes the
 * poster URL to an image preload.
 */
package com.renvomex.searchsdk.new_arch.cell.program;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.data.IconCorner;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.RecommendDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

public class ProgramItemParser extends BaseItemParser<SearchResultProgramDTO> {
    /**
     * A null jsonObject leaves the DTO unchanged. Fields guarded by containsKey keep their earlier
     * value when the key is missing; for a key that is present but null, fastjson's getIntValue
     * gives 0.
     */
    public static void parse(SearchResultProgramDTO searchResultProgramDTO, JSONObject jsonObject) {
        PosterDTO posterDTO;
        if (jsonObject != null) {
            if (jsonObject.containsKey("query")) {
                searchResultProgramDTO.query = jsonObject.getString("query");
            }
            if (jsonObject.containsKey("feature")) {
                searchResultProgramDTO.feature = jsonObject.getString("feature");
            }
            if (jsonObject.containsKey("notice")) {
                searchResultProgramDTO.notice = jsonObject.getString("notice");
            }
            if (jsonObject.containsKey("showId")) {
                searchResultProgramDTO.showId = jsonObject.getString("showId");
            }
            if (jsonObject.containsKey("playlistId")) {
                searchResultProgramDTO.playlistId = jsonObject.getString("playlistId");
            }
            if (jsonObject.containsKey("ugcSupply")) {
                searchResultProgramDTO.ugcSupply = jsonObject.getIntValue("ugcSupply");
            }
            if (jsonObject.containsKey("programDowngrade")) {
                searchResultProgramDTO.programDowngrade = jsonObject.getIntValue("programDowngrade");
            }
            if (jsonObject.containsKey("onlyOneSeriesCompleted")) {
                searchResultProgramDTO.onlyOneSeriesCompleted = jsonObject.getIntValue("onlyOneSeriesCompleted");
            }
            if (jsonObject.containsKey("isYouku")) {
                searchResultProgramDTO.is_youku = jsonObject.getIntValue("isYouku");
            }
            if (jsonObject.containsKey("desc")) {
                searchResultProgramDTO.desc = jsonObject.getString("desc");
            }
            if (jsonObject.containsKey("info")) {
                searchResultProgramDTO.info = jsonObject.getString("info");
            }
            if (jsonObject.containsKey("publish")) {
                searchResultProgramDTO.publish = jsonObject.getString("publish");
            }
            if (jsonObject.containsKey("publishHilights")) {
                searchResultProgramDTO.publishHilights = jsonObject.getString("publishHilights");
            }
            if (jsonObject.containsKey("sourceId")) {
                searchResultProgramDTO.sourceId = jsonObject.getIntValue("sourceId");
            }
            if (jsonObject.containsKey("sourceName")) {
                searchResultProgramDTO.sourceName = jsonObject.getString("sourceName");
            }
            if (jsonObject.containsKey("sourceImg")) {
                searchResultProgramDTO.sourceImg = jsonObject.getString("sourceImg");
            }
            if (jsonObject.containsKey("videoId")) {
                searchResultProgramDTO.videoId = jsonObject.getString("videoId");
            }
            if (jsonObject.containsKey("categories")) {
                // The list is created only for a non-empty array; an empty or null array leaves
                // categories untouched.
                JSONArray categoriesArray = jsonObject.getJSONArray("categories");
                if (categoriesArray != null && categoriesArray.size() > 0) {
                    int size = categoriesArray.size();
                    searchResultProgramDTO.categories = new ArrayList(size);
                    for (int i = 0; i < size; i++) {
                        searchResultProgramDTO.categories.add(categoriesArray.getString(i));
                    }
                }
            }
            // Without a posterDTO object, a new poster is always created from flat keys, so that
            // branch never leaves posterDTO null.
            if (jsonObject.containsKey("posterDTO")) {
                searchResultProgramDTO.posterDTO = jsonObject.getObject("posterDTO", PosterDTO.class);
            } else {
                searchResultProgramDTO.posterDTO = new PosterDTO();
                // vThumbUrl takes priority over thumburl; if neither key exists, the URL is null.
                if (jsonObject.containsKey("vThumbUrl")) {
                    searchResultProgramDTO.posterDTO.vThumbUrl = jsonObject.getString("vThumbUrl");
                } else {
                    searchResultProgramDTO.posterDTO.vThumbUrl = jsonObject.getString("thumburl");
                }
                // A missing reputation reads as 0, which the view treats as no score.
                searchResultProgramDTO.posterDTO.reputation = jsonObject.getDoubleValue("reputation");
                // stripeBottom takes priority over stripe_bottom for the bottom-right text.
                if (jsonObject.containsKey("stripeBottom")) {
                    searchResultProgramDTO.posterDTO.rightBottomText = jsonObject.getString("stripeBottom");
                } else {
                    searchResultProgramDTO.posterDTO.rightBottomText = jsonObject.getString("stripe_bottom");
                }
                // The snake_case icon has a numeric icon_type that IconCorner.convertIconType maps
                // to a tag type, while the camelCase form already holds tagText and tagType and is
                // copied as is. A null icon object leaves iconCorner unset.
                if (jsonObject.containsKey("icon_upper_right")) {
                    JSONObject iconObject = jsonObject.getJSONObject("icon_upper_right");
                    if (iconObject != null) {
                        searchResultProgramDTO.posterDTO.iconCorner = new IconCornerDTO();
                        searchResultProgramDTO.posterDTO.iconCorner.tagText = iconObject.getString("display_name");
                        searchResultProgramDTO.posterDTO.iconCorner.tagType = IconCorner.convertIconType(iconObject.getIntValue("icon_type"));
                    }
                } else {
                    JSONObject iconObject = jsonObject.getJSONObject("iconUpperRight");
                    if (iconObject != null) {
                        searchResultProgramDTO.posterDTO.iconCorner = new IconCornerDTO();
                        searchResultProgramDTO.posterDTO.iconCorner.tagText = iconObject.getString("tagText");
                        searchResultProgramDTO.posterDTO.iconCorner.tagType = iconObject.getIntValue("tagType");
                    }
                }
            }
            // Only a non-empty thumbnail URL is handed to DebugModule.preloadImage; a null poster
            // or an empty URL skips the call.
            if (!((posterDTO = searchResultProgramDTO.posterDTO) == null || TextUtils.isEmpty(posterDTO.vThumbUrl))) {
                DebugModule.preloadImage(searchResultProgramDTO.posterDTO.vThumbUrl, false, 0, 0);
            }
            // The fallback builds a BlockDTO from the plain title key, whose displayName is null
            // when title is missing; the view then hides the title.
            if (jsonObject.containsKey("titleDTO")) {
                searchResultProgramDTO.titleDTO = jsonObject.getObject("titleDTO", BlockDTO.class);
            } else {
                searchResultProgramDTO.titleDTO = new BlockDTO();
                searchResultProgramDTO.titleDTO.displayName = jsonObject.getString("title");
            }
            // These four fields are assigned on every call without a containsKey check, unlike the
            // guarded fields above.
            searchResultProgramDTO.recommendDTO = jsonObject.getObject("recommendDTO", RecommendDTO.class);
            // languageDTO is read as JSON text through getString and then parsed into a list of
            // BlockDTO.
            searchResultProgramDTO.languageDTO = JSON.parseArray(jsonObject.getString("languageDTO"), BlockDTO.class);
            searchResultProgramDTO.leftButtonDTO = jsonObject.getObject("leftButtonDTO", BlockDTO.class);
            searchResultProgramDTO.rightButtonDTO = jsonObject.getObject("rightButtonDTO", BlockDTO.class);
            // subtitle feeds displaySubName, which the view shows only while the title fits on one
            // line.
            if (jsonObject.containsKey("subtitle")) {
                searchResultProgramDTO.displaySubName = jsonObject.getString("subtitle");
            }
            if (jsonObject.containsKey("tailText")) {
                searchResultProgramDTO.tailText = jsonObject.getString("tailText");
            }
        }
    }

    /**
     * parse runs after commonParse, so for any field both write, parse's value is kept. A null
     * node yields a DTO with nothing parsed.
     */
    @Override // com.renvomex.searchsdk.new_arch.parsers.BaseItemParser
    public SearchResultProgramDTO parseNode(Node node) {
        SearchResultProgramDTO searchResultProgramDTO = new SearchResultProgramDTO();
        if (node != null) {
            commonParse(searchResultProgramDTO, node.getData());
            parse(searchResultProgramDTO, node.getData());
        }
        // Track info is generated after parsing so the poster and title see the filled DTO; each
        // is skipped when its block is null.
        if (searchResultProgramDTO.posterDTO != null) {
            searchResultProgramDTO.posterDTO.generateTrackInfo(searchResultProgramDTO);
        }
        if (searchResultProgramDTO.titleDTO != null) {
            searchResultProgramDTO.titleDTO.generateTrackInfo(searchResultProgramDTO);
        }
        return searchResultProgramDTO;
    }
}
