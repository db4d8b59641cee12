package app.params;

import app.login.tracking.PerformanceTrackerBase;

public final class ProxyTask extends PerformanceTrackerBase
{
  /**
   * Adds nothing of its own; it only hands the holder to the base class.
   */
  public ProxyTask(ConnectionHolder connectionholder)
  {
    super(connectionholder);
  }
}
