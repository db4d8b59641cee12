/*
 * Wraps another composition listener so that the file stream a Lottie composition was read from is
 * closed once the composition arrives. The composition is then passed on to the wrapped listener.
 */
package c.q0.g7.player.lottie;

import com.airbnb.lottie.LottieComposition;
import c.b.a.s_2;

import app.ad.log.AdLog;

import com.youku.xadsdk.ui.component.AdLottieView;

import java.io.FileInputStream;
import java.io.IOException;

public class LottieInputStreamListener implements s_2 {

    public final FileInputStream stream;
    public final s_2 listener;

    public LottieInputStreamListener(AdLottieView view, FileInputStream stream, s_2 listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public void a(LottieComposition composition) {
        try {
            // Closed before forwarding. A failure to close is only logged, and the wrapped
            // listener is still called.
            stream.close();
        } catch (IOException e) {
            AdLog.logError("AdLottieView", "fromInputStream", e);
        }
        listener.a(composition);
    }

}
