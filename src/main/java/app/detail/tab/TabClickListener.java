/*
 * Click handler that looks up the page data stored under the host presenter's pageId. When no data
 * is found, it logs an error and stops early.
 */
package app.detail.tab;

import android.view.View;

import app.detail.playend.DetailPageDataStore;
import app.detail.playend.PlayEndMarker;
import app.log3.Logger2;

import com.youku.newdetail.data.dto.DetailPageData;

public class TabClickListener implements View.OnClickListener {

    public final TabLayoutPresenter host;

    public TabClickListener(TabLayoutPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The shared store is typed as PlayEndMarker and cast down to reach getPageData2.
        PlayEndMarker store = DetailPageDataStore.instance;
        String pageId = host.pageId;
        final DetailPageData pageData = ((DetailPageDataStore) store).getPageData2(pageId, 1);
        if (pageData == null) {
            Logger2.logErrorWithTag("TabLayoutP", "onClick() - no page data");
            return;
        }

        if (pageData.getExtraDTO() == null) {
        }
    }
}
