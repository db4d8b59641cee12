/*
 * Receives the intranet check result and asks for the release dialog. Inside the intranet it
 * passes the literal "intranet" as the utdid; otherwise it passes the device utdid from
 * MtopProvider.
 */
package app.testrelease.net;

import android.content.Context;

import app.core.device.MtopProvider;
import app.release.download.VersionChecker;

public final class IntranetDialogCallback implements VersionChecker.CheckCallback {
    public final Context context;

    public IntranetDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(boolean isIntranet) {
        if (isIntranet) {
            TestReleaseHelper.showReleaseDialog(context, "intranet");
        } else {
            TestReleaseHelper.showReleaseDialog(context, MtopProvider.getInstance().getUtdid());
        }
    }
}
