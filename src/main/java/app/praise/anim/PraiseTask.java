/*
 * Adds one praise particle to the animation view's adapter, built from the precomputed timing with
 * full scale and alpha, no delay and a flight height ratio of 0.45.
 */
package app.praise.anim;

import app.common.base.task.MaterialResult;

import com.youku.live.laifengcontainer.wkit.ui.praiseview.HiPraiseAnimationView;

public class PraiseTask
        extends MaterialResult {
    public final HiPraiseAnimationView view;
    public final PraiseParams params;

    public PraiseTask(HiPraiseAnimationView view, int value, PraiseParams params) {
        super(value);
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            PraiseParticle particle = null;
            PraiseParams params = this.params;
            if (params.bitmap != null) {
                particle = new PraiseParticle(params.bitmap, 1.0f, 1.0f, params.duration, 0, params.fadeDelay, 0.45f);
            }
            if (particle != null) {
                QualityAdapter adapter = (QualityAdapter) this.view.adapter;
                // New particles are dropped while the adapter is disabled or already holds 128.
                if (adapter.enabled && adapter.particles.size() < 128) {
                    adapter.particles.add(particle);
                }
                // Blocks the running thread for 150 ms after each particle, so tasks run one after
                // another on the same thread are spaced at least that far apart.
                Thread.sleep(150);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
