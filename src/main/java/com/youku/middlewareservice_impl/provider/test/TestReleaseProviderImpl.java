/*
 * Reads the package type and, only when it is non-empty, starts a version availability check whose
 * result is handled by a ReleaseListCallback built from the given context and that package type.
 */
package com.youku.middlewareservice_impl.provider.test;

import android.content.Context;
import android.text.TextUtils;

import app.release.download.VersionChecker;
import app.testrelease.net.ReleaseListCallback;
import planet.comment.StarChatUtils;

public class TestReleaseProviderImpl {
    public void showTestReleaseDialog(Context context) {
        String packageType = StarChatUtils.getPackageType();
        // A null or empty package type skips the check, so no release list is requested.
        if (!TextUtils.isEmpty(packageType)) {
            VersionChecker.checkAvailability(new ReleaseListCallback(context, packageType));
        }
    }
}
