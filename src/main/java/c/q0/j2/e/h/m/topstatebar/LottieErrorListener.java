/*
 * Handles a failed Lottie load by printing the Throwable's stack trace; the bar view argument is
 * not kept.
 */
package c.q0.j2.e.h.m.topstatebar;

import com.airbnb.lottie.LottieListener;

import com.youku.live.dago.widgetlib.view.topstatebar.TopStateBarView;

public class LottieErrorListener implements LottieListener {
    public LottieErrorListener(TopStateBarView topStateBarView) {
    }

    public void onResult(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
