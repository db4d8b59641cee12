/*
 * Runnable that hides the given Loading view when run, so the hide can be posted for later.
 */
package app.player.loading;

import com.youku.oneplayerbase.view.Loading;

public class LoadingHideTask implements Runnable {
    public final Loading loading;

    public LoadingHideTask(Loading loading) {
        this.loading = loading;
    }
    @Override
    public void run() {
        final Loading loading = this.loading;
        loading.hide();
    }
}
