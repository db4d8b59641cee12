/*
 * Contract answering one yes-or-no question: whether the current channel is Google Play.
 */
package c.q0.u2.api;

public interface ChannelInfo {
    boolean isGooglePlayChannel();
}
