package bridge;

import android.content.ServiceConnection;

/**
 * Base of the service connections that forward their callbacks to a wrapped connection
 * (on an executor or on the main thread); the subclasses implement every callback.
 */
public abstract class NativeBridge implements ServiceConnection {
}
