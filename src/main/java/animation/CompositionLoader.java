package animation;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.io.InputStream;

/**
 * Loads a Lottie composition from a JSON stream and hands it to the listener when parsed.
 */
public class CompositionLoader {

    public static void loadFromStream(InputStream stream, final c.b.a.s_2 listener) {
        LottieCompositionFactory.fromJsonInputStream(stream, null).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                listener.a(composition);
            }
        });
    }
}
