/*
 * Wraps a millisecond time set by the constructor; the boxed field starts null.
 */
package c.q0.g4.value;

public final class TimeValue {
   public Long boxedTimeMillis;
   public long timeMillis;

   public TimeValue( long timeMillis) {
      this.timeMillis = timeMillis;
   }
}
