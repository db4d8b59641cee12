/*
 * Implements the empty OutlineHost callback type and holds a final reference to one image view.
 */
package uikit.outline;

import com.hihonor.uikit.hwimageview.widget.HwImageView;

import uikit.host.OutlineHost;

public class ImageViewListener implements OutlineHost.Callback2 {
    public final HwImageView imageView;

    public ImageViewListener(HwImageView imageView) {
        this.imageView = imageView;
    }
}
