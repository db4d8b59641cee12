/*
 * Parses a series component node into a series DTO. The base parser fills the common fields first.
 * Each child's title is then measured at the cached text size, and the DTO is marked multi-line
 * when any title is wider than the cached series title width.
 */
package com.renvomex.searchsdk.new_arch.cards.series;

import android.text.TextPaint;
import android.text.TextUtils;

import app.dimen.ResCacheUtil;

import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSeriesDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

import java.util.List;

public class SeriesComponentParser extends BaseComponentParser<SearchResultSeriesDTO> {
    /**
     * Read once when the parser is created, so this instance does not see later changes to the
     * cached width.
     */
    private int titleMaxWidth = ResCacheUtil.getInstance().seriesTitleWidth;

    public SeriesComponentParser() {

    }

    private void parseJson(SearchResultSeriesDTO result, Node node) {
        try {
            // Mark as multi-line when any child title is wider than the allowed width
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(ResCacheUtil.getInstance().resourceOffset14);
            List<Node> children = node.getChildren();
            for (Node n : children) {
                BlockDTO blockDTO = n.getData().getObject("titleDTO", BlockDTO.class);
                if (blockDTO != null) {
                    if (!TextUtils.isEmpty(blockDTO.displayName)) {
                        // The flag is only set to true here. For example, with a 100px limit,
                        // titles measuring 80px and 120px turn it on.
                        if (textPaint.measureText(blockDTO.displayName) > titleMaxWidth) {
                            result.isMultiLines = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a child without data, is caught here and ends the loop early,
            // leaving isMultiLines as it was set so far.
            e.printStackTrace();
        }
    }

    @Override
    public SearchResultSeriesDTO parseElement(Node node) {
        SearchResultSeriesDTO result = new SearchResultSeriesDTO(node);
        // A null node still yields a DTO built from null, with no fields parsed into it.
        if (node != null) {
            commonParse(result, node.getData());
            parseJson(result, node);
        }
        return result;
    }
}
