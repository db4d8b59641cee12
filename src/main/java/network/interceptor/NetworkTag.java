/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package network.interceptor;

public interface NetworkTag {

}
