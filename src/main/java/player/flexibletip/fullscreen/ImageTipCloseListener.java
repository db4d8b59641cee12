/*
 * Handles a tap on the image tip's close control, set up in updateTips: it marks the tip
 * dismissed, hides the image container and animates the whole layer out.
 */
package player.flexibletip.fullscreen;

import android.view.View;

import com.hihonor.youku.video.R;

/**
 * @see FlexibleTipView#updateTips(com.youku.player2.plugin.flexibletip.FlexibleTipData)
 */
public class ImageTipCloseListener implements View.OnClickListener {
    public final FlexibleTipView tipView;

    public ImageTipCloseListener(FlexibleTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View view) {
        // dismissed is static, so this affects every FlexibleTipView and makes later showTips
        // calls return at once.
        FlexibleTipView.dismissed = true;
        View child = tipView.tipContainer.findViewById(R.id.img_container_id);
        child.setVisibility(View.GONE);
        tipView.animateHide(true);
    }
}
