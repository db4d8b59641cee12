package app.core.detail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.detail.display.DetailHost;
import app.pip.PipActivity;

/**
 * An activity that shows one detail page: it takes the subclass's theme and layout, parses the
 * intent's arguments, puts the page made by instantiateFragment into the layout's fragment
 * container, and hands the page its key, back, focus and new-intent callbacks.
 */
public abstract class BaseDetailActivity extends PipActivity {
    /** The page shown, set in onCreate. */
    public DetailHost detailHost;

    /** The page shown; null before onCreate. */
    public DetailHost getBaseFragment() {
        return detailHost;
    }

    /** This page, as the context its parts work in. */
    public android.content.Context getContext() {
        return this;
    }

    /** This page, for the parts that ask for its activity. */
    public android.app.Activity getActivity() {
        return this;
    }

    public abstract int getThemeResId();

    public abstract int getLayoutResId();

    public abstract int getFragmentContainerId();

    /** The page fragment's class; its name tags the fragment in the fragment manager. */
    public abstract Class getFragmentClass();

    public abstract Bundle getFragmentArguments();

    public abstract DetailHost instantiateFragment();

    public void onParseArguments(Bundle arguments) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onParseArguments(intent != null ? intent.getExtras() : null);
        setContentView(getLayoutResId());
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = getFragmentClass().getName();
        Fragment restored = fragmentManager.findFragmentByTag(tag);
        if (restored instanceof DetailHost) {
            // Recreated after a configuration change or process death: keep the restored page.
            detailHost = (DetailHost) restored;
            return;
        }
        detailHost = instantiateFragment();
        if (detailHost != null && detailHost.getFragment() != null) {
            fragmentManager.beginTransaction()
                    .replace(getFragmentContainerId(), detailHost.getFragment(), tag)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (detailHost != null) {
            detailHost.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (detailHost != null && detailHost.isPageActive() && detailHost.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (detailHost != null && detailHost.isPageActive() && detailHost.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (detailHost != null) {
            detailHost.onWindowFocusChanged(hasFocus);
        }
    }
}
