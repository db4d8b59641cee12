/*
 * Notified when detail page data first loads and when new data replaces old.
 */
package app.detail.playend;

import com.youku.newdetail.data.dto.DetailPageData;

public interface DetailPageListener {
    void onPageDataLoaded(DetailPageData pageData);
    void onPageDataChanged(DetailPageData oldPageData,final DetailPageData newPageData);
}
