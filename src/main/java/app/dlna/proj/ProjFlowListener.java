/*
 * Reports a projection flow: either a failed check with its error and client, or a start with
 * handler, quality code and ad flag.
 */
package app.dlna.proj;

import com.youku.multiscreen.Client;

import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;

public interface ProjFlowListener {
    void onCheckFailed(DlnaPlayInfo request, CastError error, Client client);
    void onProjStart(PreProjVodHandler preProc, DlnaPlayInfo request, int projQuality, boolean fromAd, Client client);
}
