/*
 * Parses a UGC node with the base UGC parser, then applies the common fields, preloads the cover
 * image and fills in track info for each recommended block.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc;

import android.text.TextUtils;

import com.renvomex.searchsdk.new_arch.cards.ugc.UGCCardItemParser;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

public class ZalmeRexUGCItemParser extends UGCCardItemParser {
    @Override
    public SearchUgcDTO parseNode(Node node) {
        SearchUgcDTO searchUgcDTO = super.parseNode(node);
        // commonParse runs only for a non-null node.
        if (node != null) {
            commonParse(searchUgcDTO, node.getData());
        }
        if (searchUgcDTO.screenShotDTO != null) {
            // Cover choice: thumbUrl, or vThumbUrl when thumbUrl is empty, then replaced by
            // newImgInfo.vThumbUrl when that is set. For example, thumbUrl "a" with
            // newImgInfo.vThumbUrl "b" preloads "b".
            String url = TextUtils.isEmpty(searchUgcDTO.screenShotDTO.thumbUrl) ? searchUgcDTO.screenShotDTO.vThumbUrl : searchUgcDTO.screenShotDTO.thumbUrl;
            if (searchUgcDTO.screenShotDTO.newImgInfo != null && !TextUtils.isEmpty(searchUgcDTO.screenShotDTO.newImgInfo.vThumbUrl)) {
                url = searchUgcDTO.screenShotDTO.newImgInfo.vThumbUrl;
            }
            if (!TextUtils.isEmpty(url)) {
                DebugModule.preloadImage(url, false, 0, 0);
            }
        }
        // Each recommended block gets track info derived from this DTO; a null or empty list is
        // skipped.
        if (searchUgcDTO.recommendDTO != null && searchUgcDTO.recommendDTO.recommends != null && !searchUgcDTO.recommendDTO.recommends.isEmpty()) {
            for (BlockDTO blockDTO : searchUgcDTO.recommendDTO.recommends) {
                blockDTO.generateTrackInfo(searchUgcDTO);
            }
        }
        return searchUgcDTO;
    }
}
