package base.media.live.widgets.engine.listener;

import android.content.Intent;
import android.view.KeyEvent;

import com.youku.live.widgets.ActivityLifecycleState;

/** Told about the hosting activity's lifecycle, its results and its key presses. */
public interface LifecycleListener {
    void onLifecycleStateChanged(ActivityLifecycleState state);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** True when the key was handled. */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
