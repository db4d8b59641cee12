/*
 * Listener for a favorite insert or remove request made for the rank interaction card. On either
 * outcome it posts work to the render view, which sets favorDto.isFavor and redraws the action
 * button with matching text and selected state. A success stores the opposite of targetFavor, and
 * a failure stores targetFavor itself.
 */
package app.vase.rankinteraction.action;

import com.alibaba.vase.v2.petals.rankinteraction.presenter.RankInteractionPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class RankFavorListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    public final RankInteractionPresenter presenter;
    public final FavorDTO favorDto;
    /**
     * Example: with targetFavor false, a success sets isFavor true and shows R.string.trackshowed,
     * while a failure keeps it false and shows R.string.trackshow.
     */
    public final boolean targetFavor;

    public RankFavorListener(RankInteractionPresenter presenter, FavorDTO favorDto, boolean targetFavor) {
        this.presenter = presenter;
        this.favorDto = favorDto;
        this.targetFavor = targetFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String s, String s1, String s2, String s3, FavoriteProxy.RequestError requestError) {
        // When the view or its render view is gone, nothing is posted, and favorDto is left as it
        // was.
        if (null != presenter.mView && null != presenter.mView.getRenderView()) {
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    favorDto.isFavor = targetFavor;
                    // The text resource and the button's selected state both follow isFavor, so
                    // they always agree.
                    int textRes = (favorDto.isFavor ? R.string.trackshowed : R.string.trackshow);
                    String result = presenter.mView.getRenderView().getContext().getString(textRes);
                    presenter.mView.setActionButton(true, result, favorDto.isFavor);
                }
            });
        }
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String s, String s1, String s2) {
        if (null != presenter.mView && null != presenter.mView.getRenderView()) {
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    // A success flips the stored flag away from targetFavor, then picks the text
                    // the same way as the failure path.
                    favorDto.isFavor = !targetFavor;
                    int textRes = (favorDto.isFavor ? R.string.trackshowed : R.string.trackshow);
                    String result = presenter.mView.getRenderView().getContext().getString(textRes);
                    presenter.mView.setActionButton(true, result, favorDto.isFavor);
                }
            });
        }
    }
}
