package app.params;

import app.login.tracking.PerformanceTrackerBase;

public class NumericRecord extends PerformanceTrackerBase
{
  /**
   * These public fields start at zero until a caller sets them.
   */
  public double ratio;
  public long durationMs;
  
  public NumericRecord(ConnectionHolder paramConnectionHolder)
  {
    super(paramConnectionHolder);
  }
}
