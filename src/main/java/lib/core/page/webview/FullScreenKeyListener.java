package lib.core.page.webview;

import android.view.KeyEvent;
import android.view.View;

import com.youku.ui.fragment.WebViewFragment;

/** Back on a web fragment's fullscreen video leaves fullscreen instead of the page. */
public class FullScreenKeyListener implements View.OnKeyListener {
    public final WebViewFragment fragment;

    public FullScreenKeyListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            WebViewFragment.exitFullScreen(fragment, false);
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
