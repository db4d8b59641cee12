/*
 * Turns a loaded bitmap into a bottom-anchored, vertically clipped drawable kept on the PK bar,
 * and shows it in the treasure wave background. A failed load leaves the bar's previous drawable
 * untouched.
 */
package app.login.live.container.component.widget.pk.bar;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;

import com.youku.live.dago.widgetlib.ailpbaselib.image.ImageLoadListener;
import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

public class PkBarImageListener implements ImageLoadListener {

    public final CommonPKBar pkBar;

    public PkBarImageListener(CommonPKBar pkBar) {
        this.pkBar = pkBar;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(BitmapDrawable bitmapDrawable) {
        // A ClipDrawable draws only the share of the image given by its level (0 to 10000). With
        // BOTTOM gravity and VERTICAL clipping, level 5000 shows the lower half, so the image
        // fills from the bottom up.
        pkBar.treasureDrawable = new ClipDrawable(bitmapDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        // The drawable is stored on the bar even when this view is still null.
        if (pkBar.waveBoxBg != null) {
            pkBar.waveBoxBg.setImageDrawable(pkBar.treasureDrawable);
        }
    }
}
