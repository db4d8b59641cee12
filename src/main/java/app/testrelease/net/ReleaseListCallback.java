/*
 * Uses the same intranet branching as IntranetDialogCallback but carries a package type. It
 * forwards that type to showPackageDialog, which shows a dialog only when the first listed package
 * needs an update.
 */
package app.testrelease.net;

import android.content.Context;

import app.core.device.MtopProvider;
import app.release.download.VersionChecker;

public final class ReleaseListCallback implements VersionChecker.CheckCallback {
    public final String packageType;
    public final Context context;

    public ReleaseListCallback(Context context, String packageType) {
        this.context = context;
        this.packageType = packageType;
    }

    @Override
    public void onResult(boolean isIntranet) {
        if (isIntranet) {
            TestReleaseHelper.showPackageDialog(context, "intranet", packageType);
        } else {
            TestReleaseHelper.showPackageDialog(context, MtopProvider.getInstance().getUtdid(), packageType);
        }
    }
}
