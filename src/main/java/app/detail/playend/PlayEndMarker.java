package app.detail.playend;

import com.youku.newdetail.data.dto.DetailPageData;

/**
 * The store of the detail page's loaded page data.
 */
public interface PlayEndMarker {

    /** The page of this id and number; null when none is stored. */
    DetailPageData getPageData2(String pageId, int pageNo);
}
