/*
 * Runnable that, when run, builds a Nav on the AR scan fragment's current context and calls k with
 * the recognised url.
 */
package scan.ar;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.youku.saosao.ar.fragment.ARScanFragment;

/**
 * 捕捉到识别的内容后，通过Nav打开对应的URL
 */
public class NavigateToUrlTask implements Runnable {
    public final ARScanFragment fragment;
    /**
     * The url passed as is to Nav.k.
     */
    public final String url;

    public NavigateToUrlTask(ARScanFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        Context context = fragment.getContext();
        new Nav(context).k(url);
    }
}
