/*
 * Converts a list node's JSON into an episode DTO, first through the shared base parsing and then
 * by copying the episode fields that are present. A thumbnail image is preloaded as soon as a
 * non-empty thumbnail URL is known.
 */
package com.renvomex.searchsdk.new_arch.cell.episode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultEpisodeDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultEpisodeViewDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

public class EpisodeItemParser extends BaseItemParser<SearchResultEpisodeDTO> {

    @Override
    public SearchResultEpisodeDTO parseNode(Node node) {
        SearchResultEpisodeDTO dto = new SearchResultEpisodeDTO();
        if (node != null) {
            commonParse(dto, node.getData());
            parseJson(dto, node.getData());
        }
        return dto;
    }

    private void parseJson(SearchResultEpisodeDTO dto, final JSONObject jsonObject) {
        if (null == jsonObject) return;
        // Each field is assigned only when its key exists, so a missing key leaves the earlier
        // value in place. A key that is present with a JSON null still overwrites the field with
        // null, or with 0 for type.
        if (jsonObject.containsKey("type")) {
            dto.type = jsonObject.getIntValue("type");
        }
        if (jsonObject.containsKey("displayName")) {
            dto.displayName = jsonObject.getString("displayName");
        }

        if (jsonObject.containsKey("displayNameColor")) {
            dto.displayNameColor = jsonObject.getString("displayNameColor");
        }

        if (jsonObject.containsKey("url")) {
            dto.url = jsonObject.getString("url");
        }

        if (jsonObject.containsKey("thumbUrl")) {
            dto.thumbUrl = jsonObject.getString("thumbUrl");
        }

        if (jsonObject.containsKey("videoId")) {
            dto.videoId = jsonObject.getString("videoId");
        }

        if (jsonObject.containsKey("totalVv")) {
            dto.totalVv = jsonObject.getString("totalVv");
        }

        if (jsonObject.containsKey("title")) {
            dto.title = jsonObject.getString("title");
        }

        if (jsonObject.containsKey("showVideoStage")) {
            dto.showVideoStage = jsonObject.getString("showVideoStage");
        }

        // The thumbnail may also come from commonParse when the key is absent here. Preloading is
        // skipped when the URL is null or empty.
        if (dto.thumbUrl != null && !TextUtils.isEmpty(dto.thumbUrl)){
            DebugModule.preloadImage(dto.thumbUrl, false, 0, 0);
        }

        if (jsonObject.containsKey("seriesView")) {
            dto.seriesView = jsonObject.getObject("seriesView", SearchResultEpisodeViewDTO.class);
        }

        // Unlike the fields above, iconCorner has no key check, so fastjson sets it to null
        // whenever the key is missing.
        dto.iconCorner = jsonObject.getObject("iconCorner", IconCornerDTO.class);
    }
}
