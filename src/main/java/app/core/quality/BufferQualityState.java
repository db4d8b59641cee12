package app.core.quality;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The quality code of the stream the short-video player buffers now, shared by all its players;
 * -1 until one is known.
 */
public class BufferQualityState {

    private static final BufferQualityState INSTANCE = new BufferQualityState();

    public final AtomicInteger quality = new AtomicInteger(-1);

    public static BufferQualityState getInstance() {
        return INSTANCE;
    }

    public AtomicInteger current() {
        return quality;
    }
}
