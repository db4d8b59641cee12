/*
 * Handles the claim-status query sent when the reward dialog opens. If the reply's total is above
 * zero and the dialog is attached, it clears rewardAvailable and relabels the button, so a later
 * tap shows a toast instead of claiming again.
 */
package wallpaper.egg.dialog;

import com.youku.comment.business.egg_wallpaper.MRPRequest;

public class MrpQueryCallback implements InteractQueryCallback {
    public final WallpaperDialogFragment dialog;

    public MrpQueryCallback(WallpaperDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        MRPRequest.QueryMrpResponseData result = (MRPRequest.QueryMrpResponseData) o;
        if (result == null) return;

        if (WallpaperDialogFragment.isAttached(dialog)) {
            // total arrives as a string; for example "1" parses to 1 and marks the reward claimed.
            int total = Integer.valueOf(result.total);
            if (total > 0
                    && dialog.saveImgView != null) {
                dialog.rewardAvailable = false;
                dialog.saveImgView.setText("已领取");
            }
        }
    }


    /**
     * Failures change nothing, so the button stays claimable.
     */
    @Override
    public void onFailed(String errorMsg) {

    }
    @Override
    public void onFailed() {

    }
}
