package app.core.homepage.guide.bg;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * The layered (parallax) background of the login guide: the picture is drawn a little larger than
 * the container and drifts slowly while shown. One instance may be kept and re-attached to each
 * new guide.
 */
public class DefaultBgWrapper extends SimpleBgWrapper {
    private static final float SCALE = 1.1f;
    private static final long DRIFT_MS = 8000L;

    @Override
    public void attach(Context context, FrameLayout container, JSONObject config) {
        super.attach(context, container, config);
        imageView.setScaleX(SCALE);
        imageView.setScaleY(SCALE);
    }

    @Override
    public void show() {
        super.show();
        if (imageView == null) {
            return;
        }
        float shift = imageView.getResources().getDisplayMetrics().density * 12;
        imageView.animate().cancel();
        imageView.setTranslationX(-shift);
        imageView.animate().translationX(shift).setDuration(DRIFT_MS).start();
    }

    @Override
    public void hide() {
        if (imageView != null) {
            imageView.animate().cancel();
        }
        super.hide();
    }
}
