package push.floating.window;

/** Hides the floating window when its show time is over. */
public class FloatingDismissTask implements Runnable {
    public final FloatingWindowManager floatingHolder;

    public FloatingDismissTask(FloatingWindowManager floatingHolder) {
        this.floatingHolder = floatingHolder;
    }

    @Override
    public void run() {
        floatingHolder.hide();
    }
}
