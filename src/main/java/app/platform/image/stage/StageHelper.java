package app.platform.image.stage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the image loader's loading stages.
 */
public class StageHelper {
    public interface Listener {
        void onImageStage(String url, String stage, long timeMillis);
    }

    public static class Holder {
        public static final StageHelper INSTANCE = new StageHelper();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners that the image at url reached stage. */
    public void onStage(String url, String stage) {
        long now = System.currentTimeMillis();
        for (Listener listener : listeners) {
            listener.onImageStage(url, stage, now);
        }
    }
}
