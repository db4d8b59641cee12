/*
 * Performance tracker that adds public ratio and durationMs fields to the state built from a
 * PlayTrackerImpl.
 */
package app.params;

import app.perf.PerformanceTrackerBase;

public class NumericRecord extends PerformanceTrackerBase
{
  public double ratio;
  public long durationMs;
  
  public NumericRecord(PlayTrackerImpl paramConnectionHolder)
  {
    super(paramConnectionHolder);
  }
}
