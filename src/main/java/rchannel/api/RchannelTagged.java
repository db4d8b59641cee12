/*
 * Interface with no members, serving only as a type marker.
 */
package rchannel.api;

public interface RchannelTagged {
}
