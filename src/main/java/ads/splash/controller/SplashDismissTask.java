/*
 * Runnable that ends the splash by calling dismissAd on its controller. It is posted 300 ms after
 * an ad click.
 */
package ads.splash.controller;

public final class SplashDismissTask implements Runnable {
    public final SplashAdController controller;

    @Override
    public final void run() {
        controller.dismissAd();
    }

    public SplashDismissTask(SplashAdController controller) {
        this.controller = controller;
    }
}
