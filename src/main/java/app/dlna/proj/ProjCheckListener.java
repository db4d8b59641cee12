/*
 * Receives the outcome of a projection check: a rejection with a CastError, or a go-ahead.
 */
package app.dlna.proj;

import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;

public interface ProjCheckListener {
    void onReject(DlnaPlayInfo info, CastError error);
    void onProceed(DlnaPlayInfo info);
}
