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
    default View inflateCoverView(Context context, PlayerContext playerContext) {
        return null;
    }

    /** Builds the right-hand view; getRightView then returns it. */
    default View createRightView(Context context, PlayerContext playerContext) {
        return null;
    }

    /** The layout's sizes and animation timings for this business. */
    default MultiScreenConfig createMultiScreenConfig() {
        return getMultiScreenConfig();
    }

    /** Whether the player is in the multi-screen mode now. */
    default boolean isMultiScreenMode() {
        return false;
    }

    /** The service hands over its close (back) button. */
    default void bindCloseButton(TextView closeButton) {
    }

    /** The enter animation starts. */
    default void onMultiScreenAnimStart() {
    }

    /** The layout is about to open: the business puts its right view in. */
    default void enterMultiScreenLayout() {
    }

    /** The player's rect in the layout changed. */
    default void onAdRectChanged(Rect rect) {
    }

    /** The player's screen mode changed while the layout is up (0 leaves it). */
    default void onScreenModeChange(int screenMode) {
    }

    /** The layout is about to close. */
    default void onWillExitMultiScreen() {
    }

    /** The user closed the layout; hasAnswer when closed by the close button. */
    default void onCloseAdRequested(boolean hasAnswer) {
    }

    /** The layout has closed. */
    default void onDidExitMultiScreen() {
    }

    /** The layout was hidden without closing. */
    default void onHide() {
    }

    /** The layout has opened (its enter animation is over). */
    default void onPlayerResume() {
    }

    // The same steps under the names other businesses give them; each is a hook with nothing to
    // do unless the business overrides it.

    /** The business's own view for the layout (the right pane inside it). */
    default View createView(Context context, PlayerContext playerContext) {
        return createRightView(context, playerContext);
    }

    /** The view under the player, when the business has one. */
    default View createSecondaryView(Context context, PlayerContext playerContext) {
        return null;
    }

    default View createMultiScreenView(Context context, PlayerContext playerContext) {
        return createView(context, playerContext);
    }

    default View createBottomView(Context context, PlayerContext playerContext) {
        return createSecondaryView(context, playerContext);
    }

    /** The layout's sizes and animation timings; null leaves the service's defaults. */
    default MultiScreenConfig getMultiScreenConfig() {
        return null;
    }

    default void updateExitText(TextView textView) {
        bindCloseButton(textView);
    }

    default void onBindBackView(TextView textView) {
        bindCloseButton(textView);
    }

    default void onWillEnterInteract() {
    }

    default void onEnterAnimationStart() {
    }

    default void onEnteredInteract(Rect rect) {
    }

    default void onEnteredMultiScreen(Rect rect) {
    }

    default void onBindRightView() {
    }

    default void onInteractViewAdded() {
    }

    default void onMultiScreenViewAdded() {
    }

    default void onWillExitInteract() {
    }

    default void onExitedInteract() {
    }

    default void onExitedMultiScreen() {
    }

    default void onExitedMultiScreenWithClick(boolean isClicked) {
    }

    default void onInteractScreenDestroy() {
    }

    default void onMultiScreenDestroy() {
    }

    default void onInteractReset() {
    }

    default void onInteractScreenModeChange(Integer screenType) {
    }

    default void onMultiScreenModeChange(Integer mode) {
    }
}
