/*
 * Declares an RTC event listener type with no methods.
 */
package app.rtc.session;

public interface RtcEventListener {

}
