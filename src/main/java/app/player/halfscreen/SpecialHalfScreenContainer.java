/*
 * Half-screen container whose frame is the cover-tab container in the page root view. Its top
 * margin adds the tab layout height and never subtracts the player extend height.
 */
package app.player.halfscreen;

import android.view.View;
import android.widget.FrameLayout;

import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.mainview.layoutcontrol.DetailMainPresenter;

import com.hihonor.youku.video.R;

public class SpecialHalfScreenContainer extends HalfScreenContainer {

    public SpecialHalfScreenContainer(ActivityData2 playerContext) {
        super(playerContext);
    }

    /**
     * Each link of the chain is null-checked. A missing presenter, state holder, view holder or
     * tab view gives 0, so the cover tab adds nothing to the margin.
     */
    @Override
    public int getCoverTabHeight() {
        int coverTabHeight = 0;
        if (this.playerContext != null
                && this.playerContext.getPresenterProvider() != null
                && ((DetailPageComponents) this.playerContext.getPresenterProvider()).getDetailStateHolder() != null
                && ((DetailMainPresenter) ((DetailPageComponents) this.playerContext.getPresenterProvider()).getDetailStateHolder()).viewHolder != null) {
            View detailMainCoverView = ((DetailMainPresenter) ((DetailPageComponents) this.playerContext.getPresenterProvider()).getDetailStateHolder()).viewHolder.tabLayoutContainer;
            if (detailMainCoverView != null) {
                coverTabHeight = detailMainCoverView.getHeight();
            }
        }
        return coverTabHeight;
    }

    /**
     * The base constructor calls this only outside responsive mode and only when the root view is
     * non-null.
     */
    @Override
    public FrameLayout findContainer() {
        return (FrameLayout) this.rootView.findViewById(R.id.half_screen_covertab_container);
    }
}
