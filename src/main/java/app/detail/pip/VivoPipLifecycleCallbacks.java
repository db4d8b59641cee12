package app.detail.pip;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.youku.newdetail.data.dto.PlayerIntentData;

/**
 * For a detail page opened from a vivo widget: the widget's full-screen launch counts as done once
 * the page resumes outside picture-in-picture. Unregisters itself when the page is destroyed.
 */
public class VivoPipLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final PipPresenter presenter;
    public final Activity activity;
    public final PlayerIntentData playerIntentData;

    public VivoPipLifecycleCallbacks(PipPresenter presenter, Activity activity, PlayerIntentData playerIntentData) {
        this.presenter = presenter;
        this.activity = activity;
        this.playerIntentData = playerIntentData;
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity && !a.isInPictureInPictureMode()) {
            presenter.vivoLaunched = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (presenter.lifecycleCallbacks == this) {
                presenter.lifecycleCallbacks = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
