/*
 * Holds a listener, the latest response and a pending flag. The volatile fields make writes
 * visible to other threads.
 */
package channel.request;

import com.youku.arch.io.IResponse;

public class ResponseHolder {
    public Callback2 listener;
    public volatile IResponse lastResponse;
    public volatile boolean pending;

    public interface Callback2 {
    }
}
