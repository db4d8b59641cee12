/*
 * Receives Weibo share results. The result intent arrives through onNewIntent or onActivityResult
 * and goes to the share target's IWBAPI.doResultIntent, with this activity as the WbShareCallback.
 * The SDK then calls onComplete, onCancel or onError, and each resets WeiboShareStats and notifies
 * WeiboShareStats.target. After handing the intent over, the activity clears the share state and
 * posts finishRunnable to run 500 ms later; onDestroy removes it again. Most other lifecycle
 * overrides only call super and read Logger2.debug.
 */
package com.youku.share.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import app.share.channel.WeiboShareStats;
import lib.app.share.ui.ShareBaseActivity;
import app.logging.core.Logger2;

import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WeiboShareCallbackActivity extends ShareBaseActivity implements
        WbShareCallback {

    /**
     * Created with the activity, so it posts to the looper of the thread that constructs it.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips finish() if the activity is already finishing, for example if it was closed
            // during the delay.
            if (!isFinishing()) {
                WeiboShareCallbackActivity.this.finish();
                boolean debug = Logger2.debug;
            }
        }
    };

    // Translucent theme on every version except API 26
    @Override
    public void setTheme(int resid) {
        // In this branch the requested resid is discarded.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
            return;
        }
        super.setTheme(resid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean debug = Logger2.debug;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean debug = Logger2.debug;
        Object shareTarget = getShareTarget();
        // Only an IWBAPI target gets the intent; a null target or one of another type goes
        // straight to clearing the state.
        if (shareTarget != null && shareTarget instanceof IWBAPI) {
            ((IWBAPI) shareTarget).doResultIntent(intent, this);
        }
        clearShareState();
        // Finish shortly after the result has been handed over
        if (handler != null && finishRunnable != null) {
            // Both fields are public and set at construction, so the immediate finish below runs
            // only if they have been set to null.
            handler.postDelayed(finishRunnable, 500);
        } else if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean debug = Logger2.debug;
        super.onActivityResult(requestCode, resultCode, data);
        Object shareTarget = getShareTarget();
        // Same handover as onNewIntent, but with the result Intent given to onActivityResult,
        // which may be null.
        if (shareTarget != null && shareTarget instanceof IWBAPI) {
            ((IWBAPI) shareTarget).doResultIntent(data, this);
        }
        clearShareState();
        // Finish shortly after the result has been handed over
        if (handler != null && finishRunnable != null) {
            handler.postDelayed(finishRunnable, 500);
        } else if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        boolean debug = Logger2.debug;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean debug = Logger2.debug;
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean debug = Logger2.debug;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        boolean debug = Logger2.debug;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean debug = Logger2.debug;
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean debug = Logger2.debug;
    }

    @Override
    public void onStop() {
        super.onStop();
        boolean debug = Logger2.debug;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && finishRunnable != null) {
            // Drops a finish still pending from the 500 ms post, so it does not run after
            // destruction.
            handler.removeCallbacks(finishRunnable);
        }
        boolean debug = Logger2.debug;
    }

    @Override
    public void onComplete() {
        Logger2.log("SampleShareSDK", "ShareSampleSDK WeiboShareCallbackActivity-->onComplete");
        // Each callback resets WeiboShareStats before calling the matching method on its target.
        WeiboShareStats.reset();
        WeiboShareStats.target.complete();
    }

    @Override
    public void onCancel() {
        Logger2.log("SampleShareSDK", "ShareSampleSDK WeiboShareCallbackActivity-->onCancel");
        WeiboShareStats.reset();
        WeiboShareStats.target.cancel();
    }

    @Override
    public void onError(UiError uiError) {
        Logger2.log("SampleShareSDK", "ShareSampleSDK WeiboShareCallbackActivity-->onError");
        WeiboShareStats.reset();
        WeiboShareStats.target.error();
    }
}
