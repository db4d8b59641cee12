package shared.vase.v2.petals.support.albumcalender;

import android.view.View;

import com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$View;
import com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderPresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

/**
 * Result of the album calendar's follow toggle: on success the show's favourite state flips from
 * the one before the tap and the follow button shows it (on the button's thread); a failure leaves
 * both as they were.
 */
public class FavoriteCallback implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    public final AlbumCalenderPresenter presenter;
    public final FavorDTO trackShow;
    public final boolean wasFavor;

    public FavoriteCallback(AlbumCalenderPresenter presenter, FavorDTO trackShow, boolean wasFavor) {
        this.presenter = presenter;
        this.trackShow = trackShow;
        this.wasFavor = wasFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String targetId, String targetType, String bizInfo) {
        final AlbumCalenderContract$View view = presenter.mView;
        View button = view != null ? view.getTrackButton() : null;
        if (button == null) {
            trackShow.isFavor = !wasFavor;
            return;
        }
        button.post(new Runnable() {
            @Override
            public void run() {
                trackShow.isFavor = !wasFavor;
                view.showTrackShow(true, trackShow.isFavor);
            }
        });
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String targetId, String targetType, String bizInfo, String errorCode, FavoriteProxy.RequestError errorDesc) {
        // the state and the button stay as they were
    }
}
