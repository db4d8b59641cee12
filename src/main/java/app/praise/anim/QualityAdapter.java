package app.praise.anim;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.youku.live.laifengcontainer.wkit.ui.praiseview.HiPraiseAnimationView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.praise.anim.item.PraiseItem;

/**
 * Holds the praise particles of a HiPraiseAnimationView and draws them frame by frame. Finished
 * particles are dropped; one that listens for its end is told on the main thread.
 */
public class QualityAdapter implements HiPraiseAnimationView.Adapter {
    /** New particles are taken only while enabled. */
    public volatile boolean enabled = true;
    /** Added from worker threads (PraiseTask), drawn on the UI thread. */
    public final List<PraiseItem> particles = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean draw(Canvas canvas, long currentTime) {
        Iterator<PraiseItem> iterator = particles.iterator();
        while (iterator.hasNext()) {
            PraiseItem item = iterator.next();
            item.draw(canvas, currentTime);
            if (item.isFinished()) {
                particles.remove(item);
                if (item instanceof OnFinishListener) {
                    mainHandler.post(new FinishNotifier(this, item));
                }
            }
        }
        return !particles.isEmpty();
    }
}
