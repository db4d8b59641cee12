/*
 * Receives the QQ share result in onActivityResult and logs the codes. It passes the result to
 * ShareResultDispatcher along with the share target cast to ShareResultListener, then clears the
 * share state and finishes. The cast lets a null target through as null, while a target of any
 * other type throws ClassCastException.
 */
package com.youku.share.activity;

import android.content.Intent;
import android.os.Bundle;

import app.logging.core.Logger2;
import share.api.ShareResultDispatcher;
import share.api.ShareResultListener;
import lib.app.share.ui.ShareBaseActivity;

public class QqShareCallbackActivity extends ShareBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("SampleShareSDK", "QqShareCallbackActivity onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode);
        //dispatch
        ShareResultDispatcher.dispatch(requestCode, resultCode, data, (ShareResultListener) getShareTarget());
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch has already read getShareTarget() by this point, so the state is cleared only
        // after the result is handed over.
        clearShareState();
        finish();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Logger2.log("SampleShareSDK", getClass().getName() + " finalize ----------------------------------------------------------------------------------");
    }
}
