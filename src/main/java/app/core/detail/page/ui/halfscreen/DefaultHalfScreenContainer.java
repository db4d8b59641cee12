package app.core.detail.page.ui.halfscreen;

import android.widget.FrameLayout;

import com.hihonor.youku.video.R;

import app.detail.activity.ActivityData2;
import app.player.halfscreen.HalfScreenContainer;

/**
 * The half-screen container of the detail page's usual cards: the page's half_screen_container,
 * right under the player, over the tab bar (no cover tab above it).
 */
public class DefaultHalfScreenContainer extends HalfScreenContainer {

    public DefaultHalfScreenContainer(ActivityData2 playerContext) {
        super(playerContext);
    }

    @Override
    public FrameLayout findContainer() {
        return (FrameLayout) this.rootView.findViewById(R.id.half_screen_container);
    }

    @Override
    public int getCoverTabHeight() {
        return 0;
    }
}
