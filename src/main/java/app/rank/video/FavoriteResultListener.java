/*
 * Receives the result of adding or removing a favorite and syncs the FavorDTO and the presenter's
 * favorite UI on the UI thread. The two outcomes write opposite values: failure sets isFavor to
 * targetFavor, success sets it to !targetFavor. Each then calls updateFavorState so the view
 * follows the DTO.
 */
package app.rank.video;

import com.alibaba.vase.v2.petals.rankvideo.RankVideoContract$View;
import com.alibaba.vase.v2.petals.rankvideo.RankVideoPresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class FavoriteResultListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener{

    public final RankVideoPresenter presenter;
    public final FavorDTO dto;
    public final boolean targetFavor;

    public FavoriteResultListener(RankVideoPresenter presenter, FavorDTO dto, boolean targetFavor) {
        this.presenter = presenter;
        this.dto = dto;
        this.targetFavor = targetFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String showId, String videoId, String token, String title, FavoriteProxy.RequestError error) {
        // A missing view or render view drops the result, so the DTO keeps its current isFavor.
        if (this.presenter.mView != null && this.presenter.mView.getRenderView() != null) {
            this.presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    // On failure isFavor takes targetFavor, the opposite of what the success path
                    // writes.
                    FavoriteResultListener.this.dto.isFavor = targetFavor;
                    FavoriteResultListener.this.presenter.updateFavorState();
                }
            });
        }
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String showId, String videoId, String token) {
        // Same view guard as the failure path; without a render view nothing is posted.
        if (this.presenter.mView != null && this.presenter.mView.getRenderView() != null) {
            this.presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    // For example, targetFavor == true leaves isFavor false after a successful
                    // request.
                    FavoriteResultListener.this.dto.isFavor = !targetFavor;
                    FavoriteResultListener.this.presenter.updateFavorState();
                }
            });

        }
    }
}
