/*
 * Receives the outcome of an interaction request, on success or on failure.
 */
package app.interaction.callback;

import ad.interaction.MtopResult;

public interface InteractionCallback {
    void onSuccess(MtopResult mtopResult);

    void onFail(MtopResult mtopResult);
}
