package app.core.vip.arch.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.vip.mvp.contract.BundleViewCallback;

/**
 * An activity that inflates the layout named by getLayoutResId, hands the inflated view to
 * bindView when it is a BundleViewCallback, and tells the delegate that
 * createActivityCallbackDelegate returns of its steps as VipBaseFragment tells its presenters:
 * onRefresh2 after the view is bound, onDestroy on resume (shown), onHide on pause, and onShow
 * on destroy, followed by the view's onReady.
 */
public abstract class ArchActivity extends AppCompatActivity {

    public ActivityCallbackDelegate callbackDelegate;

    public abstract int getLayoutResId();

    public abstract ActivityCallbackDelegate createActivityCallbackDelegate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(getLayoutResId(), null);
        setContentView(view);
        callbackDelegate = createActivityCallbackDelegate();
        if (this instanceof BundleViewCallback) {
            ((BundleViewCallback) this).bindView(view, savedInstanceState);
        }
        if (callbackDelegate != null) {
            callbackDelegate.onRefresh2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbackDelegate != null) {
            callbackDelegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackDelegate != null) {
            callbackDelegate.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbackDelegate != null) {
            callbackDelegate.onShow();
        }
        if (this instanceof BundleViewCallback) {
            ((BundleViewCallback) this).onReady();
        }
    }
}
