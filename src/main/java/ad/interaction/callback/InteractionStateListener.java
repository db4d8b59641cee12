/*
 * Callback for a release event and for attach and detach events that each carry an MtopResult.
 */
package ad.interaction.callback;

import ad.interaction.MtopResult;

public interface InteractionStateListener {

    void onRelease();

    void onDetached(MtopResult result);

    void onAttached(MtopResult result);
}
