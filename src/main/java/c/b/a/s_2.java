package c.b.a;

import com.airbnb.lottie.LottieComposition;

/**
 * Told when a Lottie composition has been loaded.
 */
public interface s_2 {
    void a(LottieComposition composition);
}
