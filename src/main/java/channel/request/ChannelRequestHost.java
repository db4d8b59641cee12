/*
 * Empty type that ChannelQueryRequest's constructor takes as its first parameter.
 */
package channel.request;

public class ChannelRequestHost {
}
