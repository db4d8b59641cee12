/*
 * Fades the task tips text out. TaskProgressHolder.showTips posts this runnable to run after the
 * requested delay.
 */
package app.smallvideo.seriescard;

public class FadeOutRunnable implements Runnable {
    public final TaskProgressHolder holder;

    public FadeOutRunnable(TaskProgressHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.animateTips(false);
    }
}
