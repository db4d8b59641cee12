package com.youku.oneplayerbase.plugin.playcontrol;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

/**
 * Pairs the play-control view with the presenter that drives it.
 */
public interface PlayControlContract {

    /**
     * The view can be anything depending on the platform and different for
     * each app.
     */
    interface View<P extends Presenter> extends BaseView<P> {
        /**
         * to set current video playing progress
         * update view of "progress"
         * 
         * @param progress
         *            progress
         */
        void setProgress(final int progress);
        
        /**
         * Switches the view to its playing state; the base presenter passes true after a user
         * toggle and false on refresh or start.
         */
        void setPlaying(final boolean showButtons);
        
        void setDuration(final int duration);
        
        void setPaused(final boolean needTransition);
    }

    interface Presenter<V extends View> extends BasePresenter {
        /**
         * button play/pause.
         */
        void togglePlayPause();
        
        /**
         * The base presenter treats the last flag as "came from a gesture" rather than from the
         * seek bar.
         */
        void onProgressChanged(int progress, boolean fromUser, boolean isPreview);
        
        void onStartTrackingTouch(int progress, boolean isPreview);
        
        void onStopTrackingTouch(int progress, boolean isPreview);

        void toggleScreenMode();
    }
}
