/*
 * Clears the host's modules when run; CirclePageLoader and LoadFailureTask queue it on the DOM
 * thread.
 */
package app.circle.loader;

public class ClearModulesTask implements Runnable {
  public final CirclePageLoader loader;

  public ClearModulesTask(CirclePageLoader loader) {
    this.loader = loader;
  }
  
  @Override
  public void run() {
    loader.mHost.clearModules();
  }
}
