package app.smallvideo.interactive;

import app.core.debug.api.config.DebugConfig;
import app.core.shortvideo.feed.favorite.FavorDialog;

import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;

/**
 * Handles the add to favorites/playlist toggle.
 */
public class PlaylistToggleListener implements FavorDialog.FavoriteCallback {
    /**
     * Both are fixed at construction; every success or failure outcome ends with the panel
     * dismissed.
     */
    public final InteractiveActionHandler host;
    public final FavorDialog panel;

    public PlaylistToggleListener(InteractiveActionHandler host, FavorDialog panel) {
        this.host = host;
        this.panel = panel;
    }

    @Override
    public void onFavoriteSuccess(boolean isNowFavorited) {
        // The button state is set afterwards from isNowFavorited, not left to this toggle.
        host.toggleFavor();
        panel.dismiss();
        
        if (isNowFavorited) {
            host.favorButton.checked = true;
            host.favorButton.refresh();
            
            // Show success message for adding to favorites
            ToastUtil.showToast(DebugConfig.getAppContext(),
                    DebugConfig.getAppContext().getResources().getString(R.string.svf_add_playlist_toast_success));
        } else {
            host.favorButton.checked = false;
            host.favorButton.refresh();
            
            // Show success message for removing from favorites
            ToastUtil.showToast(DebugConfig.getAppContext(),
                    DebugConfig.getAppContext().getResources().getString(R.string.svf_remove_playlist_toast_success));
        }
    }

    @Override
    public void onFavoriteError(boolean isUserAction) {
        // true shows the add-failure text and false the remove-failure text; the panel is
        // dismissed in both cases.
        if (isUserAction) {
            // Show failure message for adding to favorites
            ToastUtil.showToast(DebugConfig.getAppContext(),
                    DebugConfig.getAppContext().getResources().getString(R.string.svf_add_playlist_toast_fail));
        } else {
            // Show failure message for removing from favorites
            ToastUtil.showToast(DebugConfig.getAppContext(),
                    DebugConfig.getAppContext().getResources().getString(R.string.svf_remove_playlist_toast_fail));
        }

        // Close the dialog after showing the message
        panel.dismiss();
    }

    /**
     * Progress updates are ignored and no loading state is shown.
     */
    @Override
    public void onFavoriteChanged(boolean isLoading) {
    }
}
