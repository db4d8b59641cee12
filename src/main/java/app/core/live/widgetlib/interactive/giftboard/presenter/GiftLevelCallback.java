package app.core.live.widgetlib.interactive.giftboard.presenter;

import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelApi;
import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelnfoModel;

/**
 * Hands the user's level, once fetched, to the presenter's board.
 */
public class GiftLevelCallback implements UserLevelApi.OnUserLevelListener {

    public final GiftPresenter presenter;

    public GiftLevelCallback(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(UserLevelnfoModel level) {
        if (presenter.callback != null) {
            presenter.callback.onUserLevelInfo(level);
        }
    }
}
