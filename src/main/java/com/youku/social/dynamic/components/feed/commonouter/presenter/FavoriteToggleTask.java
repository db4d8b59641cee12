/*
 * Applies a finished favorite toggle to the outer part: it sets the show's favor flag to the
 * opposite of the state captured when the request was made, redraws the show in the view and
 * rebinds the favorite tracker so its label follows the new state.
 */
package com.youku.social.dynamic.components.feed.commonouter.presenter;

import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model;
import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$View;

public class FavoriteToggleTask implements Runnable {
    public final CommonOuterPresenter$FavoriteCallback owner;

    public FavoriteToggleTask(CommonOuterPresenter$FavoriteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Nothing changes if the item has no show when this runs.
        if (this.owner.presenter.mModel.getShowDTO() != null) {
            this.owner.presenter.mModel.getShowDTO().isFavor = !this.owner.isFavor;
            ((CommonOuterContract$View) this.owner.presenter.mView).refreshShow(this.owner.presenter.mModel.getShowDTO());
            this.owner.presenter.trackFavorite();
        }
    }
}
