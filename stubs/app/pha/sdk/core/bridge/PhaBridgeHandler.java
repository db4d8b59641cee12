// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.pha.sdk.core): the handler of a
// page's bridge calls.
package app.pha.sdk.core.bridge;

public abstract class PhaBridgeHandler {
}
