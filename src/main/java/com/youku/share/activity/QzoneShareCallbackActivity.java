/*
 * Receives the Qzone share result in onActivityResult, logs the codes and dispatches them with the
 * share target as a ShareResultListener. It then clears the share state and closes itself.
 */
package com.youku.share.activity;

import android.content.Intent;
import android.os.Bundle;

import app.logging.core.Logger2;
import share.api.ShareResultDispatcher;
import share.api.ShareResultListener;
import lib.app.share.ui.ShareBaseActivity;

public class QzoneShareCallbackActivity extends ShareBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("SampleShareSDK", "QzoneActivity onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode);
        //dispatch
        ShareResultDispatcher.dispatch(requestCode, resultCode, data, (ShareResultListener) getShareTarget());
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after dispatch, so the target was read before the state is cleared.
        clearShareState();
        finish();
    }
}
