/*
 * Provides one shared main-looper Handler that McDispatchRelay and McEventRelay use to move
 * callbacks onto the main thread.
 */
package planet.comment;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
  public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
