// Stand-in for the Alibaba security verification SDK (com.alibaba.verificationsdk.ui, outside
// SDK): the page of a human verification. Y is its main-thread handler and W its step run there;
// the stand-in verifies nothing, so W only closes the page (the check is not passed).
package com.alibaba.verificationsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class VerifyActivity extends Activity {
    /** Told when the user leaves the verification. */
    public interface VerifyCallback {
        void onCancel();
    }

    /** The caller's callback; may be unset. */
    public static VerifyCallback s;
    /** Width of the screen in pixels, set when the page is laid out. */
    public static int c_4;

    public final Handler Y = new Handler(Looper.getMainLooper());
    public final Runnable W = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                finish();
            }
        }
    };
    /** The field for the received code. */
    public EditText P;
    /** The submit button. */
    public View I;
    /** The count-down until a code may be asked again; may be unset. */
    public CountDownTimer M;
    /** The way the last code was asked for; unset until one is asked. */
    public static VerifyType t;
    /** The layer of the page that holds the slide check; the stand-in shows none, so it stays unset. */
    public android.view.ViewGroup A;
    /** The slide check's view inside A; unset with A. */
    public View U;
    /** The slide check's block, its drop target and the drag trace; the blocks stay unset with A. */
    public SlideBlockView B;
    public SlideTargetView C;
    public final TraceRecorder H = new TraceRecorder();
    /** The current drag began on the block (F); the block is over the target (v). */
    public boolean F;
    public boolean v;

    /** Hides the soft keyboard of the page. */
    public static void a(VerifyActivity activity) {
        if (activity.P == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.P.getWindowToken(), 0);
        }
    }

    /** Submits the code: the stand-in checks nothing, so the check is not passed and the page closes. */
    public static void b(VerifyActivity activity) {
        activity.Y.post(activity.W);
    }

    /** Starts the verification anew: the stand-in has none to start, so the page closes. */
    public static void c(VerifyActivity activity) {
        activity.Y.post(activity.W);
    }

    /** The action of the page: the stand-in has none, so the page closes. */
    public void j() {
        Y.post(W);
    }

    /** Asks for a code sent in the given way: the stand-in sends none, so the page closes. */
    public void h(VerifyType type) {
        Y.post(W);
    }
}
