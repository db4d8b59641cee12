package app.lib.lottie.loader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.io.InputStream;

/**
 * Loads Lottie compositions from JSON streams, off the main thread.
 */
public class LottieLoader {

    /** Parses the stream (and closes it); the listener hears the composition once it is ready. */
    public static void loadComposition(InputStream stream, final OnCompositionLoadedListener listener) {
        LottieCompositionFactory.fromJsonInputStream(stream, null).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                listener.onCompositionLoaded(composition);
            }
        });
    }
}
