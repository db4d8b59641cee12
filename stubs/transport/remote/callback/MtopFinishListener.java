// Stand-in for the gateway SDK's finish listener under another name (mtopsdk, as
// transport.remote.callback): the same listener as net.mtop.callback.MtopCallback, which
// MtopBuilder calls with the call's MtopResult.
package transport.remote.callback;

import net.mtop.callback.MtopCallback;

public interface MtopFinishListener extends MtopCallback {
}
