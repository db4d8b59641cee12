package player.core2;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each engine callback to every registered listener, in the order they were added.
 */
public class PlayerEventDispatcher implements InternalPlayerEventListener {

    /** Copy-on-write, so listeners may be added while an event is being handed out. */
    public final List<InternalPlayerEventListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onPrepared() {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onPrepared();
        }
    }

    @Override
    public void onRealVideoStart() {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onRealVideoStart();
        }
    }

    @Override
    public void onPause() {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onComplete() {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onComplete();
        }
    }

    @Override
    public void onError(int errorCode) {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void onPositionUpdate(int position) {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onPositionUpdate(position);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onQualityChangeFinish(boolean success, Object data) {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onQualityChangeFinish(success, data);
        }
    }

    @Override
    public void onSeekComplete(boolean success, Map<String, String> data) {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onSeekComplete(success, data);
        }
    }

    @Override
    public void onPlayerEvent(String eventName, Map<String, Object> data) {
        for (InternalPlayerEventListener listener : listeners) {
            listener.onPlayerEvent(eventName, data);
        }
    }
}
