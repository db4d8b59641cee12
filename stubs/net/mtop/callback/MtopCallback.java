// Stand-in for the gateway SDK's finish listener under another name (mtopsdk, as
// net.mtop.callback): MtopBuilder calls it as its own listener and it hands the call on as an
// MtopResult.
package net.mtop.callback;

import t.d.b.e_2;
import t.d.b.i_2;

public interface MtopCallback extends e_2 {

    void onFinished(MtopResult result, Object context);

    @Override
    default void onFinished(i_2 event, Object context) {
        onFinished(event instanceof MtopResult ? (MtopResult) event : new MtopResult(event.a), context);
    }
}
