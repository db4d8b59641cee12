/*
 * Parses one video entry of a search result JSON object and appends it to the output list as the
 * last step. It keeps the title in formatted and spannable forms, along with the playlist ID and
 * scgId, and derives the tracking group ID from them. Because datas.add comes last, any exception
 * earlier in parsing leaves the entry out of the list.
 */
package app.search.card;

import common.collection.ListUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.data.IconCorner;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;

import java.util.List;

public class VideoResult extends BaseSearchResult {
    public long scgId;
    public String playlistId;
    public String title;

    public VideoResult() {
        // 2 matches this class's key in BaseSearchResult.typeMap.
        this.itemType = 2;
    }

    @Override
    public void parseJson(JSONObject result, String key, BaseSearchResult parent, SearchResultUTEntity pTut, List<BaseSearchResult> datas) {
        this.utEntity.objectNum = "0";
        this.parseBase(result);
        if (pTut != null) {
            this.copyUtEntity(pTut);
        }

        if (result.containsKey("source_id")) {
            result.getIntValue("source_id");
        }

        if (result.containsKey("thumburl")) {
            result.getString("thumburl");
        }

        if (result.containsKey("total_vv")) {
            result.getString("total_vv");
        }

        if (result.containsKey("publish_time")) {
            result.getString("publish_time");
        }

        if (result.containsKey("duration")) {
            result.getString("duration");
        }

        if (result.containsKey("title")) {
            this.title = result.getString("title");
            // The spannable form is built from the title as returned, before formatTitle replaces
            // the stored text.
            this.spannableTitle = ListUtils.toSpannableTitle(this.title);
            this.title = ListUtils.formatTitle(this.title);
        }

        if (result.containsKey("ugcPlaylist")) {
            // A missing or non-object ugcPlaylist is handled by the local catch instead of failing
            // the whole entry.
            try {
                JSONObject temp = result.getJSONObject("ugcPlaylist");
                temp.getString("name");
            } catch (Exception e) {
            }
        }

        result.getString("video_title");
        if (result.containsKey("videoid")) {
            result.getString("videoid");
        }

        // The group ID is set in increasing priority: playlist ID, then a non-zero scgId, then the
        // category overrides at the end. For example, playlistid "p1" with scgId 0 gives "p1",
        // with scgId 77 gives "77", and cate_id -4 gives "" either way.
        if (result.containsKey("playlistid")) {
            this.playlistId = result.getString("playlistid");
            this.utEntity.groupId = (this.playlistId);
        }

        if (result.containsKey("feed_url")) {
            result.getString("feed_url");
        }

        if (result.containsKey("scgId")) {
            this.scgId = result.getLong("scgId");
            if (this.scgId != 0L) {
                this.utEntity.groupId = (String.valueOf(this.scgId));
            }
        }

        if (result.containsKey("scgName")) {
            result.getString("scgName");
        }

        if (result.containsKey("type")) {
            result.getString("type");
        }

        if (result.containsKey("userid")) {
            result.getString("userid");
        }

        if (result.containsKey("recall_label")) {
            result.getString("recall_label");
        }

        if (result.containsKey("download_limit")) {
            result.getIntValue("download_limit");
        }

        if (result.containsKey("downloadStatus")) {
            result.getIntValue("downloadStatus");
        }

        if (result.containsKey("source_tag")) {
            JSONObject sourceTagObject = result.getJSONObject("source_tag");
            if (sourceTagObject != null) {
                IconCorner sourceTag = new IconCorner();
                if (sourceTagObject.containsKey("display_name")) {
                    sourceTag.displayName = (sourceTagObject.getString("display_name"));
                }

                if (sourceTagObject.containsKey("font_color")) {
                    sourceTag.fontColor = (sourceTagObject.getString("font_color"));
                }
            }
        }

        if (result.containsKey("site")) {
            result.getIntValue("site");
        }

        if (result.containsKey("source_img")) {
            result.getString("source_img");
        }

        if (result.containsKey("source_name")) {
            result.getString("source_name");
        }

        if (result.containsKey("icon_upper_right")) {
            JSONObject upperRightIconObject = result.getJSONObject("icon_upper_right");
            if (upperRightIconObject != null) {
                IconCorner upperRightIcon = new IconCorner();
                if (upperRightIconObject.containsKey("display_name")) {
                    upperRightIcon.displayName = (upperRightIconObject.getString("display_name"));
                }

                if (upperRightIconObject.containsKey("icon_type")) {
                    upperRightIcon.iconType = (upperRightIconObject.getIntValue("icon_type"));
                }

                if (upperRightIconObject.containsKey("background_color")) {
                    upperRightIcon.backgroundColor = (upperRightIconObject.getString("background_color"));
                }

                if (upperRightIconObject.containsKey("font_color")) {
                    upperRightIcon.fontColor = (upperRightIconObject.getString("font_color"));
                }
            }
        }

        if (result.containsKey("icon_lower_left")) {
            JSONObject lowerLeftIcon = result.getJSONObject("icon_lower_left");
            if (lowerLeftIcon != null) {
                lowerLeftIcon.getString("display_name");
                lowerLeftIcon.getString("font_color");
                lowerLeftIcon.getString("background_color");
            }
        }

        if (result.containsKey("cmd")) {
            result.getString("cmd");
        }

        if (result.containsKey("desc")) {
            result.getString("desc");
        }

        if (result.containsKey("playurl")) {
            result.getString("playurl");
        }

        if (result.containsKey("direct_playurl")) {
            result.getString("direct_playurl");
        }

        if (result.containsKey("more")) {
            // If more is present but null, unboxing throws. When called from parseList, the outer
            // catch logs it and this entry is not added.
            result.getBoolean("more").booleanValue();
        }

        // Category IDs -4 and -27, read by parseBase, end this parse with an empty tracking group
        // ID, whatever the playlist ID or scgId set above.
        if (this.cateId == -4) {
            this.utEntity.groupId = ("");
        } else if (this.cateId == -27) {
            this.utEntity.groupId = ("");
        }

        datas.add(this);
    }
}
