/*
 * Chooses the download link once VersionChecker reports. If the address was reachable, the update
 * starts with the release's own downloadLink. Otherwise it asks TestReleaseHelper for the build's
 * package result and starts the update with that response.
 */
package app.release.ui;

import app.release.download.VersionChecker;
import app.testrelease.model.PackInfo;
import app.testrelease.net.ResultCallback;
import app.testrelease.net.TestReleaseHelper;

import com.youku.test.dialog.TestReleaseDialog;

/**
 * 版本更新监听器
 */
public class ReleaseUpdateListener implements VersionChecker.CheckCallback {
    public final TestReleaseDialog dialog;
    public final PackInfo releaseInfo;

    public ReleaseUpdateListener(TestReleaseDialog dialog, PackInfo releaseInfo) {
        this.dialog = dialog;
        this.releaseInfo = releaseInfo;
    }

    @Override
    public void onResult(boolean accessible) {
        if (accessible) {
            TestReleaseDialog.startUpdate(dialog, releaseInfo, releaseInfo.downloadLink);
        } else {
            TestReleaseHelper.requestPackageResult(releaseInfo.buildId, new ResultCallback() {
                @Override
                public void onResponse(String result) {
                    // The response is posted onto the dialog's handler, so startUpdate runs on
                    // that handler's thread whatever thread the request answers on.
                    dialog.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            TestReleaseDialog.startUpdate(dialog, releaseInfo, result);
                        }
                    });
                }
            });
        }
    }
}
