package app.login.page.state.listener;

import android.view.View;

import com.youku.arch.page.state.State;

/**
 * Told by a StateView each time it shows a state, with that state's view (null when it has none).
 */
public interface NativeBridge {
    void onConfigStateView(View view, State state);
}
