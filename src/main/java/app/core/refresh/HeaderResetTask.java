package app.core.refresh;

import android.view.ViewGroup;

import com.youku.widget.ArrowRefreshHeader;

/** Winds a pull-to-refresh header down once a refresh is over: back to the pull state, folded. */
public class HeaderResetTask implements Runnable {
    public final ArrowRefreshHeader header;

    public HeaderResetTask(ArrowRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.setState(ArrowRefreshHeader.STATE_NORMAL);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params != null && params.height != 0) {
            params.height = 0;
            header.setLayoutParams(params);
        }
    }
}
