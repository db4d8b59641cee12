/*
 * Delivers the result held by an IntroductionDataLoader to that loader's callback. ResponseHandler
 * posts one of these to the loader's main-thread handler after it fills loader.result.
 */
package app.detail.introduction.loader;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.introduction.fragment.IntroductionHalfScreenFragment;

public class DeliverRunnable implements Runnable {
    public final IntroductionDataLoader loader;

    public DeliverRunnable(IntroductionDataLoader introductionDataLoader) {
        this.loader = introductionDataLoader;
    }

    /**
     * Reads loader.result when it runs, not when it is built, so it hands over whatever the loader
     * holds at that moment. The callback must be a LoadCallback or the cast throws.
     */
    @Override
    public void run() {
        ((IntroductionHalfScreenFragment.LoadCallback) loader.callback).onLoaded(loader.result);
    }
}
