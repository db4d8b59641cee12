/*
 * Reacts to the end of a favourite add-or-remove request started from the presenter. On success it
 * posts to the page's UI handler, writes the opposite of wasFavor into the item's FavorDTO and
 * refreshes the favourite state from the model. Failure does nothing, so the view keeps its
 * earlier state.
 */
package app.dormetec.callback;

import com.alibaba.vase.v2.petals.dormetec.model.DormeTecModel;
import com.alibaba.vase.v2.petals.dormetec.presenter.DormeTecPresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.phone.favorite.manager.FavoriteProxy;

/**
 * <pre>
 *     收藏状态回调监听
 * </pre>
 */

public class DormeTecFavorListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    final public DormeTecPresenter presenter;
    /**
     * The favourite state from before the request. On success the stored value becomes its
     * inverse, so true becomes false.
     */
    final public boolean wasFavor;

    public DormeTecFavorListener(DormeTecPresenter presenter, boolean wasFavor) {
        this.presenter = presenter;
        this.wasFavor = wasFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String source, String action, String showId) {
        presenter.mData.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // Throwable is caught so that a null model, view or item during the update is only
                // printed and does not escape into the UI handler.
                try {
                    DormeTecPresenter albumPresenter = presenter;
                    DormeTecModel albumModel = albumPresenter.mModel;
                    boolean isFavor = !wasFavor;
                    BasicItemValue itemData = albumModel.itemValue;
                    // If the item or its favor data is null, no flag is written, but the view is
                    // still refreshed from the model.
                    if (itemData != null) {
                        FavorDTO favor = itemData.favor;
                        if (favor != null) {
                            favor.isFavor = isFavor;
                        }
                    }
                    albumPresenter.mView.updateFavorState(albumModel.hasFavor(), albumPresenter.mModel.isFavored());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Intentionally empty. A failed request leaves both the model and the view untouched.
     */
    @Override
    public void onInsertOrRemoveFavoriteFail(String source, String action, String showId, String msg, FavoriteProxy.RequestError requestError) {

    }
}
