/*
 * Starts the pendant's sound as automatic playback; toggleSound with manual false leaves a clip
 * that is already playing unchanged.
 */
package child.guide.hang;

/**
 * 吊坠自动播放
 */
public class HangAutoPlayRunnable implements Runnable {

    public final HangView hangView;

    public HangAutoPlayRunnable(HangView hangView) {
        this.hangView = hangView;
    }

    @Override
    public void run() {
        HangView.toggleSound(this.hangView, false);
    }
}
