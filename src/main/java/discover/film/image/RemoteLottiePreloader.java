/*
 * Runnable, shared through INSTANCE, that asks LottieUtils to preload two remote animations in
 * order, each time passing the same URL for both string arguments and the context from
 * DebugConfig.
 */
package discover.film.image;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import app.env.AppEnv;

public final class RemoteLottiePreloader implements Runnable {
    public static final RemoteLottiePreloader INSTANCE = new RemoteLottiePreloader();

    @Override
    public final void run() {
        try {
            app.anim.loader.LottieUtils.preload(DebugConfig.getContext(), "https://assets.example/lottie/first.json", "https://assets.example/lottie/first.json");
            app.anim.loader.LottieUtils.preload(DebugConfig.getContext(), "https://assets.example/lottie/second.json", "https://assets.example/lottie/second.json");
        } catch (Exception e) {
            e.printStackTrace();
            if (AppEnv.debug) {
                String message = e.getMessage();
                if (message != null) {
                    Log.e("playRemoteLottie", message);
                }
            }
        }

    }
}
