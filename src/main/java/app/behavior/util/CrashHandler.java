/*
 * Uncaught-exception handler with an empty method body, so an exception delivered to it gets no
 * logging or other action here.
 */
package app.behavior.util;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
    }
}
