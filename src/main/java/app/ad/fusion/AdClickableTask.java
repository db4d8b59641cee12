package app.ad.fusion;

/** Posted to the click area: the fusion ad becomes clickable (or not) at its click time. */
public class AdClickableTask implements Runnable {
    public final FusionAdNativeView view;
    public final boolean clickable;

    public AdClickableTask(FusionAdNativeView view, boolean clickable) {
        this.view = view;
        this.clickable = clickable;
    }

    @Override
    public void run() {
        view.setClickable(clickable);
    }
}
