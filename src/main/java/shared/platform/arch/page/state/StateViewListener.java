package shared.platform.arch.page.state;

import android.view.View;

import app.login.page.state.listener.NativeBridge;

import com.youku.arch.page.state.State;

/**
 * Told when a page state view is shown, so the page can set it up (e.g. a retry click on failure).
 */
public interface StateViewListener extends NativeBridge {
    @Override
    void onConfigStateView(View contentView, State state);
}
