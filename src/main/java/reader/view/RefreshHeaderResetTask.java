/*
 * Resets a ComicReaderRefreshHeader to state 0 when run, so the reset can be posted to run later.
 */
package reader.view;

import com.ali.comic.sdk.ui.custom.ComicReaderRefreshHeader;

public class RefreshHeaderResetTask implements Runnable {

    public final ComicReaderRefreshHeader header;

    public RefreshHeaderResetTask(ComicReaderRefreshHeader comicReaderRefreshHeader) {
        this.header = comicReaderRefreshHeader;
    }

    @Override
    public void run() {
        this.header.setState(0);
    }
}
