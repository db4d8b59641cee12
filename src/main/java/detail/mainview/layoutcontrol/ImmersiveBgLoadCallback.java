package detail.mainview.layoutcontrol;

import com.youku.newdetail.ui.view.ImmersiveBackgroundView;

/**
 * The tab background turns transparent over a loaded immersive background image, and takes the
 * page background colour again when the image failed.
 */
public class ImmersiveBgLoadCallback implements ImmersiveBackgroundView.ImageLoadCallback {
    public final DetailMainViewController controller;

    public ImmersiveBgLoadCallback(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onImageLoaded(boolean success) {
        if (controller.tabBkgView != null) {
            controller.tabBkgView.setBackgroundColor(success ? android.graphics.Color.TRANSPARENT
                    : detail.common.util.DetailViewUtils.getPrimaryBackgroundColor());
        }
    }
}
