/*
 * Tracker that adds no state beyond what PerformanceTrackerBase builds from a PlayTrackerImpl.
 */
package app.params;

import app.perf.PerformanceTrackerBase;

public final class ProxyTask extends PerformanceTrackerBase
{
  public ProxyTask(PlayTrackerImpl connectionholder)
  {
    super(connectionholder);
  }
}
