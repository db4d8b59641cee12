/*
 * Base plugin that holds the error view and the player's event bus for its subclasses. The
 * constructor builds an ErrorView2 in this plugin's layer and placeholder, takes the event bus
 * from the context, and registers an activity callback. The only callback that changes anything is
 * the picture-in-picture one, which swaps the error content for the pip text. ErrorView2 calls
 * onRefresh and switchVerticalScreen from its refresh and back buttons, and subclasses override
 * them.
 */
package app.player.error;

import android.view.KeyEvent;
import android.view.View;

import app.media.framework.lifecycle.ActivityCallback;
import app.plugin.config.PluginConfig;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

public class ErrorPlugin extends AbsPlugin {
    /**
     * Subclasses use it to post events such as show_error and the vertical-screen switch.
     */
    public EventBus eventBus;
    public ErrorView2 errorView;

    public ErrorPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // mLayerId and mName are read after super(...) has run, so the view goes into this
        // plugin's own layer and placeholder.
        errorView = new ErrorView2(playerContext.getContext(), this, playerContext.getPluginManager().getLayerManager(), mLayerId, playerContext.getPluginManager().getViewPlaceholder(mName));
        eventBus = playerContext.getEventBus();
        ActivityCallback activityCallback = new ActivityCallback() {
            @Override
            public void onActivityCreate() {

            }

            @Override
            public void onPipModeChanged(boolean isInPipMode) {
                // contentView and pipText are set only in ErrorView2.onInflate, so this callback
                // does nothing until the view has been inflated.
                ErrorView2 view = errorView;
                if (view.contentView == null || view.pipText == null) {
                    return;
                }
                // In picture-in-picture mode only the pip text is visible. Leaving the mode
                // restores the full error content and hides the pip text.
                if (isInPipMode) {
                    view.contentView.setVisibility(View.GONE);
                    view.pipText.setVisibility(View.VISIBLE);
                } else {
                    view.contentView.setVisibility(View.VISIBLE);
                    view.pipText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onActivityStart() {

            }

            @Override
            public void onActivityResume() {

            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public void onActivityPause() {

            }

            @Override
            public void onActivityStop() {

            }

            @Override
            public void onActivityDestroy() {

            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onScreenStateChanged(boolean isScreenOn) {

            }
        };
        playerContext.getActivityCallbackManager().addActivityLifeCycleListener(activityCallback);
        mAttachToParent = true;
    }

    public void onRefresh(){
        throw new NullPointerException();
    }

    /**
     * It is empty here, so the back button does nothing in any subclass that does not override it.
     */
    public void switchVerticalScreen() {

    }
}
