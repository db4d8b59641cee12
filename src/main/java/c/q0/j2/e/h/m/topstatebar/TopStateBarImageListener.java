/*
 * Shows a successfully loaded bitmap as the top state bar's live icon; a failed load leaves the
 * icon unchanged.
 */
package c.q0.j2.e.h.m.topstatebar;

import android.graphics.drawable.BitmapDrawable;

import com.youku.live.dago.widgetlib.ailpbaselib.image.ImageLoadListener;
import com.youku.live.dago.widgetlib.view.topstatebar.TopStateBarView;

public class TopStateBarImageListener implements ImageLoadListener {
    public final TopStateBarView topStateBar;

    public TopStateBarImageListener(TopStateBarView topStateBarView) {
        this.topStateBar = topStateBarView;
    }

    public void onFail() {
    }

    public void onSuccess(BitmapDrawable bitmapDrawable) {
        this.topStateBar.liveIconView.setImageDrawable(bitmapDrawable);
    }
}
