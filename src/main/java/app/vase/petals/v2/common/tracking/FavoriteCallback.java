package app.vase.petals.v2.common.tracking;

import android.view.View;

import com.alibaba.vase.v2.petals.trackingvideo.TrackingVideoContract$Model;
import com.alibaba.vase.v2.petals.trackingvideo.TrackingVideoContract$View;
import com.alibaba.vase.v2.petals.trackingvideo.TrackingVideoPresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

/**
 * Result of a tracking-video card's "track show" (favourite) toggle: on success the show's state
 * flips from the one before the tap, the footer button shows it and its tracker is bound again for
 * the new state (on the button's thread); a failure leaves both as they were.
 */
public class FavoriteCallback implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {
    public final TrackingVideoPresenter presenter;
    public final FavorDTO favor;
    public final boolean wasFavor;

    public FavoriteCallback(TrackingVideoPresenter presenter, FavorDTO favor, boolean wasFavor) {
        this.presenter = presenter;
        this.favor = favor;
        this.wasFavor = wasFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String targetId, String targetType, String bizInfo) {
        final TrackingVideoContract$View view = presenter.mView;
        View button = view != null ? view.getFooterView() : null;
        if (button == null) {
            favor.isFavor = !wasFavor;
            return;
        }
        button.post(new Runnable() {
            @Override
            public void run() {
                favor.isFavor = !wasFavor;
                view.setFavor(favor, presenter.mModel.getRecommendReason());
                presenter.trackWatching();
            }
        });
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String targetId, String targetType, String bizInfo, String errorCode, FavoriteProxy.RequestError errorDesc) {
        // the state and the button stay as they were
    }
}
