package ad.interact.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A helper that follows its activity's lifecycle once added as an observer: the activity's
 * resume, pause and destroy reach onResume, onPause and onDestroy.
 */
public abstract class BaseLoadHelper implements LifecycleEventObserver {
    public final FragmentActivity activity;

    public BaseLoadHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            onDestroy();
        }
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
