package common.app.media.loader;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/** Plays a Lottie animation from its url in the view, looping. */
public class LottieLoader {
    public static void load(String url, LottieAnimationView view) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setAnimationFromUrl(url);
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }
}
