package app.safemode;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs itself as the process-wide default uncaught-exception handler as soon as it is
 * constructed.
 */
public class ExceptionHandlerChain implements Thread.UncaughtExceptionHandler {
  public static ExceptionHandlerChain instance;
  public List<Thread.UncaughtExceptionHandler> handlers = new ArrayList<>();

  public ExceptionHandlerChain() {
    // The previous default, if any, sits at index 0, so it is always called last.
    Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    if (defaultHandler != null) {
      handlers.add(defaultHandler);
    }
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  // Dispatches to the registered handlers, most recently added first.
  @Override
  public void uncaughtException(Thread t, Throwable e) {
    for (int i = handlers.size() - 1; i >= 0; i--) {
      handlers.get(i).uncaughtException(t, e);
    }
  }
}
