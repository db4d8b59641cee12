package app.core.multiscreen.business.host;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.youku.onepage.service.multiscreen.MultiScreenConfig;
import com.youku.oneplayer.PlayerContext;

/**
 * A player business that can take the right-hand side of the multi-screen layout. The page puts
 * its right view into the multi-screen half card when the business asks for the multi-screen
 * mode (event data key "MULTI_SCREEN_CONFIG").
 */
public interface MultiScreenBusinessHost {

    /** The view shown on the right of the multi-screen layout, or null when it has none yet. */
    View getRightView();

    // What the multi-screen service (MultiScreenService.showMultiScreen) asks of the business
    // while it opens, shows and closes the layout.

    /** The cover laid over the player while the layout opens. */
    View inflateCoverView(Context context, PlayerContext playerContext);

    /** Builds the right-hand view; getRightView then returns it. */
    View createRightView(Context context, PlayerContext playerContext);

    /** The layout's sizes and animation timings for this business. */
    MultiScreenConfig createMultiScreenConfig();

    /** Whether the player is in the multi-screen mode now. */
    boolean isMultiScreenMode();

    /** The service hands over its close (back) button. */
    void bindCloseButton(TextView closeButton);

    /** The enter animation starts. */
    void onMultiScreenAnimStart();

    /** The layout is about to open: the business puts its right view in. */
    void enterMultiScreenLayout();

    /** The player's rect in the layout changed. */
    void onAdRectChanged(Rect rect);

    /** The player's screen mode changed while the layout is up (0 leaves it). */
    void onScreenModeChange(int screenMode);

    /** The layout is about to close. */
    void onWillExitMultiScreen();

    /** The user closed the layout; hasAnswer when closed by the close button. */
    void onCloseAdRequested(boolean hasAnswer);

    /** The layout has closed. */
    void onDidExitMultiScreen();

    /** The layout was hidden without closing. */
    void onHide();

    /** The layout has opened (its enter animation is over). */
    void onPlayerResume();
}
