package app.base.usercenter.business.uc.component.history;

import app.history.data.HistoryManager;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.history.HistoryPresenter;

import java.util.List;

/**
 * Hands a loaded play history to the user centre's history grid with where it came from
 * ("data_from_http" or "data_from_db"); a failed load empties the grid.
 */
public class HistoryLoadListener implements HistoryManager.HistoryCallback {
    public final HistoryPresenter presenter;

    public HistoryLoadListener(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHistoryLoaded(String dataFrom, List<PlayHistoryInfo> rawData, List<Object> processedData,
            boolean hasMore, int totalCount) {
        HistoryPresenter.handleResult(presenter, rawData, dataFrom);
    }

    @Override
    public void onHistoryFailed(String dataFrom, String code, String msg) {
        HistoryPresenter.handleResult(presenter, null, dataFrom);
    }
}
