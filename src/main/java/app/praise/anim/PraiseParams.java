/*
 * Random timing for one praise particle.
 */
package app.praise.anim;

import android.graphics.Bitmap;

import java.util.Random;

public class PraiseParams {
    public Bitmap bitmap;
    public long duration;
    public long fadeDelay;

    public PraiseParams(Bitmap bitmap) {
        this.bitmap = bitmap;
        // For a non-negative draw, the remainder modulo 501 keeps the duration between 2000 and
        // 2500 ms.
        this.duration = (ConnectionHolder.playError.nextInt(2500) % 501) + 2000;
        // fadeDelay ends up between 500 ms and the duration; with a duration of 2000, the
        // remainder lies in 0..1500 before 500 is added.
        this.fadeDelay = (new Random().nextInt((int) this.duration)) % ((this.duration - 500) + 1);
        this.fadeDelay += 500;
    }
}
