/*
 * Empty type that DelegatingRequest's constructor takes as its first parameter.
 */
package channel.request;

public class RequestScope {
}
