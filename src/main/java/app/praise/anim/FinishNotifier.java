/*
 * Runnable that tells a praise item it is done by calling onFinish, so the item must implement
 * OnFinishListener.
 */
package app.praise.anim;

import app.praise.anim.item.PraiseItem;

public class FinishNotifier implements Runnable {

    public final PraiseItem item;

    public FinishNotifier(QualityAdapter adapter, PraiseItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        ((OnFinishListener) this.item).onFinish();
    }
}
