package lib.app.usercenter.component.common.history.holder;

import app.history.data.HistoryManager;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.normalhistory.NormalHistoryPresenter;

import java.util.List;

/**
 * Hands a loaded play history to the user centre's history card: the records, where they came
 * from ("data_from_http" or "data_from_db") and whether the server has more (the card then ends
 * with a "more" cell). A failed load empties the card.
 */
public class HistoryCallback implements HistoryManager.HistoryCallback {
    public final NormalHistoryPresenter presenter;

    public HistoryCallback(NormalHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHistoryLoaded(String dataFrom, List<PlayHistoryInfo> rawData, List<Object> processedData,
            boolean hasMore, int totalCount) {
        NormalHistoryPresenter.onHistoryLoaded(presenter, rawData, dataFrom, hasMore);
    }

    @Override
    public void onHistoryFailed(String dataFrom, String code, String msg) {
        NormalHistoryPresenter.onHistoryLoaded(presenter, null, dataFrom, false);
    }
}
