/*
 * Waits for a dynamic feature module to install and then asks FaceVerifiedActivity to initialise
 * its verification SDK. Start and error callbacks are no-ops, so a failed install triggers nothing
 * here.
 */
package app.mivefen.adolescent;

import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.phone.mivefen.adolescent.FaceVerifiedActivity;

public class BundleInstallListener implements AppBundleHelper.InstallCallback {

    public final FaceVerifiedActivity activity;

    public BundleInstallListener(FaceVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String moduleName) {
        // Called for any completed module; moduleName is not checked.
        activity.initRpSdk();
    }

    @Override
    public void onStart(String moduleName) {
    }

    @Override
    public void onError(String moduleName, int errorCode, String errorMsg) {
    }
}
