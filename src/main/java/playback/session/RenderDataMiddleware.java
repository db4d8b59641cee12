/*
 * Render middleware that passes the bytes of each processData call to an optional DataProcessor,
 * putting pts, dts, offset, size and dur into its metaInfo varargs in that order.
 */
package playback.session;

import com.youku.alixplayer.middleware.DefaultRenderMiddleware;

import java.util.Map;

public class RenderDataMiddleware extends DefaultRenderMiddleware {

    public interface DataProcessor {
        boolean handle(byte[] data, Map<Integer, String> map, long... metaInfo);
    }

    public DataProcessor processor;

    @Override
    public boolean processData(byte[] data, Map<Integer, String> map,
                                  long pts, long dts, long offset,
                                  long size, long dur) {
        if (processor != null) {
            return processor.handle(data, map, pts, dts, offset, size, dur);
        }

        // With no processor set, the data is reported as not handled.
        return false;
    }
}
